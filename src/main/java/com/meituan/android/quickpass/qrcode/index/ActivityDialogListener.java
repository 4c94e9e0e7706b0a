/*
 * Forwards a CommonDialog dismiss callback to DialogHelper.onActivityDialog, pairing the dismissed
 * dialog with the Activity stored at construction. It accepts any Activity, not only
 * QRMainActivity. create builds a fresh instance on each call unless PatchProxy.isSupport is true,
 * in which case the object returned by PatchProxy.accessDispatch is used instead.
 */
package com.meituan.android.quickpass.qrcode.index;

import android.app.Activity;
import android.app.Dialog;

import com.meituan.android.quickpass.qrcode.widget.CommonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityDialogListener implements CommonDialog.DialogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Activity activity;

    public static CommonDialog.DialogCallback create(Activity activity) {
        return (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "906c1e8c55a403a58f8086a2d6b41262", 4611686018427387904L, new Class[]{Activity.class}, CommonDialog.DialogCallback.class)) ? (CommonDialog.DialogCallback) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "906c1e8c55a403a58f8086a2d6b41262", new Class[]{Activity.class}, CommonDialog.DialogCallback.class) : new ActivityDialogListener(activity);
    }

    public ActivityDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "be6516e760a5205301e2486745af3acf", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "be6516e760a5205301e2486745af3acf", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Unlike ActivityDialogCancelListener, this path goes to onActivityDialog. The helper
            // receives the exact dialog instance that closed.
            DialogHelper.onActivityDialog(activity, dialog);
        }
    }
}
