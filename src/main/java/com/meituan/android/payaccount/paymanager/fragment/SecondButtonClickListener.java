/*
 * Creates View click listeners that each hold one SetNoPassPayFragment. create first checks
 * PatchProxy.isSupport and returns the dispatched listener on acceptance, or otherwise a new
 * instance. onClick uses the same check, so a click goes either to accessDispatch or to the
 * fragment, never to both.
 */
package com.meituan.android.payaccount.paymanager.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler that passes the captured fragment and the clicked view to
 * SetNoPassPayFragment.sendSelectedFeedbackOrSkip.
 */
public final class SecondButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final field set by the constructor; every click from this listener targets the same
     * fragment, which stays reachable while the listener is attached.
     */
    private final SetNoPassPayFragment fragment;

    public SecondButtonClickListener(SetNoPassPayFragment setNoPassPayFragment) {
        this.fragment = setNoPassPayFragment;
    }

    public static View.OnClickListener create(SetNoPassPayFragment setNoPassPayFragment) {
        // Without dispatch, every call builds a new SecondButtonClickListener; with dispatch, the
        // returned object is cast to View.OnClickListener and handed back unchanged.
        return PatchProxy.isSupport(new Object[]{setNoPassPayFragment}, null, changeQuickRedirect, true, "cc6bc80d3531b5e2929ea9a7d1c0a3d1", 4611686018427387904L, new Class[]{SetNoPassPayFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{setNoPassPayFragment}, null, changeQuickRedirect, true, "cc6bc80d3531b5e2929ea9a7d1c0a3d1", new Class[]{SetNoPassPayFragment.class}, View.OnClickListener.class) : new SecondButtonClickListener(setNoPassPayFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2aeed542307dbac6fdaaef70d0dfc361", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2aeed542307dbac6fdaaef70d0dfc361", new Class[]{View.class}, Void.TYPE);
        } else {
            this.fragment.sendSelectedFeedbackOrSkip(view);
        }
    }
}
