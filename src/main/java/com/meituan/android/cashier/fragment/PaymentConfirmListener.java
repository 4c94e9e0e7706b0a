/*
 * Adapts the ActionCallback interface to MTCashierFragment.selectPayment. The fragment and payment
 * given at creation are stored, and each onAction call passes them on unchanged. No other state is
 * kept, so repeated actions repeat the same call with the same arguments.
 */
package com.meituan.android.cashier.fragment;

import com.meituan.android.cashier.base.view.ActionCallback;
import com.meituan.android.cashier.model.bean.CashierPayment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaymentConfirmListener implements ActionCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final MTCashierFragment fragment;
    /**
     * Not copied: the same CashierPayment object the caller passed is what selectPayment receives
     * later, so any changes made to it in between are seen.
     */
    private final CashierPayment payment;

    public PaymentConfirmListener(MTCashierFragment fragment, CashierPayment cashierPayment) {
        this.fragment = fragment;
        this.payment = cashierPayment;
    }

    /**
     * Returns the interface type so callers depend only on ActionCallback; a patch may supply a
     * different object.
     */
    public static ActionCallback create(MTCashierFragment fragment, CashierPayment cashierPayment) {
        if (PatchProxy.isSupport(new Object[]{fragment, cashierPayment}, null, changeQuickRedirect, true, "a7fb00dd38859fda4fddcf8638da9f5d", 4611686018427387904L, new Class[]{MTCashierFragment.class, CashierPayment.class}, ActionCallback.class)) {
            return (ActionCallback) PatchProxy.accessDispatch(new Object[]{fragment, cashierPayment}, null, changeQuickRedirect, true, "a7fb00dd38859fda4fddcf8638da9f5d", new Class[]{MTCashierFragment.class, CashierPayment.class}, ActionCallback.class);
        }
        return new PaymentConfirmListener(fragment, cashierPayment);
    }

    @Override // com.meituan.android.cashier.base.view.ActionCallback
    public void onAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc486938d29fda8bce1893f20ed1576c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc486938d29fda8bce1893f20ed1576c", new Class[0], Void.TYPE);
        } else {
            MTCashierFragment.selectPayment(this.fragment, this.payment);
        }
    }
}
