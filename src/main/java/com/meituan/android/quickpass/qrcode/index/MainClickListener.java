/*
 * Routes a view click to QRMainActivity.handleCloseClick with the activity captured at creation
 * and the clicked view. create returns a fresh listener on each call unless PatchProxy.isSupport
 * is true, in which case PatchProxy.accessDispatch provides it. The listener keeps a strong
 * reference to the activity while any view holds it.
 */
package com.meituan.android.quickpass.qrcode.index;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MainClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final QRMainActivity activity;

    public static View.OnClickListener create(QRMainActivity activity) {
        return (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "db4d953483c4680e0b46d2417655fcd0", 4611686018427387904L, new Class[]{QRMainActivity.class}, View.OnClickListener.class)) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "db4d953483c4680e0b46d2417655fcd0", new Class[]{QRMainActivity.class}, View.OnClickListener.class) : new MainClickListener(activity);
    }

    public MainClickListener(QRMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "71dfd31b307e7e947158dd19f85f2693", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "71dfd31b307e7e947158dd19f85f2693", new Class[]{View.class}, Void.TYPE);
        } else {
            // handleCloseClick runs whatever view this listener is attached to, so attach it only
            // where that handler is wanted.
            QRMainActivity.handleCloseClick(activity, view);
        }
    }
}
