/*
 * Delivers each item from an RxJava 1 stream, cast to the passport Result type, to handleResult on
 * the AccountMergeFragment held since construction. Because it holds only that fragment, it keeps
 * no state between calls, and both create and call let PatchProxy take over when a redirect
 * applies.
 */
package com.meituan.passport.accountmerge;

import com.meituan.passport.pojo.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MergeResultCallback implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set in the constructor; the callback keeps the fragment reachable while it is
     * held.
     */
    private final AccountMergeFragment fragment;

    /**
     * Creates a new callback on each call rather than sharing one, since each instance is tied to
     * its own fragment.
     */
    public static rx.functions.Action1 create(AccountMergeFragment accountMergeFragment) {
        if (PatchProxy.isSupport(new Object[]{accountMergeFragment}, null, changeQuickRedirect, true, "a95ab556b3ec19b6098b6045fcac23d9", 4611686018427387904L, new Class[]{AccountMergeFragment.class}, rx.functions.Action1.class)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{accountMergeFragment}, null, changeQuickRedirect, true, "a95ab556b3ec19b6098b6045fcac23d9", new Class[]{AccountMergeFragment.class}, rx.functions.Action1.class);
        }
        return new MergeResultCallback(accountMergeFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "7cdf9acd352228b85191ba118672aa61", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "7cdf9acd352228b85191ba118672aa61", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A null item reaches handleResult as null; any type other than Result throws
            // ClassCastException.
            this.fragment.handleResult((Result) obj);
        }
    }

    public MergeResultCallback(AccountMergeFragment accountMergeFragment) {
        this.fragment = accountMergeFragment;
    }
}
