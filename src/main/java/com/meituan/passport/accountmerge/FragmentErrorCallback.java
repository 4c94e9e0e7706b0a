/*
 * Routes items from an RxJava 1 stream into AccountMergeFragment.handleError: call casts each item
 * to Throwable and hands it to the fragment captured at construction. create and the constructor
 * both only store the fragment, and each method consults PatchProxy before its own body runs.
 */
package com.meituan.passport.accountmerge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FragmentErrorCallback implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final reference fixed at construction; every call targets this same fragment.
     */
    private final AccountMergeFragment fragment;

    /**
     * Returns the callback as the raw Action1 type; the redirect check uses a null receiver
     * because no instance exists yet.
     */
    public static rx.functions.Action1 create(AccountMergeFragment accountMergeFragment) {
        if (PatchProxy.isSupport(new Object[]{accountMergeFragment}, null, changeQuickRedirect, true, "e3d91682fd983688abe1292a222d730d", 4611686018427387904L, new Class[]{AccountMergeFragment.class}, rx.functions.Action1.class)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{accountMergeFragment}, null, changeQuickRedirect, true, "e3d91682fd983688abe1292a222d730d", new Class[]{AccountMergeFragment.class}, rx.functions.Action1.class);
        }
        return new FragmentErrorCallback(accountMergeFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "169823db46fc96d4a56556ed91e05af1", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "169823db46fc96d4a56556ed91e05af1", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A non-Throwable item throws ClassCastException before handleError runs; null passes
            // the cast unchanged.
            this.fragment.handleError((Throwable) obj);
        }
    }

    public FragmentErrorCallback(AccountMergeFragment accountMergeFragment) {
        this.fragment = accountMergeFragment;
    }
}
