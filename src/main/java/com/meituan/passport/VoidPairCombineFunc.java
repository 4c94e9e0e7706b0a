/*
 * Adapts the fragment's length-check helper to rx Func2 so a combining operator can call it with a
 * Void and a Pair; the result is returned unchanged. A single object, built at class
 * initialization, is shared through getInstance because the class stores no per-instance data.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

/**
 * Stateless combiner shared through getInstance; it joins a Void with a Pair through
 * ResetPasswordFragment.latestPasswordsForLengthCheck.
 */
public final class VoidPairCombineFunc implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only when the static initializer's PatchProxy check declines.
     */
    private static VoidPairCombineFunc instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1b5ad70cfb99be2d3ef317449d894fd2", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1b5ad70cfb99be2d3ef317449d894fd2", new Class[0], void.class);
        } else {
            instance = new VoidPairCombineFunc();
        }
    }

    public static Func2 getInstance() {
        // Returns the shared object, or PatchProxy's substitute when isSupport accepts the call.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e2feb50c9b5cbd27bc3ddeae30da6507", 4611686018427387904L, new Class[0], Func2.class)) {
            return (Func2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e2feb50c9b5cbd27bc3ddeae30da6507", new Class[0], Func2.class);
        }

        return instance;
    }

    @Override
    public Object call(final Object first, final Object second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "61468dd090ddf475acd88273bfe4a71c", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "61468dd090ddf475acd88273bfe4a71c", new Class[]{Object.class, Object.class}, Object.class);
        }

        // Only null can be cast to Void, so any non-null first argument throws ClassCastException;
        // a second argument that is not a Pair throws too.
        return ResetPasswordFragment.latestPasswordsForLengthCheck((Void) first, (Pair) second);
    }
}
