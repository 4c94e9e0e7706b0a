/*
 * Forwards a DialogFactory click to VerifyPasswordFragment.onRetrieveClick with the bound fragment
 * and the clicked dialog. create returns a fresh listener unless isSupport is true, in which case
 * it returns whatever accessDispatch yields. onClick likewise offers itself to PatchProxy before
 * forwarding.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Same shape as the other dialog callbacks, but it forwards to
 * VerifyPasswordFragment.onRetrieveClick.
 */
public final class PasswordRetrieveDialogCallback implements DialogFactory.DialogClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPasswordFragment fragment;

    public PasswordRetrieveDialogCallback(final VerifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogFactory.DialogClickListener create(final VerifyPasswordFragment fragment) {
        // Without dispatch, each create call returns a new instance; instances are not cached or
        // shared.
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "98fa553bd88de0da13ee35f7ccbe0c22", 4611686018427387904L, new Class[]{VerifyPasswordFragment.class}, DialogFactory.DialogClickListener.class)) {
            return (DialogFactory.DialogClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "98fa553bd88de0da13ee35f7ccbe0c22", new Class[]{VerifyPasswordFragment.class}, DialogFactory.DialogClickListener.class);
        }
        return new PasswordRetrieveDialogCallback(fragment);
    }

    @Override
    public void onClick(final Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "9e80e78d38d380847a53401e491bf5a2", 4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            // The early return keeps onRetrieveClick from also running once a dispatched handler
            // has taken the click.
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "9e80e78d38d380847a53401e491bf5a2", new Class[]{Dialog.class}, void.class);
            return;
        }
        VerifyPasswordFragment.onRetrieveClick(this.fragment, dialog);
    }
}
