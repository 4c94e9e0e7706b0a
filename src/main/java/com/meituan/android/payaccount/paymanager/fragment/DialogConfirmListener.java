/*
 * Builds DialogFactory callbacks, each bound to one SetNoPassPayFragment. A caller gets one
 * through create, which either returns whatever PatchProxy.accessDispatch yields or builds a new
 * instance. The dialog later calls onClick with itself. onClick runs the same isSupport check
 * before forwarding, so a dispatched onClick never reaches the fragment.
 */
package com.meituan.android.payaccount.paymanager.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog callback that passes the captured fragment and the dialog to
 * SetNoPassPayFragment.turnOffNoPass.
 */
public final class DialogConfirmListener implements DialogFactory.DialogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor and final, so every click from this callback goes to the same
     * fragment, which stays reachable as long as the callback does.
     */
    private final SetNoPassPayFragment fragment;

    public DialogConfirmListener(SetNoPassPayFragment setNoPassPayFragment) {
        this.fragment = setNoPassPayFragment;
    }

    /**
     * When PatchProxy.isSupport accepts the single argument, the dispatched result is returned as
     * is, typed only as DialogFactory.DialogCallback. Otherwise each call builds a new, distinct
     * listener.
     */
    public static DialogFactory.DialogCallback create(SetNoPassPayFragment setNoPassPayFragment) {
        return PatchProxy.isSupport(new Object[]{setNoPassPayFragment}, null, changeQuickRedirect, true, "f52d9c9cfddf32b2fb940ef81ca4c1ee", 4611686018427387904L, new Class[]{SetNoPassPayFragment.class}, DialogFactory.DialogCallback.class) ? (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[]{setNoPassPayFragment}, null, changeQuickRedirect, true, "f52d9c9cfddf32b2fb940ef81ca4c1ee", new Class[]{SetNoPassPayFragment.class}, DialogFactory.DialogCallback.class) : new DialogConfirmListener(setNoPassPayFragment);
    }

    @Override // com.meituan.android.paybase.dialog.DialogFactory.DialogCallback
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "49d512b3ad0899e4109f4f1a7d48fe0f", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "49d512b3ad0899e4109f4f1a7d48fe0f", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            this.fragment.turnOffNoPass(dialog);
        }
    }
}
