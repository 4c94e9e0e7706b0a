/*
 * Offers one shared rx Func1 that casts its input to android.support.v4.util.Pair and returns the
 * result of RxOperators.firstOf on it, while SupportPairFunction does the same with secondOf. The
 * single instance is created when the class loads and handed out by getInstance. Each method
 * yields to PatchProxy.accessDispatch whenever PatchProxy.isSupport accepts the call.
 */
package com.meituan.passport.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SupportPairSecondaryFunction implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Left null if the static initializer takes its dispatch branch, in which case getInstance
     * returns null unless it is dispatched as well.
     */
    private static SupportPairSecondaryFunction instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2008510a1919c774bfd25ca8b00b2aae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2008510a1919c774bfd25ca8b00b2aae", new Class[0], Void.TYPE);
        } else {
            instance = new SupportPairSecondaryFunction();
        }
    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0da29b9811483723e5d1bb0515264916", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0da29b9811483723e5d1bb0515264916", new Class[0], rx.functions.Func1.class);
        }
        // All callers share this one object, and since it holds no instance fields, reusing it
        // across streams carries no state.
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object object) {
        // Input must be an android.support.v4.util.Pair or null, otherwise the cast throws
        // ClassCastException.
        return PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "381d74e72a61736ebd3869e6c6e98a78", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "381d74e72a61736ebd3869e6c6e98a78", new Class[]{Object.class}, Object.class) : RxOperators.firstOf((android.support.v4.util.Pair) object);
    }
}
