/*
 * Connects a DialogFactory dialog button to VerifyPasswordFragment.onLockedQuitClick. create wraps
 * the fragment, and on each click the dialog supplied to onClick is forwarded together with that
 * fragment. Each entry point is first offered to PatchProxy, whose accessDispatch replaces the
 * body when isSupport returns true.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * DialogFactory click callback that routes the clicked dialog and its fragment to
 * VerifyPasswordFragment.onLockedQuitClick.
 */
public final class PasswordLockedQuitDialogCallback implements DialogFactory.DialogClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment is fixed per callback. The dialog is not stored but arrives with each click, so
     * one callback instance can serve several dialogs.
     */
    private final VerifyPasswordFragment fragment;

    public PasswordLockedQuitDialogCallback(final VerifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogFactory.DialogClickListener create(final VerifyPasswordFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "862a52a31d38199512833af1989c9ef6", 4611686018427387904L, new Class[]{VerifyPasswordFragment.class}, DialogFactory.DialogClickListener.class)) {
            return (DialogFactory.DialogClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "862a52a31d38199512833af1989c9ef6", new Class[]{VerifyPasswordFragment.class}, DialogFactory.DialogClickListener.class);
        }
        return new PasswordLockedQuitDialogCallback(fragment);
    }

    @Override
    public void onClick(final Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "ac25bdd5a9f62f3d2b073ae8f65abf01", 4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "ac25bdd5a9f62f3d2b073ae8f65abf01", new Class[]{Dialog.class}, void.class);
            return;
        }
        // The fragment goes first and the dialog second, matching the parameter order of the
        // static handler.
        VerifyPasswordFragment.onLockedQuitClick(this.fragment, dialog);
    }
}
