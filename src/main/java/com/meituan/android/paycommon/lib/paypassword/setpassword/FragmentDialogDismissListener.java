/*
 * Links a DialogFactory click to SetPasswordFragment's static onDialogDismiss. It hands over the
 * bound fragment together with the clicked dialog. This is the dismiss counterpart of
 * FragmentDialogCancelListener and has the same shape.
 */
package com.meituan.android.paycommon.lib.paypassword.setpassword;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FragmentDialogDismissListener implements DialogFactory.OnDialogClickListener {

    /**
     * The patch hook. When PatchProxy reports a patch, calls go to accessDispatch in place of the
     * normal method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment given to onDialogDismiss on each click. It is bound once by the constructor.
     */
    private final SetPasswordFragment fragment;

    public FragmentDialogDismissListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A static factory that makes a new listener for each call unless a patch returns one instead.
     */
    public static DialogFactory.OnDialogClickListener create(SetPasswordFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "8b755ce97f76a9870798466d7aa1b558", 4611686018427387904L, new Class[]{SetPasswordFragment.class}, DialogFactory.OnDialogClickListener.class)) {
            return (DialogFactory.OnDialogClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "8b755ce97f76a9870798466d7aa1b558", new Class[]{SetPasswordFragment.class}, DialogFactory.OnDialogClickListener.class);
        }
        return new FragmentDialogDismissListener(fragment);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "73af55440ee305a3c9fc384cf2b8a1ca", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "73af55440ee305a3c9fc384cf2b8a1ca", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // The fragment is passed explicitly because onDialogDismiss is static.
            SetPasswordFragment.onDialogDismiss(fragment, dialog);
        }
    }
}
