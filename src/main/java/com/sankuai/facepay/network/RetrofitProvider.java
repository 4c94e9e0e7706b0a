/*
 * Lazily builds the single Retrofit shared by face-pay requests. It combines the base URL and
 * context from PayBaseConfig's provider, the call factory from NetworkClientProvider, a
 * PayConverterFactory, and the request and response interceptors, in that order.
 */
package com.sankuai.facepay.network;

import android.content.Context;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.retrofit.PayConverterFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.facepay.network.interceptor.RequestInterceptor;
import com.sankuai.facepay.network.interceptor.ResponseInterceptor;
import com.sankuai.meituan.retrofit2.Retrofit;

public final class RetrofitProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static Retrofit retrofit;

    public RetrofitProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4dd43106f5716929a40c6171e6a80022", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4dd43106f5716929a40c6171e6a80022", new Class[0], Void.TYPE);
        }
    }

    public static Retrofit getRetrofit(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "a71d7e56f0204cf2a5fb8c011735b4a0", 4611686018427387904L, new Class[]{Context.class}, Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "a71d7e56f0204cf2a5fb8c011735b4a0", new Class[]{Context.class}, Retrofit.class);
        }
        // Built once under the class lock, and the base URL is fixed at that point, so a later
        // change to the provider's base URL does not reach this instance.
        if (retrofit == null)
            synchronized (RetrofitProvider.class) {
                // The passed context is used only to get the call factory, which keeps the context
                // from its own first build; the converter uses the provider's context.
                if (retrofit == null)
                    retrofit = new Retrofit.Builder()
                            .baseUrl(PayBaseConfig.getProvider().getBaseUrl())
                            .callFactory(NetworkClientProvider.getCallFactory(context))
                            .addConverterFactory(new PayConverterFactory(PayBaseConfig.getProvider().getContext(), false))
                            .addInterceptor(new RequestInterceptor())
                            .addInterceptor(new ResponseInterceptor()).build();
            }
        return retrofit;
    }
}
