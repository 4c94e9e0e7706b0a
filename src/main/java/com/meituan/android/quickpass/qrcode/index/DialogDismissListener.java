/*
 * Supplies one shared CommonDialog callback that passes each dismissed dialog to
 * DialogHelper.dismissDialog. The class has no per-use fields, so a single instance built in the
 * static initializer serves every dialog. getInstance hands out that instance unless
 * PatchProxy.isSupport redirects the call.
 */
package com.meituan.android.quickpass.qrcode.index;

import android.app.Dialog;

import com.meituan.android.quickpass.qrcode.widget.CommonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogDismissListener implements CommonDialog.DialogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only on the unpatched branch of the static block. getInstance returns this field as
     * is.
     */
    private static DialogDismissListener instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "21c3953a088906476c3c09da628597aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "21c3953a088906476c3c09da628597aa", new Class[0], Void.TYPE);
        } else {
            instance = new DialogDismissListener();
        }
    }

    public static CommonDialog.DialogCallback getInstance() {
        return (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0d4b123f6aa517bc6c96d2d56bc63b2e", 4611686018427387904L, new Class[0], CommonDialog.DialogCallback.class)) ? (CommonDialog.DialogCallback) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0d4b123f6aa517bc6c96d2d56bc63b2e", new Class[0], CommonDialog.DialogCallback.class) : instance;
    }


    @Override
    public void onDismiss(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "8259cef44c315ac5bb732501fee5aec1", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "8259cef44c315ac5bb732501fee5aec1", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // The dialog argument is the only input, which is why one instance can be reused
            // across dialogs.
            DialogHelper.dismissDialog(dialog);
        }
    }
}
