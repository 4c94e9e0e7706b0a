/*
 * Handles a tap on the dialog's close icon: refreshBankList attaches one made through create. A
 * tap goes through dispatchCloseClick to onCloseClick, which dismisses the dialog without calling
 * any callback.
 */
package com.meituan.android.quickpass.qrcode.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BankCardListDialog dialog;

    public DismissClickListener(BankCardListDialog bankCardListDialog) {
        this.dialog = bankCardListDialog;
    }

    public static View.OnClickListener create(BankCardListDialog bankCardListDialog) {
        // The static lookup passes null as its target because there is no instance; when no
        // redirect exists, a new listener bound to the given dialog is returned.
        return PatchProxy.isSupport(new Object[]{bankCardListDialog}, null, changeQuickRedirect, true, "198148e7285aabb2f36067160ccb5bb7", 4611686018427387904L, new Class[]{BankCardListDialog.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{bankCardListDialog}, null, changeQuickRedirect, true, "198148e7285aabb2f36067160ccb5bb7", new Class[]{BankCardListDialog.class}, View.OnClickListener.class) : new DismissClickListener(bankCardListDialog);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "cdbdee3f056d52c83322078ba2c6cc83", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "cdbdee3f056d52c83322078ba2c6cc83", new Class[]{View.class}, Void.TYPE);
        } else {
            // The view is passed along, but onCloseClick does not use it, so the same dismiss
            // happens whichever view was tapped.
            BankCardListDialog.dispatchCloseClick(this.dialog, view);
        }
    }
}
