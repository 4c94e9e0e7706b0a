/*
 * Turns a tap on a view into QRDevActivity's DEV host action. create or the constructor binds one
 * activity, and each onClick passes that activity and the tapped view to QRDevActivity.onDevClick.
 * That call switches ServerEnvironment to HostType.DEV and shows a toast.
 */
package com.meituan.android.quickpass.qrcode.dev;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DevHostClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The bound activity stays reachable for as long as a view holds this listener.
     */
    private final QRDevActivity activity;

    public static View.OnClickListener create(QRDevActivity qRDevActivity) {
        // When PatchProxy.isSupport reports a redirect for this static call, accessDispatch
        // supplies the returned listener and no DevHostClickListener is built here.
        if (PatchProxy.isSupport(new Object[]{qRDevActivity}, null, changeQuickRedirect, true, "acd00af091d45144c57913d7b450b231", 4611686018427387904L, new Class[]{QRDevActivity.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{qRDevActivity}, null, changeQuickRedirect, true, "acd00af091d45144c57913d7b450b231", new Class[]{QRDevActivity.class}, View.OnClickListener.class);
        }
        return new DevHostClickListener(qRDevActivity);
    }

    public DevHostClickListener(QRDevActivity qRDevActivity) {
        this.activity = qRDevActivity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1e80ba18ecc636303578bf99b76b663f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1e80ba18ecc636303578bf99b76b663f", new Class[]{View.class}, Void.TYPE);
        } else {
            // Goes through the public static bridge because the activity's applyDevHost is
            // private.
            QRDevActivity.onDevClick(this.activity, view);
        }
    }
}
