/*
 * Routes a DialogFactory dialog action to BarCodeActivity.closeFromDialog, passing the activity
 * captured at construction and the dialog that fired. Create and onDialogAction each consult
 * Robust's PatchProxy before doing their own work, and run a patch in their place when one
 * matches.
 */
package com.meituan.android.barcodecashier.barcode;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarCodeConfirmDialogListener implements DialogFactory.DialogActionListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor, so each instance is bound to a single activity for its whole
     * life.
     */
    private final BarCodeActivity activity;

    public BarCodeConfirmDialogListener(final BarCodeActivity activity) {
        this.activity = activity;
    }

    public static DialogFactory.DialogActionListener create(final BarCodeActivity activity) {
        // If a patch claims the factory, the cast result is returned and no
        // BarCodeConfirmDialogListener is built.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "506dbcefbceba3b21e661e1c216837f9", 4611686018427387904L, new Class[]{BarCodeActivity.class}, DialogFactory.DialogActionListener.class)) {
            return (DialogFactory.DialogActionListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "506dbcefbceba3b21e661e1c216837f9", new Class[]{BarCodeActivity.class}, DialogFactory.DialogActionListener.class);
        }
        return new BarCodeConfirmDialogListener(activity);
    }

    @Override
    public void onDialogAction(final Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "5e6c86bbe3e888c52d1f7ee84d3abdba", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "5e6c86bbe3e888c52d1f7ee84d3abdba", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // The dialog is passed on as is, so the static helper decides what to do with it.
            BarCodeActivity.closeFromDialog(activity, dialog);
        }
    }
}
