/*
 * Handles a tap on one row of BankCardListDialog, holding the dialog and the QRBankInfo the row
 * was built from. refreshBankList makes one per row through create. A tap goes through
 * dispatchBankItemClick to the dialog's private onBankItemClick, which picks a callback from the
 * card's fields and may then dismiss. Both create and onClick first give PatchProxy the chance to
 * take over the call.
 */
package com.meituan.android.quickpass.qrcode.widget;

import android.view.View;

import com.meituan.android.quickpass.qrcode.entity.QRBankInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BankItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final QRBankInfo bankInfo;
    private final BankCardListDialog dialog;

    public BankItemClickListener(BankCardListDialog bankCardListDialog, QRBankInfo qRBankInfo) {
        this.dialog = bankCardListDialog;
        this.bankInfo = qRBankInfo;
    }

    public static View.OnClickListener create(BankCardListDialog bankCardListDialog, QRBankInfo qRBankInfo) {
        // The static lookup passes null as its target because there is no instance; when no
        // redirect exists, a new listener is returned.
        return PatchProxy.isSupport(new Object[]{bankCardListDialog, qRBankInfo}, null, changeQuickRedirect, true, "e83cd04af299239e265708acf0e12fca", 4611686018427387904L, new Class[]{BankCardListDialog.class, QRBankInfo.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{bankCardListDialog, qRBankInfo}, null, changeQuickRedirect, true, "e83cd04af299239e265708acf0e12fca", new Class[]{BankCardListDialog.class, QRBankInfo.class}, View.OnClickListener.class) : new BankItemClickListener(bankCardListDialog, qRBankInfo);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d64fb536c4b7821d6aaf7268898da465", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d64fb536c4b7821d6aaf7268898da465", new Class[]{View.class}, Void.TYPE);
        } else {
            // Forwards the stored card, not anything read from the view, so the entry bound at
            // build time decides the outcome.
            BankCardListDialog.dispatchBankItemClick(this.dialog, this.bankInfo, view);
        }
    }
}
