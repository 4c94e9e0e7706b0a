/*
 * Holds one lazily built Retrofit for the quick-pass API. Its base URL comes from the
 * environment's getQuickPassUrl, its calls go through QrCallFactory, and responses pass through
 * PayConverterFactory. Requests pass CommonParamsInterceptor and then a PayInterceptor fed by
 * QrEnvProvider. reset drops the instance, so the next getRetrofit rebuilds it from the current
 * environment. getEnvironment supplies the session token that QrEnvProvider hands to
 * PayInterceptor.
 */
package com.meituan.android.quickpass.qrcode.net;

import com.meituan.android.paybase.retrofit.PayConverterFactory;
import com.meituan.android.paybase.retrofit.PayInterceptor;
import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.android.quickpass.qrcode.interceptor.CommonParamsInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;

public final class RetrofitHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a thread reading a non-null value outside the lock also sees the fully
     * built Retrofit.
     */
    private static volatile Retrofit retrofit;

    public RetrofitHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e74e1a669cd6a43a9627ab6827bb666f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e74e1a669cd6a43a9627ab6827bb666f", new Class[0], Void.TYPE);
        }
    }

    public static Retrofit getRetrofit() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "eeb18282165eaf17c8cf0dddad0174ea", 4611686018427387904L, new Class[0], Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "eeb18282165eaf17c8cf0dddad0174ea", new Class[0], Retrofit.class);
        }
        if (retrofit == null) {
            synchronized (RetrofitHolder.class) {
                if (retrofit == null) {
                    // Built under the lock from the environment and context as they are at this
                    // moment. CommonParamsInterceptor is added before PayInterceptor, so it runs
                    // first.
                    retrofit = new Retrofit.Builder().baseUrl(QRPayManager.getEnvironment().getQuickPassUrl()).callFactory(QrCallFactory.getInstance()).addConverterFactory(new PayConverterFactory(QRPayManager.getContext(), true)).addInterceptor(new CommonParamsInterceptor()).addInterceptor(new PayInterceptor(QRPayManager.getContext(), QrEnvProvider.getInstance(), 2)).build();
                }
            }
        }
        return retrofit;
    }

    public static void reset() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d6a7e9f53e0b3f84e6752dbe6db22a65", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d6a7e9f53e0b3f84e6752dbe6db22a65", new Class[0], Void.TYPE);
        } else {
            // Only clears the reference: the QrCallFactory singleton is reused on rebuild, so its
            // NV and OkHttp setup is not refreshed.
            retrofit = null;
        }
    }

    public static String getEnvironment() {
        // Returns the environment's current session token, which resolveEnvironment reads on every
        // call.
        return resolveEnvironment();
    }

    private static String resolveEnvironment() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5b9b2e6e35fb745d411b8f25d1e673fc", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5b9b2e6e35fb745d411b8f25d1e673fc", new Class[0], String.class);
        }
        return QRPayManager.getEnvironment().getSessionToken();
    }
}
