/*
 * Passes a request result back to BindOauthActivity: it keeps the activity it was created for and,
 * on each result, hands the value over as a Result. The activity stores it as bindCallback, so its
 * results reach onBindResult and then onBindSuccess.
 */
package com.meituan.passport.addifun.security;

import com.meituan.passport.pojo.Result;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UnbindResultCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindOauthActivity activity;

    public UnbindResultCallback(BindOauthActivity bindOauthActivity) {
        this.activity = bindOauthActivity;
    }

    /**
     * Factory called from the activity's constructor; when a patch redirect applies, the callback
     * comes from the redirect instead.
     */
    public static ResultCallback create(BindOauthActivity bindOauthActivity) {
        if (PatchProxy.isSupport(new Object[]{bindOauthActivity}, null, changeQuickRedirect, true,
                "1f2b95247335e6c89f4c924eb3923989", 4611686018427387904L, new Class[]{BindOauthActivity.class},
                ResultCallback.class)) {
            return (ResultCallback) PatchProxy.accessDispatch(new Object[]{bindOauthActivity},
                    null, changeQuickRedirect, true, "1f2b95247335e6c89f4c924eb3923989", new Class[]{BindOauthActivity.class}, ResultCallback.class);
        } else {
            return new UnbindResultCallback(bindOauthActivity);
        }
    }

    @Override
    public void onResult(Object paramT) {
        if (PatchProxy.isSupport(new Object[]{paramT}, this, changeQuickRedirect, false, "6869981be23a959d4e035df48bbfccee",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{paramT}, this, changeQuickRedirect, false,
                    "6869981be23a959d4e035df48bbfccee", new Class[]{Object.class}, void.class);
        } else {
            // The cast assumes the request delivers a Result; any other type throws
            // ClassCastException here, and null passes the cast and reaches the activity
            // unchanged.
            BindOauthActivity.onBindResult(activity, (Result) paramT);
        }
    }
}
