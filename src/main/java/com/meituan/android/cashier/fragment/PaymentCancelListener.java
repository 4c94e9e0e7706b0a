/*
 * Wraps a fragment and one CashierPayment in a RefreshCallback so that, when onRefresh fires,
 * MTCashierFragment.updateSelectedPayment is handed exactly that pair. Both references are fixed
 * at construction, so each payment that should be refreshed needs its own instance.
 */
package com.meituan.android.cashier.fragment;

import com.meituan.android.cashier.base.view.RefreshCallback;
import com.meituan.android.cashier.model.bean.CashierPayment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaymentCancelListener implements RefreshCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held strongly for as long as this callback is referenced, so the fragment stays reachable
     * through it.
     */
    private final MTCashierFragment fragment;
    private final CashierPayment payment;

    public PaymentCancelListener(MTCashierFragment fragment, CashierPayment cashierPayment) {
        this.fragment = fragment;
        this.payment = cashierPayment;
    }

    /**
     * Factory used instead of the constructor; unless a patch intercepts, it returns a new
     * instance on each call, never a cached one.
     */
    public static RefreshCallback create(MTCashierFragment fragment, CashierPayment cashierPayment) {
        if (PatchProxy.isSupport(new Object[]{fragment, cashierPayment}, null, changeQuickRedirect, true, "fdbabe07e56ad5837029e48a024e5d24", 4611686018427387904L, new Class[]{MTCashierFragment.class, CashierPayment.class}, RefreshCallback.class)) {
            return (RefreshCallback) PatchProxy.accessDispatch(new Object[]{fragment, cashierPayment}, null, changeQuickRedirect, true, "fdbabe07e56ad5837029e48a024e5d24", new Class[]{MTCashierFragment.class, CashierPayment.class}, RefreshCallback.class);
        }
        return new PaymentCancelListener(fragment, cashierPayment);
    }

    @Override // com.meituan.android.cashier.base.view.RefreshCallback
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ffc4e5e287c8206e5775a36bfc1af080", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ffc4e5e287c8206e5775a36bfc1af080", new Class[0], Void.TYPE);
        } else {
            MTCashierFragment.updateSelectedPayment(this.fragment, this.payment);
        }
    }
}
