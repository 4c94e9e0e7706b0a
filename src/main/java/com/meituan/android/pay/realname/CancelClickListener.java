/*
 * Click listener that holds a RealNameDialog. On click it passes the dialog and view to
 * RealNameDialog.cancelClick, which opens the guide's agreement URL. RealNameDialog attaches it to
 * the agreement text, and only when both a tip and an agreement name are present. When PatchProxy
 * reports a redirect, create and onClick forward to accessDispatch.
 */
package com.meituan.android.pay.realname;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final RealNameDialog dialog;

    public CancelClickListener(RealNameDialog realNameDialog) {
        this.dialog = realNameDialog;
    }

    /**
     * Returns a fresh listener on each call and keeps the dialog reference as passed.
     */
    public static View.OnClickListener create(RealNameDialog realNameDialog) {
        if (PatchProxy.isSupport(new Object[]{realNameDialog}, null, changeQuickRedirect, true, "7a9b69d912a749db2b245bea465fdce5", 4611686018427387904L, new Class[]{RealNameDialog.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{realNameDialog}, null, changeQuickRedirect, true, "7a9b69d912a749db2b245bea465fdce5", new Class[]{RealNameDialog.class}, View.OnClickListener.class);
        } else {
            return new CancelClickListener(realNameDialog);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "145164272e460de6a424000c5b659eb9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "145164272e460de6a424000c5b659eb9", new Class[]{View.class}, Void.TYPE);
        } else {
            // The static helper is needed because openAgreement in RealNameDialog is private.
            RealNameDialog.cancelClick(this.dialog, view);
        }
    }
}
