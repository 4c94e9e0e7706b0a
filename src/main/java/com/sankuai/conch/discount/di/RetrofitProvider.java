/*
 * Holds the single Retrofit instance the module uses, built lazily on the first request and cached
 * in a volatile static field. The build wires in the shared call factory from CallFactoryProvider,
 * a pay converter, and the module's two interceptors, CommonParamsInterceptor first and
 * ExtraInterceptor second.
 */
package com.sankuai.conch.discount.di;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.network.interceptor.CommonParamsInterceptor;
import com.sankuai.conch.discount.network.interceptor.ExtraInterceptor;
import com.sankuai.meituan.retrofit2.Retrofit;

public final class RetrofitProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile Retrofit retrofit;

    public RetrofitProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5de24c47072020024147e3bceead74bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5de24c47072020024147e3bceead74bd", new Class[0], Void.TYPE);
        }
    }

    public static Retrofit getRetrofit(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "8f1aad728917edaaaa56fdd085b96306", 4611686018427387904L, new Class[]{Context.class}, Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "8f1aad728917edaaaa56fdd085b96306", new Class[]{Context.class}, Retrofit.class);
        }
        if (retrofit == null) {
            synchronized (RetrofitProvider.class) {
                if (retrofit == null) {
                    // The base URL is read only once here; later changes still reach requests
                    // because CommonParamsInterceptor rewrites each request's scheme and authority
                    // from the provider's current base URL. The context argument only reaches the
                    // call factory, while the converter uses the provider's own context.
                    retrofit = new Retrofit.Builder().baseUrl(com.meituan.android.paybase.config.PayBaseConfig.getProvider().getBaseUrl()).callFactory(CallFactoryProvider.getCallFactory(context)).addConverterFactory(new com.meituan.android.paybase.retrofit.PayConverterFactory(com.meituan.android.paybase.config.PayBaseConfig.getProvider().getContext(), false)).addInterceptor(new CommonParamsInterceptor()).addInterceptor(new ExtraInterceptor()).build();
                }
            }
        }
        return retrofit;
    }
}
