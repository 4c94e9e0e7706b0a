/*
 * Adapts Android's DialogInterface.OnDismissListener to QRMainActivity.handleDialogDismiss,
 * passing the activity from construction and the DialogInterface the platform reports. Unlike the
 * CommonDialog callbacks in this package, it receives a DialogInterface rather than a Dialog, so
 * it fits any dialog that accepts an OnDismissListener. create builds one per call unless
 * PatchProxy.accessDispatch supplies the result.
 */
package com.meituan.android.quickpass.qrcode.index;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final QRMainActivity activity;

    public static DialogInterface.OnDismissListener create(QRMainActivity activity) {
        return (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "4f19a9eea882477a95dbfe43189c4975", 4611686018427387904L, new Class[]{QRMainActivity.class}, DialogInterface.OnDismissListener.class)) ? (DialogInterface.OnDismissListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "4f19a9eea882477a95dbfe43189c4975", new Class[]{QRMainActivity.class}, DialogInterface.OnDismissListener.class) : new DismissListener(activity);
    }

    public DismissListener(QRMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "f76623f75e86ca036f7779d1627292fd", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "f76623f75e86ca036f7779d1627292fd", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            // The DialogInterface is handed on without a cast to Dialog.
            QRMainActivity.handleDialogDismiss(activity, dialogInterface);
        }
    }
}
