/*
 * Offers one shared rx Func1 that passes any input, without a cast, to RxOperators.constantOneOf
 * and returns its result. The instance is created once when the class loads and returned by
 * getInstance. Each method hands the call to PatchProxy.accessDispatch when PatchProxy.isSupport
 * accepts it, and otherwise runs its own line.
 */
package com.meituan.passport.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObjectCallFunction implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the static block's non-dispatch branch, so it stays null if that branch is
     * skipped.
     */
    private static ObjectCallFunction instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "19844e6cc9161f5ddf95d822c0248757", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "19844e6cc9161f5ddf95d822c0248757", new Class[0], Void.TYPE);
        } else {
            instance = new ObjectCallFunction();
        }
    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a3c34c3992a0e9f90aba0591c54bc382", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a3c34c3992a0e9f90aba0591c54bc382", new Class[0], rx.functions.Func1.class);
        }
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object object) {
        // Because the input is not cast, any object, null included, reaches constantOneOf
        // unchanged and no ClassCastException can arise here.
        return PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "ef3a0c8fa380c9f618d150a65fe8d075", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "ef3a0c8fa380c9f618d150a65fe8d075", new Class[]{Object.class}, Object.class) : RxOperators.constantOneOf(object);
    }
}
