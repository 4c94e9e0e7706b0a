/*
 * Provides one shared rx Func1 that casts its input to rx.Observable and returns what
 * RxOperators.passThrough gives back for it. The instance is built once in the static initializer
 * and returned by getInstance. Every method first offers its call to PatchProxy.accessDispatch
 * when PatchProxy.isSupport accepts it, and otherwise runs its own code.
 */
package com.meituan.passport.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResultMapFunction implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in the static block's non-dispatch branch, so if that branch is skipped getInstance
     * returns null unless it is dispatched too.
     */
    private static ResultMapFunction instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "298ee778d68143d0d6236e92fe6b53c9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "298ee778d68143d0d6236e92fe6b53c9", new Class[0], Void.TYPE);
        } else {
            instance = new ResultMapFunction();
        }
    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2a1b076ca464b602fafd7489b4cce645", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2a1b076ca464b602fafd7489b4cce645", new Class[0], rx.functions.Func1.class);
        }
        // Every caller receives this same object, which has no instance fields, so sharing it
        // across streams carries no state.
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object object) {
        // Input must be an rx.Observable or null; any other type throws ClassCastException.
        return PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "6619c5688b7fa6ce3e1bb51f682b4add", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "6619c5688b7fa6ce3e1bb51f682b4add", new Class[]{Object.class}, Object.class) : RxOperators.passThrough((rx.Observable) object);
    }
}
