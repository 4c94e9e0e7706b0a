/*
 * Lets a DialogFactory dialog button trigger VerifyPasswordFragment.onRetryClick, passing the
 * fragment bound through create along with whichever dialog the click reports. Both the factory
 * method and the click handler first ask PatchProxy whether to divert the call to accessDispatch,
 * and return at once when it does.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * DialogFactory click callback that passes its fragment and the clicked dialog to
 * VerifyPasswordFragment.onRetryClick.
 */
public final class PasswordRetryDialogCallback implements DialogFactory.DialogClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set only in the constructor. A null fragment passed to create is stored as is and
     * reaches onRetryClick unchanged.
     */
    private final VerifyPasswordFragment fragment;

    public PasswordRetryDialogCallback(final VerifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogFactory.DialogClickListener create(final VerifyPasswordFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "5b60bf20fda3ba522579a767d4f66b28", 4611686018427387904L, new Class[]{VerifyPasswordFragment.class}, DialogFactory.DialogClickListener.class)) {
            return (DialogFactory.DialogClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "5b60bf20fda3ba522579a767d4f66b28", new Class[]{VerifyPasswordFragment.class}, DialogFactory.DialogClickListener.class);
        }
        return new PasswordRetryDialogCallback(fragment);
    }

    @Override
    public void onClick(final Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "fef9ec21289eb2b04c7cdf27828da826", 4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            // The dialog is wrapped in a one-element Object[] with Dialog.class as its declared
            // type, mirroring the onClick signature.
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "fef9ec21289eb2b04c7cdf27828da826", new Class[]{Dialog.class}, void.class);
            return;
        }
        VerifyPasswordFragment.onRetryClick(this.fragment, dialog);
    }
}
