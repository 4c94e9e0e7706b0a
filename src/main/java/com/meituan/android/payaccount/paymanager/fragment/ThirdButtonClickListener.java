/*
 * Produces View click listeners bound to one SetNoPassPayFragment. The factory and the click
 * handler each ask PatchProxy.isSupport first. An accepted check routes to accessDispatch and
 * bypasses the fragment. A rejected one makes create return a new listener and onClick pass the
 * view to the fragment.
 */
package com.meituan.android.payaccount.paymanager.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler that passes the captured fragment and the clicked view to
 * SetNoPassPayFragment.sendEmptyFeedback.
 */
public final class ThirdButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once by the constructor and final; the listener holds this fragment for its whole
     * lifetime.
     */
    private final SetNoPassPayFragment fragment;

    public ThirdButtonClickListener(SetNoPassPayFragment setNoPassPayFragment) {
        this.fragment = setNoPassPayFragment;
    }

    public static View.OnClickListener create(SetNoPassPayFragment setNoPassPayFragment) {
        // Returns a fresh ThirdButtonClickListener per undispatched call; a dispatched call
        // returns the accessDispatch result cast to View.OnClickListener.
        return PatchProxy.isSupport(new Object[]{setNoPassPayFragment}, null, changeQuickRedirect, true, "7248d904a1e5d498812190d486fd7d9d", 4611686018427387904L, new Class[]{SetNoPassPayFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{setNoPassPayFragment}, null, changeQuickRedirect, true, "7248d904a1e5d498812190d486fd7d9d", new Class[]{SetNoPassPayFragment.class}, View.OnClickListener.class) : new ThirdButtonClickListener(setNoPassPayFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3ee962e16d4e31d4d401d531234bd13e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3ee962e16d4e31d4d401d531234bd13e", new Class[]{View.class}, Void.TYPE);
        } else {
            this.fragment.sendEmptyFeedback(view);
        }
    }
}
