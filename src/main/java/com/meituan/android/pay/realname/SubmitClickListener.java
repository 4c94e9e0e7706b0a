/*
 * Click listener for the submit button of RealNameDialog. On click it passes its dialog and the
 * view to RealNameDialog.submitClick, which dismisses the dialog and gives the guide's submit URL
 * and stored parameters to the dialog's SubmitListener. create returns a new instance unless
 * PatchProxy reports a redirect; then create and onClick go through accessDispatch.
 */
package com.meituan.android.pay.realname;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubmitClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final RealNameDialog dialog;

    public SubmitClickListener(RealNameDialog realNameDialog) {
        this.dialog = realNameDialog;
    }

    /**
     * Returns a fresh listener on each call and stores the dialog reference without checks.
     */
    public static View.OnClickListener create(RealNameDialog realNameDialog) {
        if (PatchProxy.isSupport(new Object[]{realNameDialog}, null, changeQuickRedirect, true, "c3279c47c695850de9bb887296618c13", 4611686018427387904L, new Class[]{RealNameDialog.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{realNameDialog}, null, changeQuickRedirect, true, "c3279c47c695850de9bb887296618c13", new Class[]{RealNameDialog.class}, View.OnClickListener.class);
        } else {
            return new SubmitClickListener(realNameDialog);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2e7ac26e669320d145d3ec5de836e782", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2e7ac26e669320d145d3ec5de836e782", new Class[]{View.class}, Void.TYPE);
        } else {
            // Uses the static helper because submit in RealNameDialog is private.
            RealNameDialog.submitClick(this.dialog, view);
        }
    }
}
