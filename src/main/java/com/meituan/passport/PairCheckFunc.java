/*
 * Func1 adapter that forwards each Pair to a static check on ResetPasswordFragment and returns its
 * result unchanged. The class has no instance fields, so one object is created at class
 * initialization and handed out by getInstance to every caller.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless mapper shared through getInstance; it hands each Pair to
 * ResetPasswordFragment.isValidButMismatched.
 */
public final class PairCheckFunc implements rx.functions.Func1 {
    /**
     * Passed to every PatchProxy.isSupport check below; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static PairCheckFunc instance;

    static {
        // instance is assigned only on the else branch, when PatchProxy does not take over the
        // initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2056c653920055c1e6acfd0a9aa6c816", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2056c653920055c1e6acfd0a9aa6c816", new Class[0], void.class);
        } else {
            instance = new PairCheckFunc();
        }
    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "eff86fc91b2ca9132df230954c174a54", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "eff86fc91b2ca9132df230954c174a54", new Class[0], rx.functions.Func1.class);
        }

        return instance;
    }

    @Override
    public Object call(final Object function) {
        if (PatchProxy.isSupport(new Object[]{function}, this, changeQuickRedirect, false, "add82e68fe06b50650baa33c22efa319", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{function}, this, changeQuickRedirect, false, "add82e68fe06b50650baa33c22efa319", new Class[]{Object.class}, Object.class);
        }

        // A non-Pair argument throws ClassCastException; what a null Pair does depends on
        // isValidButMismatched.
        return ResetPasswordFragment.isValidButMismatched((Pair) function);
    }
}
