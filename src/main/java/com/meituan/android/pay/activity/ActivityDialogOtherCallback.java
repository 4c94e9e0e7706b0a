/*
 * Routes a dialog click to PayActivity.handleActivityDialogOther with the activity stored at
 * construction and the dialog that was clicked. create and onClick each check PatchProxy.isSupport
 * against changeQuickRedirect first. When a redirect is present, the dispatched call replaces the
 * method body and the handler is not reached.
 */
package com.meituan.android.pay.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityDialogOtherCallback implements DialogFactory.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set once in the constructor; the same activity receives every click this instance
     * handles.
     */
    private final PayActivity activity;

    public ActivityDialogOtherCallback(PayActivity payActivity) {
        this.activity = payActivity;
    }

    public static DialogFactory.Callback create(PayActivity payActivity) {
        return PatchProxy.isSupport(new Object[]{payActivity}, null, changeQuickRedirect, true, "e3f05b9c87ca3812fae74a26dbd333ce", 4611686018427387904L, new Class[]{PayActivity.class}, DialogFactory.Callback.class) ? (DialogFactory.Callback) PatchProxy.accessDispatch(new Object[]{payActivity}, null, changeQuickRedirect, true, "e3f05b9c87ca3812fae74a26dbd333ce", new Class[]{PayActivity.class}, DialogFactory.Callback.class) : new ActivityDialogOtherCallback(payActivity);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "c458ec7d136ce02d03c22c7956d50252", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "c458ec7d136ce02d03c22c7956d50252", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Only reached when no redirect intercepted the click.
            PayActivity.handleActivityDialogOther(this.activity, dialog);
        }
    }
}
