/*
 * Supplies a View.OnClickListener for QRDevActivity that keeps the activity it was built with and,
 * on each click, passes that activity and the clicked view to QRDevActivity.onStageClick. Both
 * methods first ask PatchProxy whether a patch is registered in changeQuickRedirect. If one is,
 * the call goes to that patch and the local body is skipped.
 */
package com.meituan.android.quickpass.qrcode.dev;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler that forwards clicks to the stage environment action.
 *
 * @see QRDevActivity
 */
public final class QRDevClickHandlerC implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong reference handed to the static handler on every click, so the activity stays
     * reachable for as long as this listener is.
     */
    private final QRDevActivity activity;

    public QRDevClickHandlerC(QRDevActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory so that a patch can return a different listener. Without a patch it builds a new
     * instance on every call.
     */
    public static View.OnClickListener create(QRDevActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "19b65583ca2ffa33d17cf13c0636d4bf", 4611686018427387904L, new Class[]{QRDevActivity.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "19b65583ca2ffa33d17cf13c0636d4bf", new Class[]{QRDevActivity.class}, View.OnClickListener.class);
        } else {
            return new QRDevClickHandlerC(activity);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a742287855315a1be34d5b93dedd0ca5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a742287855315a1be34d5b93dedd0ca5", new Class[]{View.class}, Void.TYPE);
        } else {
            QRDevActivity.onStageClick(activity, v);
        }
    }
}
