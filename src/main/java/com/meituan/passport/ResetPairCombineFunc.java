/*
 * Casts its two arguments to Void and Pair and returns whatever the fragment's submit helper
 * computes from them, after a PatchProxy check that can replace the whole call. No per-call state
 * is kept, so the object created in the static initializer is handed out by getInstance to every
 * caller.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

/**
 * Stateless combiner shared through getInstance; it joins a Void with a Pair through
 * ResetPasswordFragment.latestPasswordsForSubmit.
 */
public final class ResetPairCombineFunc implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only on the static initializer's else branch.
     */
    private static ResetPairCombineFunc instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "33e4f8024c264a532bb94c9f52982b22", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "33e4f8024c264a532bb94c9f52982b22", new Class[0], void.class);
        } else {
            instance = new ResetPairCombineFunc();
        }
    }

    public static Func2 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0b8852183bde9a0259362db6793b5073", 4611686018427387904L, new Class[0], Func2.class)) {
            return (Func2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0b8852183bde9a0259362db6793b5073", new Class[0], Func2.class);
        }

        return instance;
    }

    @Override
    public Object call(final Object first, final Object second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "8bcc7020c8d4c4ce8ee7b0a81aca7ae8", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "8bcc7020c8d4c4ce8ee7b0a81aca7ae8", new Class[]{Object.class, Object.class}, Object.class);
        }

        // Void has no instances, so only null passes the first cast and any non-null first value
        // throws ClassCastException, as does a non-Pair second.
        return ResetPasswordFragment.latestPasswordsForSubmit((Void) first, (Pair) second);
    }
}
