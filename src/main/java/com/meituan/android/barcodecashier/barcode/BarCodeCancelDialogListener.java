/*
 * Adapts a DialogFactory dialog action into a call to
 * BarCodeActivity.PollHandler.restartPollingFrom, passing the activity captured at construction
 * and the dialog that fired. Both the static create factory and onDialogAction let Robust's
 * PatchProxy run a patched body first. The plain code runs only when no patch applies.
 */
package com.meituan.android.barcodecashier.barcode;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarCodeCancelDialogListener implements DialogFactory.DialogActionListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Strong reference, kept alive for as long as the dialog holds this listener.
     */
    private final BarCodeActivity activity;

    public BarCodeCancelDialogListener(final BarCodeActivity activity) {
        this.activity = activity;
    }

    public static DialogFactory.DialogActionListener create(final BarCodeActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "b7c7e8f6deb19e611b29a7bc1257062b", 4611686018427387904L, new Class[]{BarCodeActivity.class}, DialogFactory.DialogActionListener.class)) {
            return (DialogFactory.DialogActionListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "b7c7e8f6deb19e611b29a7bc1257062b", new Class[]{BarCodeActivity.class}, DialogFactory.DialogActionListener.class);
        }
        return new BarCodeCancelDialogListener(activity);
    }

    @Override
    public void onDialogAction(final Dialog dialog) {
        // Nothing here dismisses the dialog, so any dismissal is left to the static helper or to
        // the dialog factory.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "c021f6335b5cd55d4d25ae1418fa9b74", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "c021f6335b5cd55d4d25ae1418fa9b74", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            BarCodeActivity.PollHandler.restartPollingFrom(activity, dialog);
        }
    }
}
