/*
 * Handles the negative button of the save-failure dialog built in QRLoopPayActivity.showError by
 * passing the dialog to QRLoopPayActivity.handleCancel, which calls the activity's private
 * onCancel and so finishes the activity. As in the other listeners, create and onAction each defer
 * to PatchProxy.accessDispatch when PatchProxy.isSupport reports true, and otherwise build the
 * listener or forward the call.
 */
package com.meituan.android.quickpass.qrcode.looppay;

import android.app.Dialog;

import com.meituan.android.quickpass.qrcode.widget.BaseDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelDialogListener implements BaseDialog.DialogCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final QRLoopPayActivity activity;

    public CancelDialogListener(QRLoopPayActivity activity) {
        this.activity = activity;
    }

    public static BaseDialog.DialogCallback create(QRLoopPayActivity activity) {
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "23d94926e0843f3f0ee39e24df2876cc", 4611686018427387904L, new Class[]{QRLoopPayActivity.class}, BaseDialog.DialogCallback.class) ? (BaseDialog.DialogCallback) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "23d94926e0843f3f0ee39e24df2876cc", new Class[]{QRLoopPayActivity.class}, BaseDialog.DialogCallback.class) : new CancelDialogListener(activity);
    }

    @Override
    public void onAction(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "9d1ae1ddfd0bbf3b446147694afe6caf", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "9d1ae1ddfd0bbf3b446147694afe6caf", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // The dialog is passed along but onCancel does not use it; finish alone ends the
            // screen.
            QRLoopPayActivity.handleCancel(activity, dialog);
        }
    }
}
