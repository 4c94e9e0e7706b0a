/*
 * Wraps BindPhoneActivity.isErrorCode101090Public as an RxJava Func1 taking a PassportException.
 * The single instance is created in the static block and returned by getInstance, and call does
 * the forwarding. The static block, getInstance and call each check PatchProxy under their own key
 * before their plain body, and use accessDispatch when a redirect exists.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless function that hands a PassportException to BindPhoneActivity.isErrorCode101090Public.
 * It has no fields, so one shared instance serves every caller.
 */
public final class IsErrorCode101090Func implements rx.functions.Func1 {
    /**
     * Passed into every PatchProxy check here; the class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static IsErrorCode101090Func instance;

    static {
        // Only the else branch assigns the instance, so it stays unassigned if a redirect is
        // reported during class loading.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8e8c9c926341dfc99fed973ae6f3cb1b", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8e8c9c926341dfc99fed973ae6f3cb1b", new Class[0], void.class);
        } else {
            instance = new IsErrorCode101090Func();
        }
    }

    public IsErrorCode101090Func() {

    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "95d9b520e18f91d605ed418cc3f74ae2", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "95d9b520e18f91d605ed418cc3f74ae2", new Class[0], rx.functions.Func1.class);
        }
        // All callers receive this one object, which is possible because the function reads no
        // fields.
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // Non-PassportException arguments throw ClassCastException before the helper runs; a null
        // argument passes the cast and reaches the helper as null.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "ce5eb3a4190b155bbe82ba2515f5f012", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "ce5eb3a4190b155bbe82ba2515f5f012", new Class[]{Object.class}, Object.class) : BindPhoneActivity.isErrorCode101090Public((PassportException) obj);
    }
}
