/*
 * Func2 that casts its arguments to Void and Pair and returns what the fragment's mismatch helper
 * yields for them. Its single instance comes from the static initializer and is reused by all
 * getInstance callers, since the class has no fields beyond the static ones.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

/**
 * Stateless combiner shared through getInstance; it joins a Void with a Pair through
 * ResetPasswordFragment.latestPasswordsForMismatchCheck.
 */
public final class VoidPairCheckFunc implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only on the static initializer's else branch; getInstance returns it.
     */
    private static VoidPairCheckFunc instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "49d87b9f9ebd5d65998c37bc8077a9c3", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "49d87b9f9ebd5d65998c37bc8077a9c3", new Class[0], void.class);
        } else {
            instance = new VoidPairCheckFunc();
        }
    }

    public static Func2 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d8b1ae2929029fa92fae871d262c22f7", 4611686018427387904L, new Class[0], Func2.class)) {
            return (Func2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d8b1ae2929029fa92fae871d262c22f7", new Class[0], Func2.class);
        }

        return instance;
    }

    @Override
    public Object call(final Object first, final Object second) {
        // If PatchProxy.isSupport accepts the arguments, accessDispatch's result is returned and
        // the mismatch check is skipped.
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "262f147f4f68e65cdf99d5653e6998d7", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "262f147f4f68e65cdf99d5653e6998d7", new Class[]{Object.class, Object.class}, Object.class);
        }

        // Void has no instances, so only a null first argument survives the cast; a non-Pair
        // second throws ClassCastException.
        return ResetPasswordFragment.latestPasswordsForMismatchCheck((Void) first, (Pair) second);
    }
}
