/*
 * Forwards a click on the back icon set up in QRLoopPayActivity.initViews to
 * QRLoopPayActivity.handleBackClick, which reaches the activity's private onBackClick to save the
 * data and log an event. The create factory and onClick each first ask PatchProxy.isSupport
 * whether to dispatch; only when it says no do they build the listener or forward the click.
 */
package com.meituan.android.quickpass.qrcode.looppay;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BackClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final QRLoopPayActivity activity;

    /**
     * Holds the activity strongly for as long as the back view keeps this listener.
     */
    public BackClickListener(QRLoopPayActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(QRLoopPayActivity activity) {
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "2c4137227e7bc32fd218cbde221d170d", 4611686018427387904L, new Class[]{QRLoopPayActivity.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "2c4137227e7bc32fd218cbde221d170d", new Class[]{QRLoopPayActivity.class}, View.OnClickListener.class) : new BackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4afe679a1189703729c84f20612e8925", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4afe679a1189703729c84f20612e8925", new Class[]{View.class}, Void.TYPE);
        } else {
            QRLoopPayActivity.handleBackClick(activity, v);
        }
    }
}
