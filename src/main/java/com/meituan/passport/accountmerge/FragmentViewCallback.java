/*
 * Forwards each item of an RxJava 1 stream, cast to android.view.View, to the static
 * AccountMergeFragment.handleView together with the fragment captured at construction. The
 * instance holds nothing else, and each method checks PatchProxy before running its body.
 */
package com.meituan.passport.accountmerge;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FragmentViewCallback implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed explicitly to handleView on every call, since that method is static.
     */
    private final AccountMergeFragment fragment;

    /**
     * Wraps the fragment in a new callback, typed as the raw Action1.
     */
    public static rx.functions.Action1 create(AccountMergeFragment accountMergeFragment) {
        if (PatchProxy.isSupport(new Object[]{accountMergeFragment}, null, changeQuickRedirect, true, "97a65b3f7d8e67385f893b2039d069b5", 4611686018427387904L, new Class[]{AccountMergeFragment.class}, rx.functions.Action1.class)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{accountMergeFragment}, null, changeQuickRedirect, true, "97a65b3f7d8e67385f893b2039d069b5", new Class[]{AccountMergeFragment.class}, rx.functions.Action1.class);
        }
        return new FragmentViewCallback(accountMergeFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "6179e8bf3378f4456ffe8b0014e9d951", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "6179e8bf3378f4456ffe8b0014e9d951", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A non-View item throws ClassCastException before handleView is reached; null passes
            // the cast.
            AccountMergeFragment.handleView(this.fragment, (View) obj);
        }
    }

    public FragmentViewCallback(AccountMergeFragment accountMergeFragment) {
        this.fragment = accountMergeFragment;
    }
}
