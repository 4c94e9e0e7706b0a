/*
 * Hands clicks from a DialogFactory dialog to VerifyPasswordFragment.onLockedRetrieveClick. The
 * fragment is captured once by create, while the dialog arrives fresh with each onClick call, and
 * both are forwarded together. create and onClick each consult PatchProxy first; if it reports
 * support, accessDispatch handles the call and the shown body is skipped.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * DialogFactory click callback that sends the clicked dialog and its fragment to
 * VerifyPasswordFragment.onLockedRetrieveClick.
 */
public final class PasswordLockedRetrieveDialogCallback implements DialogFactory.DialogClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the only state kept. Nothing here clears it, so the fragment stays reachable for as
     * long as this callback is.
     */
    private final VerifyPasswordFragment fragment;

    public PasswordLockedRetrieveDialogCallback(final VerifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogFactory.DialogClickListener create(final VerifyPasswordFragment fragment) {
        // Here the receiver is null and the boolean is true, as in every static create in these
        // classes; the instance methods pass this and false instead.
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "858e6356a7d86c7137776989b5b9b5d1", 4611686018427387904L, new Class[]{VerifyPasswordFragment.class}, DialogFactory.DialogClickListener.class)) {
            return (DialogFactory.DialogClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "858e6356a7d86c7137776989b5b9b5d1", new Class[]{VerifyPasswordFragment.class}, DialogFactory.DialogClickListener.class);
        }
        return new PasswordLockedRetrieveDialogCallback(fragment);
    }

    @Override
    public void onClick(final Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "205a4872ab8c246ecfcea8f5903029c1", 4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "205a4872ab8c246ecfcea8f5903029c1", new Class[]{Dialog.class}, void.class);
            return;
        }
        VerifyPasswordFragment.onLockedRetrieveClick(this.fragment, dialog);
    }
}
