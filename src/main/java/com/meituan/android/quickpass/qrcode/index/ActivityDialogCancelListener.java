/*
 * Turns a CommonDialog dismiss callback into a call to DialogHelper.onActivityDialogCancel,
 * passing the activity captured at creation and the dismissed dialog. It matches
 * ActivityDialogListener field for field and differs only in which DialogHelper method receives
 * the pair. Swapping the two factories therefore swaps which handler runs.
 */
package com.meituan.android.quickpass.qrcode.index;

import android.app.Activity;
import android.app.Dialog;

import com.meituan.android.quickpass.qrcode.widget.CommonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityDialogCancelListener implements CommonDialog.DialogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Activity activity;

    public static CommonDialog.DialogCallback create(Activity activity) {
        return (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "d25a891afb3e668aeb286649e0dbddf4", 4611686018427387904L, new Class[]{Activity.class}, CommonDialog.DialogCallback.class)) ? (CommonDialog.DialogCallback) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "d25a891afb3e668aeb286649e0dbddf4", new Class[]{Activity.class}, CommonDialog.DialogCallback.class) : new ActivityDialogCancelListener(activity);
    }

    public ActivityDialogCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "76a0d437065208f87d5233b30cb6200d", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "76a0d437065208f87d5233b30cb6200d", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Both arguments go through as received: the activity from construction and the dialog
            // from CommonDialog.
            DialogHelper.onActivityDialogCancel(activity, dialog);
        }
    }
}
