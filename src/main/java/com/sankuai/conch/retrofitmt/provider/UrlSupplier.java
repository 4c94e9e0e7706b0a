/*
 * Supplies PayBaseInterceptor with a base URL by delegating to RetrofitProvider.getApiBaseUrl,
 * which reads UserCenter on every call. A single instance is created eagerly in the static
 * initializer and returned by getInstance. That instance is passed to PayBaseInterceptor when the
 * default Retrofit client is built.
 */
package com.sankuai.conch.retrofitmt.provider;

import com.meituan.android.paybase.retrofit.PayBaseInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UrlSupplier implements PayBaseInterceptor.UrlProvider {
    /**
     * Change Quickly Variable redirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in the static initializer, which the JVM completes before getInstance can run, so
     * no lazy-initialisation locking is needed.
     */
    private static UrlSupplier INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "167063eaf1422101aaeb683398642077", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "167063eaf1422101aaeb683398642077", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new UrlSupplier();
        }

    }

    public static PayBaseInterceptor.UrlProvider getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1035538c47e44e30660e29cbd1b0e981", 4611686018427387904L, new Class[0], PayBaseInterceptor.UrlProvider.class)) {
            return (PayBaseInterceptor.UrlProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1035538c47e44e30660e29cbd1b0e981", new Class[0], PayBaseInterceptor.UrlProvider.class);
        } else {
            return INSTANCE;
        }

    }

    @Override
    public String getBaseUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5fc11873039bc0197fe08ccc1bb1f72c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5fc11873039bc0197fe08ccc1bb1f72c", new Class[0], String.class);
        } else {
            // Nothing is cached here: the URL is fetched on each call, so a change in UserCenter
            // shows up on the next call.
            return RetrofitProvider.getApiBaseUrl();
        }
    }
}
