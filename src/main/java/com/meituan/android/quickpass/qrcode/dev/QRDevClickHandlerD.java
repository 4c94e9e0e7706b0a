package com.meituan.android.quickpass.qrcode.dev;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler that forwards clicks to the dev environment action.
 *
 * @see QRDevActivity
 */
public final class QRDevClickHandlerD implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity passed to the static dev handler. It is held strongly and never cleared, so it
     * lives as long as the listener does.
     */
    private final QRDevActivity activity;

    public QRDevClickHandlerD(QRDevActivity activity) {
        this.activity = activity;
    }

    /**
     * Without a patch this returns a fresh instance each time. Two calls therefore never share a
     * listener.
     */
    public static View.OnClickListener create(QRDevActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "4ce0dbd7c4b4e5a4ea074070a923ec15", 4611686018427387904L, new Class[]{QRDevActivity.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "4ce0dbd7c4b4e5a4ea074070a923ec15", new Class[]{QRDevActivity.class}, View.OnClickListener.class);
        } else {
            return new QRDevClickHandlerD(activity);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4058e083f13c26b6d940f817dba7cfea", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4058e083f13c26b6d940f817dba7cfea", new Class[]{View.class}, Void.TYPE);
        } else {
            QRDevActivity.onDevClick(activity, v);
        }
    }
}
