/*
 * Provides one shared rx Func1 that casts its input to android.support.v4.util.Pair and returns
 * what RxOperators.secondOf gives for it. The instance is built once in the static initializer and
 * returned by getInstance. Every method first lets PatchProxy.isSupport decide whether
 * PatchProxy.accessDispatch handles the call, and runs its own code only otherwise.
 */
package com.meituan.passport.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SupportPairFunction implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only when the static block skips its dispatch branch. Otherwise it stays null, and
     * getInstance returns null unless it is dispatched.
     */
    private static SupportPairFunction instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1b1229ee2ab99e2e2e192cf7e4dd5d00", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1b1229ee2ab99e2e2e192cf7e4dd5d00", new Class[0], Void.TYPE);
        } else {
            instance = new SupportPairFunction();
        }
    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a3b7159afc0352a68b405e800acdb465", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a3b7159afc0352a68b405e800acdb465", new Class[0], rx.functions.Func1.class);
        }
        // All callers share this one object, which holds no instance fields, so no per-use state
        // travels between streams.
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object object) {
        // Input must be an android.support.v4.util.Pair or null, otherwise the cast throws
        // ClassCastException.
        return PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "9486b73ed7b83d044aea70750e2cfe4b", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "9486b73ed7b83d044aea70750e2cfe4b", new Class[]{Object.class}, Object.class) : RxOperators.secondOf((android.support.v4.util.Pair) object);
    }
}
