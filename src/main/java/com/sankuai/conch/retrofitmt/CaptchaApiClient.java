/*
 * Supplies a lazily created, shared error handler that differs from RetryErrorHandler only in
 * where its Retrofit comes from. getCaptchaInstance builds one CaptchaApiClient under a lock on
 * this class and returns it typed as PayErrorHandler. getRetrofit overrides the parent's to return
 * RetrofitProvider.getCaptchaRetrofit for the context held by UserCenter. Exception handling is
 * inherited unchanged.
 */
package com.sankuai.conch.retrofitmt;

import com.meituan.android.paybase.request.PayErrorHandler;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.retrofitmt.provider.RetrofitProvider;
import com.sankuai.meituan.retrofit2.Retrofit;

public class CaptchaApiClient extends RetryErrorHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is separate from RetryErrorHandler's own static instance field, so this singleton and
     * the base handler's singleton are different objects.
     */
    private static volatile CaptchaApiClient instance2;

    public CaptchaApiClient() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd8c9cd4d4737ef6e534473e836f585e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd8c9cd4d4737ef6e534473e836f585e", new Class[0], Void.TYPE);
        }
    }

    public static PayErrorHandler getCaptchaInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bbf586df71cf14332657163eb6469018", 4611686018427387904L, new Class[0], PayErrorHandler.class)) {
            return (PayErrorHandler) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bbf586df71cf14332657163eb6469018", new Class[0], PayErrorHandler.class);
        }
        // Double-checked creation: the volatile read skips the lock after the first call, and the
        // second check under the lock keeps racing threads to one instance.
        if (instance2 == null) {
            synchronized (CaptchaApiClient.class) {
                if (instance2 == null) {
                    instance2 = new CaptchaApiClient();
                }
            }
        }
        return instance2;
    }

    @Override
    public Retrofit getRetrofit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e855e3ebef18ace38bb34f9ea437334", 4611686018427387904L, new Class[0], Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e855e3ebef18ace38bb34f9ea437334", new Class[0], Retrofit.class);
        }
        // The Retrofit is looked up on every call and never stored in this object, and the context
        // is read from UserCenter each time.
        return RetrofitProvider.getCaptchaRetrofit(UserCenter.getInstance().getContext());
    }
}
