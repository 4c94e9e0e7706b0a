/*
 * Maps each PassportException in a reactive chain to whatever
 * ResetPasswordFragment.passportErrorTips returns, exposed as one shared RxJava Func1. The static
 * initializer builds the only instance, getInstance returns it, and call reads no instance state,
 * so all callers share one object. Every method first consults PatchProxy and returns the patched
 * result when a patch exists.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shared stateless mapper turning a PassportException into the result of
 * ResetPasswordFragment.passportErrorTips.
 */
public final class ResultHandler implements rx.functions.Func1 {

    /**
     * Static patch hook passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only by the static initializer below.
     */
    private static ResultHandler instance;

    static {
        // When a patch handles class initialisation, the else branch does not run, so instance
        // remains null and an unpatched getInstance returns null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f41cff6208243ce670c917e5b01b01b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f41cff6208243ce670c917e5b01b01b5", new Class[0], Void.TYPE);
        } else {
            instance = new ResultHandler();
        }
    }

    /**
     * Hands out the one shared instance rather than creating a new one.
     */
    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4b57c4d76a971fe4cf25a28f28ddb5a3", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4b57c4d76a971fe4cf25a28f28ddb5a3", new Class[0], rx.functions.Func1.class) : instance;
    }

    @Override
    public Object call(Object obj) {
        // Any item that is not a PassportException fails the cast with ClassCastException; a null
        // item passes the cast and reaches passportErrorTips.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "35d03ab970a00e918d78e3da9faa813b", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "35d03ab970a00e918d78e3da9faa813b", new Class[]{Object.class}, Object.class) : ResetPasswordFragment.passportErrorTips((PassportException) obj);
    }
}
