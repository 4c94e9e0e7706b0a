/*
 * Dialog button action that closes the barcode page. It keeps the BarCodeActivity it was built for
 * and, on click, passes that activity and the clicked dialog to BarCodeActivity.finishFrom. create
 * is the factory form of the constructor, and the patch hook can redirect it.
 */
package com.meituan.android.barcodecashier.barcode;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory.DialogAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CloseDialogAction implements DialogAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held for the action's lifetime, so a dialog holding this action also keeps the activity
     * reachable.
     */
    private final BarCodeActivity activity;

    public CloseDialogAction(BarCodeActivity barCodeActivity) {
        this.activity = barCodeActivity;
    }

    public static DialogAction create(BarCodeActivity barCodeActivity) {
        if (PatchProxy.isSupport(new Object[] {barCodeActivity}, null, changeQuickRedirect, true,
            "a86d13b76aa622d279c0f67d6dea59dc", 4611686018427387904L,
            new Class[]{BarCodeActivity.class}, DialogAction.class)) {
            return (DialogAction) PatchProxy.accessDispatch(new Object[] {barCodeActivity}, null,
                changeQuickRedirect, true, "a86d13b76aa622d279c0f67d6dea59dc",
                new Class[]{BarCodeActivity.class}, DialogAction.class);
        }
        return new CloseDialogAction(barCodeActivity);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[] {dialog}, this, changeQuickRedirect, false,
            "00676c10c01ba78e8299301aea1bdeed", 4611686018427387904L, new Class[]{Dialog.class},
            Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {dialog}, this, changeQuickRedirect, false,
                "00676c10c01ba78e8299301aea1bdeed", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            BarCodeActivity.finishFrom(this.activity, dialog);
        }
    }
}
