/*
 * Connects a DialogFactory button click to SetPasswordFragment's static onDialogCancel. The click
 * passes on both the fragment this listener was made with and the dialog that was clicked. The
 * fragment is captured when create builds the listener.
 */
package com.meituan.android.paycommon.lib.paypassword.setpassword;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FragmentDialogCancelListener implements DialogFactory.OnDialogClickListener {

    /**
     * If PatchProxy finds a patch through this hook, the method call is sent to accessDispatch and
     * the code below is not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment that is passed to onDialogCancel on each click. It cannot be changed after
     * construction.
     */
    private final SetPasswordFragment fragment;

    public FragmentDialogCancelListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new listener bound to the given fragment, except when a patch handles the call.
     */
    public static DialogFactory.OnDialogClickListener create(SetPasswordFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "125e5038274e63ec7e1fcf31f63a4d5e", 4611686018427387904L, new Class[]{SetPasswordFragment.class}, DialogFactory.OnDialogClickListener.class)) {
            return (DialogFactory.OnDialogClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "125e5038274e63ec7e1fcf31f63a4d5e", new Class[]{SetPasswordFragment.class}, DialogFactory.OnDialogClickListener.class);
        }
        return new FragmentDialogCancelListener(fragment);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "74531c0382bee0911a2bfd3b6799c1c7", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "74531c0382bee0911a2bfd3b6799c1c7", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // The handler is static, so the fragment travels as an argument alongside the clicked
            // dialog.
            SetPasswordFragment.onDialogCancel(fragment, dialog);
        }
    }
}
