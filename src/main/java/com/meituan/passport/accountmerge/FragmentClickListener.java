/*
 * Connects an Android click to the fragment's handleUnionClick. The listener comes from create or
 * the constructor and stores only that fragment. When PatchProxy reports a redirect, onClick still
 * passes the clicked view along to the dispatch, even though the plain body never reads it.
 */
package com.meituan.passport.accountmerge;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener bound to one AccountMergeFragment. Each click runs handleUnionClick on that
 * fragment; the clicked view is not used.
 */
public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Static, so one value governs create and the onClick of every listener instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; the listener keeps this fragment reachable while a view holds
     * the listener.
     */
    private final AccountMergeFragment fragment;

    /**
     * Returns the listener typed as View.OnClickListener, ready to hand to a view.
     */
    public static View.OnClickListener create(AccountMergeFragment accountMergeFragment) {
        if (PatchProxy.isSupport(new Object[]{accountMergeFragment}, null, changeQuickRedirect, true, "0c70a01478b0774308d80f9cae97e0a5", 4611686018427387904L, new Class[]{AccountMergeFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{accountMergeFragment}, null, changeQuickRedirect, true, "0c70a01478b0774308d80f9cae97e0a5", new Class[]{AccountMergeFragment.class}, View.OnClickListener.class);
        }
        return new FragmentClickListener(accountMergeFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4b5da62bc4cbce3c1d88809a95b5910d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4b5da62bc4cbce3c1d88809a95b5910d", new Class[]{View.class}, Void.TYPE);
        } else {
            // Runs on whatever thread delivers the click; the view argument plays no part in this
            // branch.
            this.fragment.handleUnionClick();
        }
    }

    public FragmentClickListener(AccountMergeFragment accountMergeFragment) {
        this.fragment = accountMergeFragment;
    }
}
