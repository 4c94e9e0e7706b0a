/*
 * Routes an ActionCallback to MTCashierFragment.selectPaymentFromView, carrying one fragment and
 * one CashierPayment captured at construction. It has the same shape as PaymentConfirmListener but
 * ends in a different static method of the fragment, so swapping one listener for the other
 * changes which selection path runs.
 */
package com.meituan.android.cashier.fragment;

import com.meituan.android.cashier.base.view.ActionCallback;
import com.meituan.android.cashier.model.bean.CashierPayment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaymentRetryListener implements ActionCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final MTCashierFragment fragment;
    private final CashierPayment payment;

    public PaymentRetryListener(MTCashierFragment fragment, CashierPayment cashierPayment) {
        this.fragment = fragment;
        this.payment = cashierPayment;
    }

    /**
     * Creates a fresh listener on each call; nothing here rejects null arguments, so any null is
     * passed through to selectPaymentFromView when onAction runs.
     */
    public static ActionCallback create(MTCashierFragment fragment, CashierPayment cashierPayment) {
        if (PatchProxy.isSupport(new Object[]{fragment, cashierPayment}, null, changeQuickRedirect, true, "2ca84cf42d24459c5f0d3f507d415a17", 4611686018427387904L, new Class[]{MTCashierFragment.class, CashierPayment.class}, ActionCallback.class)) {
            return (ActionCallback) PatchProxy.accessDispatch(new Object[]{fragment, cashierPayment}, null, changeQuickRedirect, true, "2ca84cf42d24459c5f0d3f507d415a17", new Class[]{MTCashierFragment.class, CashierPayment.class}, ActionCallback.class);
        }
        return new PaymentRetryListener(fragment, cashierPayment);
    }

    @Override // com.meituan.android.cashier.base.view.ActionCallback
    public void onAction() {
        // A patched version replaces the forwarding call entirely rather than running before it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2083d05be2d89abd5519e7f317cefc7a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2083d05be2d89abd5519e7f317cefc7a", new Class[0], Void.TYPE);
        } else {
            MTCashierFragment.selectPaymentFromView(this.fragment, this.payment);
        }
    }
}
