/*
 * Builds one Retrofit on the first request, keeps it in a static field and returns it on every
 * later call. The base URL comes from the PayBaseConfig provider, and calls go through
 * CallFactoryProvider's factory. Responses are converted by PayConverterFactory, and two
 * interceptors are attached. Callers such as PayRetrofitManager pass a context, but only the first
 * call's context is used.
 */
package com.sankuai.configuration.order;

import android.content.Context;

import com.meituan.android.paybase.retrofit.PayConverterFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.sankuai.conch.discount.di.CallFactoryProvider;
import com.sankuai.conch.discount.network.interceptor.CommonParamsInterceptor;
import com.sankuai.conch.discount.network.interceptor.ExtraInterceptor;
import com.sankuai.meituan.retrofit2.Retrofit;

/**
 * 提供retrofit对象
 */
public class RetrofitProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first getRetrofit call and never reset afterwards.
     */
    private static Retrofit retrofit;

    public RetrofitProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "3c83f13a60f0d31c9c4b2dc29e874a64", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3c83f13a60f0d31c9c4b2dc29e874a64", new Class[0], void.class);
            return;
        }
    }

    public static Retrofit getRetrofit(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true,
                "71ba525116c4a4ab72350f986814d04e", 4611686018427387904L, new Class[]{Context.class},
                Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, "71ba525116c4a4ab72350f986814d04e",
                    new Class[]{Context.class}, Retrofit.class);
        }
        if (retrofit == null) {
            synchronized (RetrofitProvider.class) {
                // Checked again under the class lock, so concurrent first calls build only one
                // instance.
                if (retrofit == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // The argument context feeds only the call factory; the converter uses
                    // UserCenter's context instead. The interceptors are registered in the order
                    // ExtraInterceptor, then CommonParamsInterceptor.
                    builder.baseUrl(PayBaseConfig.getProvider().getBaseUrl())
                            .callFactory(CallFactoryProvider.getCallFactory(context))
                            .addConverterFactory(
                                    new PayConverterFactory(UserCenter.getInstance().getContext(), false))
                            .addInterceptor(new ExtraInterceptor())
                            .addInterceptor(new CommonParamsInterceptor());
                    retrofit = builder.build();
                }
            }
        }
        return retrofit;
    }
}
