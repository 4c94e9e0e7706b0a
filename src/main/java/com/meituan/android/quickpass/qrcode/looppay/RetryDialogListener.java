package com.meituan.android.quickpass.qrcode.looppay;

import android.app.Dialog;

import com.meituan.android.quickpass.qrcode.widget.BaseDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Positive button of the failed-save dialog. It forwards to the private retrySave through
 * handleRetry, which runs the same presenter save as the back button.
 */
public final class RetryDialogListener implements BaseDialog.DialogCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final QRLoopPayActivity activity;

    public RetryDialogListener(QRLoopPayActivity activity) {
        this.activity = activity;
    }

    public static BaseDialog.DialogCallback create(QRLoopPayActivity activity) {
        // Returns the PatchProxy result when isSupport is true, otherwise a new callback.
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "6ff865c1c2060e2ac3b368907ec989af", 4611686018427387904L, new Class[]{QRLoopPayActivity.class}, BaseDialog.DialogCallback.class) ? (BaseDialog.DialogCallback) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "6ff865c1c2060e2ac3b368907ec989af", new Class[]{QRLoopPayActivity.class}, BaseDialog.DialogCallback.class) : new RetryDialogListener(activity);
    }

    @Override
    public void onAction(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "f10a835f524e38e3240477a25c0d70a1", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "f10a835f524e38e3240477a25c0d70a1", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            QRLoopPayActivity.handleRetry(activity, dialog);
        }
    }
}
