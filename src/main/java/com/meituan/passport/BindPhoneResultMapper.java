/*
 * Maps each result emitted by a bind request to whatever BindPhoneActivity.handleBindError returns
 * for one captured activity. create fixes the activity, and call does the forwarding.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindPhoneResultMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor and passed first on every call.
     */
    private final BindPhoneActivity activity;

    public BindPhoneResultMapper(BindPhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * A redirect can supply any Func1. Otherwise a new mapper is built on every call.
     */
    public static rx.functions.Func1 create(BindPhoneActivity activity) {
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true,
                "5a8ac0d9d6093298322d4be2b0b571ae", 4611686018427387904L, new Class[]{BindPhoneActivity.class},
                rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true,
                "5a8ac0d9d6093298322d4be2b0b571ae", new Class[]{BindPhoneActivity.class}, rx.functions.Func1.class)
                : new BindPhoneResultMapper(activity);
    }

    @Override
    public Object call(Object result) {
        // No cast happens here, so a result of any type, including null, reaches handleBindError
        // as a plain Object.
        return PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false,
                "d68d0109cfe5417e71a77f980a5f7938", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false,
                "d68d0109cfe5417e71a77f980a5f7938", new Class[]{Object.class}, Object.class)
                : BindPhoneActivity.handleBindError(activity, result);
    }
}
