/*
 * Makes View click listeners bound to one SetNoPassPayFragment. create and onClick each ask
 * PatchProxy.isSupport first. When it accepts, accessDispatch supplies the listener or handles the
 * click and the fragment is never called. Otherwise create builds a new instance and onClick
 * forwards the clicked view.
 */
package com.meituan.android.payaccount.paymanager.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler that passes the captured fragment and the clicked view to
 * SetNoPassPayFragment.toggleFlashPay.
 */
public final class FirstButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the constructor; a view holding this listener also keeps the fragment
     * reachable.
     */
    private final SetNoPassPayFragment fragment;

    public FirstButtonClickListener(SetNoPassPayFragment setNoPassPayFragment) {
        this.fragment = setNoPassPayFragment;
    }

    public static View.OnClickListener create(SetNoPassPayFragment setNoPassPayFragment) {
        // Unless dispatched, each call returns a fresh listener, so two calls with the same
        // fragment give two distinct objects.
        return PatchProxy.isSupport(new Object[]{setNoPassPayFragment}, null, changeQuickRedirect, true, "18f97a7d6aef8dbabc2437da6d4eafe3", 4611686018427387904L, new Class[]{SetNoPassPayFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{setNoPassPayFragment}, null, changeQuickRedirect, true, "18f97a7d6aef8dbabc2437da6d4eafe3", new Class[]{SetNoPassPayFragment.class}, View.OnClickListener.class) : new FirstButtonClickListener(setNoPassPayFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5732011823f98224c57e0275bb4b7664", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5732011823f98224c57e0275bb4b7664", new Class[]{View.class}, Void.TYPE);
        } else {
            this.fragment.toggleFlashPay(view);
        }
    }
}
