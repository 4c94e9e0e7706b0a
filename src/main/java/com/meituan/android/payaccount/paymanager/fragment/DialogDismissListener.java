/*
 * Makes DialogFactory callbacks tied to a single SetNoPassPayFragment. The static create factory
 * and onClick each consult PatchProxy.isSupport first. When it accepts, accessDispatch supplies
 * the callback or handles the click and the fragment is not called. Otherwise create builds a
 * fresh instance and onClick passes the dialog on.
 */
package com.meituan.android.payaccount.paymanager.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog callback that hands the captured fragment and the dialog to
 * SetNoPassPayFragment.closeFlashPay.
 */
public final class DialogDismissListener implements DialogFactory.DialogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and assigned only in the constructor; the callback holds a strong reference to this
     * fragment for as long as a dialog keeps the callback.
     */
    private final SetNoPassPayFragment fragment;

    public DialogDismissListener(SetNoPassPayFragment setNoPassPayFragment) {
        this.fragment = setNoPassPayFragment;
    }

    public static DialogFactory.DialogCallback create(SetNoPassPayFragment setNoPassPayFragment) {
        // Returns the dispatched object when isSupport accepts the fragment argument; that object
        // is cast only to DialogFactory.DialogCallback. Otherwise it returns a new
        // DialogDismissListener on every call.
        return PatchProxy.isSupport(new Object[]{setNoPassPayFragment}, null, changeQuickRedirect, true, "d1b1e70e5dd988dcb0ecf8029b2fc97b", 4611686018427387904L, new Class[]{SetNoPassPayFragment.class}, DialogFactory.DialogCallback.class) ? (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[]{setNoPassPayFragment}, null, changeQuickRedirect, true, "d1b1e70e5dd988dcb0ecf8029b2fc97b", new Class[]{SetNoPassPayFragment.class}, DialogFactory.DialogCallback.class) : new DialogDismissListener(setNoPassPayFragment);
    }

    @Override // com.meituan.android.paybase.dialog.DialogFactory.DialogCallback
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "bc4dec937fe9fa83a187e4acb15a4774", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "bc4dec937fe9fa83a187e4acb15a4774", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            this.fragment.closeFlashPay(dialog);
        }
    }
}
