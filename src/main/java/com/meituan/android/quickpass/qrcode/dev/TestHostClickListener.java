/*
 * Turns a tap on a view into QRDevActivity's TEST host action. create or the constructor binds one
 * activity, and each onClick passes that activity and the tapped view to
 * QRDevActivity.onTestClick. That call switches ServerEnvironment to HostType.TEST and shows a
 * toast.
 */
package com.meituan.android.quickpass.qrcode.dev;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TestHostClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The bound activity stays reachable for as long as a view holds this listener.
     */
    private final QRDevActivity activity;

    public static View.OnClickListener create(QRDevActivity qRDevActivity) {
        // When PatchProxy.isSupport reports a redirect for this static call, accessDispatch
        // supplies the returned listener and no TestHostClickListener is built here.
        if (PatchProxy.isSupport(new Object[]{qRDevActivity}, null, changeQuickRedirect, true, "d6f6c0a4d83808186b05e820c9f8a96e", 4611686018427387904L, new Class[]{QRDevActivity.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{qRDevActivity}, null, changeQuickRedirect, true, "d6f6c0a4d83808186b05e820c9f8a96e", new Class[]{QRDevActivity.class}, View.OnClickListener.class);
        }
        return new TestHostClickListener(qRDevActivity);
    }

    public TestHostClickListener(QRDevActivity qRDevActivity) {
        this.activity = qRDevActivity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "28789fc1f5b51b35d034b3c61eeaf867", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "28789fc1f5b51b35d034b3c61eeaf867", new Class[]{View.class}, Void.TYPE);
        } else {
            // Goes through the public static bridge because the activity's applyTestHost is
            // private.
            QRDevActivity.onTestClick(this.activity, view);
        }
    }
}
