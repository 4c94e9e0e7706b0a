package com.meituan.android.quickpass.qrcode.dev;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler that forwards clicks to the test environment action.
 *
 * @see QRDevActivity
 */
public final class QRDevClickHandlerE implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Target activity for the static test handler. It is held strongly, so it stays reachable
     * while the listener is attached to a view.
     */
    private final QRDevActivity activity;

    public QRDevClickHandlerE(QRDevActivity activity) {
        this.activity = activity;
    }

    /**
     * Unpatched, this always constructs a new listener. A patch may return any listener instead.
     */
    public static View.OnClickListener create(QRDevActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "7a9a56f966b2a8113c322edc2e049f72", 4611686018427387904L, new Class[]{QRDevActivity.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "7a9a56f966b2a8113c322edc2e049f72", new Class[]{QRDevActivity.class}, View.OnClickListener.class);
        } else {
            return new QRDevClickHandlerE(activity);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f014ad4df327906362add147c04a205d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f014ad4df327906362add147c04a205d", new Class[]{View.class}, Void.TYPE);
        } else {
            QRDevActivity.onTestClick(activity, v);
        }
    }
}
