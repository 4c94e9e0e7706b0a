/*
 * Adapts a BottomPopupDialog item action into a QR refresh by calling the static
 * QRMainActivity.handleQrRefresh with the activity given at creation. create returns a new
 * listener on each call unless PatchProxy.isSupport is true, in which case
 * PatchProxy.accessDispatch supplies it. The listener keeps its activity reference for as long as
 * the dialog holds the callback.
 */
package com.meituan.android.quickpass.qrcode.index;

import com.meituan.android.quickpass.qrcode.widget.BottomPopupDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActionListener implements BottomPopupDialog.ItemActionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final QRMainActivity activity;

    public static BottomPopupDialog.ItemActionCallback create(QRMainActivity activity) {
        return (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "caaf3997450364e03b3261484787c9f4", 4611686018427387904L, new Class[]{QRMainActivity.class}, BottomPopupDialog.ItemActionCallback.class)) ? (BottomPopupDialog.ItemActionCallback) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "caaf3997450364e03b3261484787c9f4", new Class[]{QRMainActivity.class}, BottomPopupDialog.ItemActionCallback.class) : new ActionListener(activity);
    }

    public ActionListener(QRMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58e6f368503fb625da0b7caae0657693", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58e6f368503fb625da0b7caae0657693", new Class[0], Void.TYPE);
        } else {
            // The activity from the constructor is passed through as is, so it must be the one
            // whose QR code should refresh.
            QRMainActivity.handleQrRefresh(activity);
        }
    }
}
