/*
 * Exposes BindPhoneActivity.isErrorCode101089Public as an RxJava Func1 over PassportException
 * values. The static block makes the one instance, getInstance returns it, and call forwards each
 * value to the helper. The static block, getInstance and call each first ask PatchProxy for a
 * redirect under their own key, and let accessDispatch take over when one exists.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless function that hands a PassportException to BindPhoneActivity.isErrorCode101089Public.
 * It has no fields, so one shared instance serves every caller.
 */
public final class IsErrorCode101089Func implements rx.functions.Func1 {
    /**
     * Read by each PatchProxy call in this class; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static IsErrorCode101089Func instance;

    static {
        // The instance is built only when no redirect is reported while the class loads; otherwise
        // the field stays unassigned.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6a0934083369e4337d7772b7fcc2e5d5", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6a0934083369e4337d7772b7fcc2e5d5", new Class[0], void.class);
        } else {
            instance = new IsErrorCode101089Func();
        }
    }

    public IsErrorCode101089Func() {

    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e264427ccab6c60fef7790c46c79d98a", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e264427ccab6c60fef7790c46c79d98a", new Class[0], rx.functions.Func1.class);
        }
        // Returns the shared object; one is enough because call keeps no state.
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // An argument of any other type throws ClassCastException before the helper is reached;
        // null passes the cast and is forwarded as null.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "c39111ad3c2e14d970bd47fc38483397", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "c39111ad3c2e14d970bd47fc38483397", new Class[]{Object.class}, Object.class) : BindPhoneActivity.isErrorCode101089Public((PassportException) obj);
    }
}
