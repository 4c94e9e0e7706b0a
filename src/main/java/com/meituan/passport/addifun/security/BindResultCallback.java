/*
 * Passes a request result back to BindOauthActivity: it keeps the activity it was created for and,
 * on each result, hands the value over as a Result. The activity stores it as unbindCallback, so
 * its results reach onUnbindResult and then onUnbindSuccess.
 */
package com.meituan.passport.addifun.security;

import com.meituan.passport.pojo.Result;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindResultCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindOauthActivity activity;

    public BindResultCallback(BindOauthActivity bindOauthActivity) {
        this.activity = bindOauthActivity;
    }

    /**
     * Factory called from the activity's constructor; when a patch redirect applies, the callback
     * comes from the redirect instead.
     */
    public static ResultCallback create(BindOauthActivity bindOauthActivity) {
        if (PatchProxy.isSupport(new Object[]{bindOauthActivity}, null, changeQuickRedirect, true,
                "7857545ab992da70443ad3b699fd5dbd", 4611686018427387904L, new Class[]{BindOauthActivity.class},
                ResultCallback.class)) {
            return (ResultCallback) PatchProxy.accessDispatch(new Object[]{bindOauthActivity},
                    null, changeQuickRedirect, true, "7857545ab992da70443ad3b699fd5dbd", new Class[]{BindOauthActivity.class}, ResultCallback.class);
        } else {
            return new BindResultCallback(bindOauthActivity);
        }
    }

    @Override
    public void onResult(Object paramT) {
        if (PatchProxy.isSupport(new Object[]{paramT}, this, changeQuickRedirect, false, "47dbf730ad13f357d4ee531a2db48eae",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{paramT}, this, changeQuickRedirect, false,
                    "47dbf730ad13f357d4ee531a2db48eae", new Class[]{Object.class}, void.class);
        } else {
            // The cast assumes the request delivers a Result; any other type throws
            // ClassCastException here, and null passes the cast and reaches the activity
            // unchanged.
            BindOauthActivity.onUnbindResult(activity, (Result) paramT);
        }
    }
}
