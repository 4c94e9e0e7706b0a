/*
 * Builds a dialog callback bound to one fragment and one CashierPayment; when the dialog fires, it
 * hands both, with the dialog, to the static MTCashierFragment.discardDiscount. In onClick and
 * create, PatchProxy.isSupport is asked first, and accessDispatch replaces the body when a patch
 * claims it.
 */
package com.meituan.android.cashier.fragment;

import android.app.Dialog;

import com.meituan.android.cashier.model.bean.CashierPayment;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
Forwards dialog clicks to MTCashierFragment; PatchProxy lets a Robust patch take over the call.
*/
public final class CashierPaymentDialogCallback implements DialogFactory.DialogCallback {

    private final MTCashierFragment fragment;
    private final CashierPayment payment;

    public CashierPaymentDialogCallback(MTCashierFragment fragment, CashierPayment payment) { this.fragment = fragment; this.payment = payment; }

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onClick(Dialog dialog) {
        // Exactly one of accessDispatch and discardDiscount runs per click; the argument and Class
        // arrays both describe the single Dialog parameter and must stay in step.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "65a242108061f79b9c2cddda770afbfa", 4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "65a242108061f79b9c2cddda770afbfa", new Class[]{Dialog.class}, void.class);
        } else {
            MTCashierFragment.discardDiscount(fragment, payment, dialog);
        }
    }

    /**
     * Returns a new callback on each unpatched call, so each payment gets its own captured
     * fragment and payment pair.
     */
    public static DialogFactory.DialogCallback create(MTCashierFragment fragment, CashierPayment payment) {
        if (PatchProxy.isSupport(new Object[]{fragment, payment}, null, changeQuickRedirect, true, "28fe502c33fea2705b344ebdf5cf84c8", 4611686018427387904L, new Class[]{MTCashierFragment.class, CashierPayment.class}, DialogFactory.DialogCallback.class)) {
            return (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[]{fragment, payment}, null, changeQuickRedirect, true, "28fe502c33fea2705b344ebdf5cf84c8", new Class[]{MTCashierFragment.class, CashierPayment.class}, DialogFactory.DialogCallback.class);
        } else {
            return new CashierPaymentDialogCallback(fragment, payment);
        }
    }
}
