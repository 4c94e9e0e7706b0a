/*
 * Adapts a Dialog to a View.OnClickListener. create builds a listener that holds the dialog, and
 * each click hands that dialog plus the clicked view to VerifyBankInfoFragment.onDialogViewClick.
 * Both create and onClick first ask PatchProxy whether to divert the call; if so, accessDispatch
 * runs instead of the shown body.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BankInfoClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured at construction and never reassigned, so every click forwarded by one instance
     * refers to the same dialog.
     */
    private final Dialog dialog;

    public BankInfoClickListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(final Dialog dialog) {
        // When isSupport is true, the dispatched result is cast to View.OnClickListener and
        // returned, so no BankInfoClickListener is constructed.
        if (PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true, "eb4c57a8c83cc05c8af1a0295e3a174e", 4611686018427387904L, new Class[]{Dialog.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true, "eb4c57a8c83cc05c8af1a0295e3a174e", new Class[]{Dialog.class}, View.OnClickListener.class);
        }
        return new BankInfoClickListener(dialog);
    }

    @Override
    public void onClick(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d69c752a27bef84be1fd8aa1fbc397ef", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d69c752a27bef84be1fd8aa1fbc397ef", new Class[]{View.class}, void.class);
            return;
        }
        VerifyBankInfoFragment.onDialogViewClick(this.dialog, view);
    }
}
