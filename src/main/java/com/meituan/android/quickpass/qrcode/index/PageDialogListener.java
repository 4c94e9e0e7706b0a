/*
 * Ties a CommonDialog dismiss to DialogHelper.onPageDialog, passing the helper and page info
 * captured at creation along with the dismissed dialog. Both references are stored as given, so
 * the handler sees the QRPageInfo object as it stands when the dialog closes, including field
 * changes made after the listener was built. create builds a new listener on each call unless
 * PatchProxy.isSupport diverts it to PatchProxy.accessDispatch.
 */
package com.meituan.android.quickpass.qrcode.index;

import android.app.Dialog;

import com.meituan.android.quickpass.qrcode.entity.QRPageInfo;
import com.meituan.android.quickpass.qrcode.widget.CommonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PageDialogListener implements CommonDialog.DialogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DialogHelper helper;
    private final QRPageInfo pageInfo;

    public static CommonDialog.DialogCallback create(DialogHelper helper, QRPageInfo pageInfo) {
        return (PatchProxy.isSupport(new Object[]{helper, pageInfo}, null, changeQuickRedirect, true, "cd444645639d56bd7eaa52754c05972a", 4611686018427387904L, new Class[]{DialogHelper.class, QRPageInfo.class}, CommonDialog.DialogCallback.class)) ? (CommonDialog.DialogCallback) PatchProxy.accessDispatch(new Object[]{helper, pageInfo}, null, changeQuickRedirect, true, "cd444645639d56bd7eaa52754c05972a", new Class[]{DialogHelper.class, QRPageInfo.class}, CommonDialog.DialogCallback.class) : new PageDialogListener(helper, pageInfo);
    }

    public PageDialogListener(DialogHelper helper, QRPageInfo pageInfo) {
        this.helper = helper;
        this.pageInfo = pageInfo;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "7af128b36a5b4c717b7a8faef7cab895", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "7af128b36a5b4c717b7a8faef7cab895", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Arguments go in the order helper, page info, dialog, matching onPageDialog's
            // parameters.
            DialogHelper.onPageDialog(helper, pageInfo, dialog);
        }
    }
}
