/*
 * Adapts a BindPhoneActivity into a PayDialog.OnDismissListener. create wraps the activity in a
 * new instance, and when the dialog is dismissed the listener passes that same dialog to the
 * activity's onDialogConfirm. Both create and onDialogDismiss first ask PatchProxy whether a
 * replacement is registered in changeQuickRedirect; if one is, they dispatch to it and skip their
 * own body.
 */
package com.sankuai.conch.main.mine.usercenter.activity.bindphone;

import android.app.Dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindPhoneDialogCallback implements com.meituan.android.paybase.dialog.PayDialog.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the forwarded dismissals; it is fixed at construction, so one listener serves
     * exactly one activity.
     */
    private final BindPhoneActivity activity;

    public BindPhoneDialogCallback(BindPhoneActivity bindPhoneActivity) {

        this.activity = bindPhoneActivity;
    }

    public static com.meituan.android.paybase.dialog.PayDialog.OnDismissListener create(BindPhoneActivity bindPhoneActivity) {

        if (PatchProxy.isSupport(new Object[]{bindPhoneActivity}, null, changeQuickRedirect, true, "04ae3732a6d66b1a876da0969fff1b14", 4611686018427387904L, new Class[]{BindPhoneActivity.class}, com.meituan.android.paybase.dialog.PayDialog.OnDismissListener.class)) {
            return (com.meituan.android.paybase.dialog.PayDialog.OnDismissListener) PatchProxy.accessDispatch(new Object[]{bindPhoneActivity}, null, changeQuickRedirect, true, "04ae3732a6d66b1a876da0969fff1b14", new Class[]{BindPhoneActivity.class}, com.meituan.android.paybase.dialog.PayDialog.OnDismissListener.class);
        }
        return new BindPhoneDialogCallback(bindPhoneActivity);
    }

    @Override
    public void onDialogDismiss(Dialog dialog) {

        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "ad9906e21c46934bfd650c35c409a7d5", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "ad9906e21c46934bfd650c35c409a7d5", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // A dismissal is reported to the activity as a confirm, and the Dialog object is
            // passed through unchanged.
            this.activity.onDialogConfirm(dialog);
        }
    }
}
