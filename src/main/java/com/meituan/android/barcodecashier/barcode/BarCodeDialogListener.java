/*
 * Routes a DialogFactory dialog action to BarCodeActivity.reopenPayTypeDialog with the captured
 * activity and the dialog that triggered it. Both the static create factory and onDialogAction ask
 * Robust's PatchProxy first, and run a registered patch in place of their own body.
 */
package com.meituan.android.barcodecashier.barcode;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarCodeDialogListener implements DialogFactory.DialogActionListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Strong reference, bound at construction and never reassigned.
     */
    private final BarCodeActivity activity;

    public BarCodeDialogListener(final BarCodeActivity activity) {
        this.activity = activity;
    }

    public static DialogFactory.DialogActionListener create(final BarCodeActivity activity) {
        // Static dispatch passes null as the target object because no instance exists yet.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "4920943b12978feec7b8c8f461fc44f6", 4611686018427387904L, new Class[]{BarCodeActivity.class}, DialogFactory.DialogActionListener.class)) {
            return (DialogFactory.DialogActionListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "4920943b12978feec7b8c8f461fc44f6", new Class[]{BarCodeActivity.class}, DialogFactory.DialogActionListener.class);
        }
        return new BarCodeDialogListener(activity);
    }

    @Override
    public void onDialogAction(final Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "938f4b2f903c7d1fe2f42c1c00daeed2", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            // A patched handler replaces the whole call, so reopenPayTypeDialog below does not
            // run.
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "938f4b2f903c7d1fe2f42c1c00daeed2", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            BarCodeActivity.reopenPayTypeDialog(activity, dialog);
        }
    }
}
