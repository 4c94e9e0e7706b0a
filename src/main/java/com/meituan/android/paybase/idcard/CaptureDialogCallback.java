/*
 * Adapts a DialogFactory dialog action to IdCardCaptureActivity. create binds a listener to one
 * activity, and onDialogAction forwards the dialog to that activity's static
 * handleDialogConfirmed. Each entry point first asks PatchProxy whether a patch is registered for
 * it, and if so runs that patch instead of the local body.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CaptureDialogCallback implements DialogFactory.DialogActionListener {
    /**
     * Starts null and is read by PatchProxy on every call to decide whether to redirect the
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity that handles the confirmation; fixed at construction.
     */
    private final IdCardCaptureActivity activity;

    public CaptureDialogCallback(IdCardCaptureActivity idCardCaptureActivity) {
        this.activity = idCardCaptureActivity;
    }

    /**
     * Static factory; with no patch active it simply wraps activity in a new listener.
     */
    public static DialogFactory.DialogActionListener create(IdCardCaptureActivity activity) {
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{IdCardCaptureActivity.class}, DialogFactory.DialogActionListener.class) ? (DialogFactory.DialogActionListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "", new Class[]{IdCardCaptureActivity.class}, DialogFactory.DialogActionListener.class) : new CaptureDialogCallback(activity);
    }

    @Override // com.meituan.android.paybase.dialog.DialogFactory.DialogActionListener
    public void onDialogAction(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Hands over both the owning activity and the dialog that fired, so the activity can
            // act on or dismiss that particular dialog.
            IdCardCaptureActivity.handleDialogConfirmed(this.activity, dialog);
        }
    }
}
