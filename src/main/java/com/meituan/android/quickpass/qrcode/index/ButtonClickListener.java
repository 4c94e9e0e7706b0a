/*
 * Binds one QRButtonInfo to a view click and hands the activity, that button and the clicked view
 * to QRMainActivity.handleBottomItemClick. The button is fixed at construction, so each button
 * needs its own listener. create makes one per call unless PatchProxy.isSupport is true, in which
 * case PatchProxy.accessDispatch supplies the listener.
 */
package com.meituan.android.quickpass.qrcode.index;

import android.view.View;

import com.meituan.android.quickpass.qrcode.entity.QRButtonInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final QRMainActivity activity;
    private final QRButtonInfo button;

    public static View.OnClickListener create(QRMainActivity activity, QRButtonInfo button) {
        return (PatchProxy.isSupport(new Object[]{activity, button}, null, changeQuickRedirect, true, "e3fe7ad9ad9898d7adae272b7e3cc843", 4611686018427387904L, new Class[]{QRMainActivity.class, QRButtonInfo.class}, View.OnClickListener.class)) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity, button}, null, changeQuickRedirect, true, "e3fe7ad9ad9898d7adae272b7e3cc843", new Class[]{QRMainActivity.class, QRButtonInfo.class}, View.OnClickListener.class) : new ButtonClickListener(activity, button);
    }

    public ButtonClickListener(QRMainActivity activity, QRButtonInfo button) {
        this.activity = activity;
        // The reference is stored, not copied, so the click handler sees any changes made to this
        // QRButtonInfo after creation.
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b7326f9e15b0c5d38e8499dbc2227367", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b7326f9e15b0c5d38e8499dbc2227367", new Class[]{View.class}, Void.TYPE);
        } else {
            // The view comes from the click itself, while the activity and button come from
            // construction.
            QRMainActivity.handleBottomItemClick(activity, button, view);
        }
    }
}
