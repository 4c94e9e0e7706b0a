/*
 * Func1 adapter that passes each emitted Pair to a fragment check and returns whatever that gives
 * back. Having no instance fields, it is created once in the static initializer and reused by
 * every getInstance caller.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless mapper shared through getInstance; it hands each Pair to
 * ResetPasswordFragment.isValidAndMatched.
 */
public final class PairExtractFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only on the static initializer's else branch.
     */
    private static PairExtractFunc instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7d5bf54fed97aab0735435302adbc3b2", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7d5bf54fed97aab0735435302adbc3b2", new Class[0], void.class);
        } else {
            instance = new PairExtractFunc();
        }
    }

    /**
     * Returns the same object on each call unless PatchProxy supplies a different one.
     */
    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "89ee653b3426c571e17dc3ab4e2882b3", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "89ee653b3426c571e17dc3ab4e2882b3", new Class[0], rx.functions.Func1.class);
        }

        return instance;
    }

    @Override
    public Object call(final Object function) {
        // A route accepted by PatchProxy returns its value in place of isValidAndMatched.
        if (PatchProxy.isSupport(new Object[]{function}, this, changeQuickRedirect, false, "0b1c1b193f3a8e238511784f83a9c5d0", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{function}, this, changeQuickRedirect, false, "0b1c1b193f3a8e238511784f83a9c5d0", new Class[]{Object.class}, Object.class);
        }

        // The cast requires a Pair; any other type throws ClassCastException before the check
        // runs.
        return ResetPasswordFragment.isValidAndMatched((Pair) function);
    }
}
