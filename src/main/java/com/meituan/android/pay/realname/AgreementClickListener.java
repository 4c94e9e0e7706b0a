/*
 * Click listener that holds a RealNameDialog. On click it passes that dialog and the view to
 * RealNameDialog.agreementClick, which dismisses the dialog and shows the cancel message.
 * RealNameDialog attaches it to the close view. When PatchProxy reports a redirect, create and
 * onClick forward to accessDispatch instead.
 */
package com.meituan.android.pay.realname;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AgreementClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final RealNameDialog dialog;

    public AgreementClickListener(RealNameDialog realNameDialog) {
        this.dialog = realNameDialog;
    }

    /**
     * Returns a new listener on each call and stores the dialog reference without checks.
     */
    public static View.OnClickListener create(RealNameDialog realNameDialog) {
        if (PatchProxy.isSupport(new Object[]{realNameDialog}, null, changeQuickRedirect, true, "26f5b4c8742360efd4099c26d99833a8", 4611686018427387904L, new Class[]{RealNameDialog.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{realNameDialog}, null, changeQuickRedirect, true, "26f5b4c8742360efd4099c26d99833a8", new Class[]{RealNameDialog.class}, View.OnClickListener.class);
        } else {
            return new AgreementClickListener(realNameDialog);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ad2a6aebb9d47883d97dd9948a200764", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ad2a6aebb9d47883d97dd9948a200764", new Class[]{View.class}, Void.TYPE);
        } else {
            // Goes through the static helper because cancel in RealNameDialog is private and
            // cannot be called from this class.
            RealNameDialog.agreementClick(this.dialog, view);
        }
    }
}
