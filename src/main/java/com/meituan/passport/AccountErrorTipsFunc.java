/*
 * Wraps one static BindPhoneActivity helper as an RxJava Func1 so it can be handed around as a
 * function object. The static block builds the single instance, getInstance returns it, and call
 * converts one value. The static block, getInstance and call each first ask PatchProxy whether a
 * redirect exists under their own key; if one does, accessDispatch runs and its result replaces
 * the plain body.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless function that hands a PassportException to BindPhoneActivity.createTipsForAccountErrorPublic.
 * It has no fields, so one shared instance serves every caller.
 */
public final class AccountErrorTipsFunc implements rx.functions.Func1 {
    /**
     * Passed to every PatchProxy call in this class, and nothing here assigns it; while it holds
     * no redirect, the plain code paths run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static AccountErrorTipsFunc instance;

    static {
        // The shared instance is created only on the else branch, so a redirect reported while the
        // class loads leaves instance unassigned.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "245b7ac123b90fd9cfc42b2d6224acea", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "245b7ac123b90fd9cfc42b2d6224acea", new Class[0], void.class);
        } else {
            instance = new AccountErrorTipsFunc();
        }
    }

    public AccountErrorTipsFunc() {

    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d679c61b2a9bd21ead24554eb9c7cf79", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d679c61b2a9bd21ead24554eb9c7cf79", new Class[0], rx.functions.Func1.class);
        }
        // Hands every caller the same object, which works because the function keeps no state
        // between calls.
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // A value that is not a PassportException throws ClassCastException before the helper
        // runs; null passes the cast and reaches the helper unchanged.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "dcaa57a2a5e9ea94123b2befcd31bf2a", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "dcaa57a2a5e9ea94123b2befcd31bf2a", new Class[]{Object.class}, Object.class) : BindPhoneActivity.createTipsForAccountErrorPublic((PassportException) obj);
    }
}
