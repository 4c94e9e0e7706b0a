/*
 * Starts a bank-card payment by passing the pay type to PaymentNavigator.openUrl with request code
 * 1313. PayManager.onActivityResult sends that code to its quick-bank handler, so the outcome
 * comes back through the host activity's result and not through a return value.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;

import com.meituan.android.pay.ui.PaymentNavigator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BankPayer extends Payer {

    /**
     * Patch hook for this class; each method first asks PatchProxy.isSupport whether a patch
     * covers it and, if one does, hands the call to accessDispatch instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BankPayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ee61ea7f932e034216d3e0ae951679c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ee61ea7f932e034216d3e0ae951679c", new Class[0], void.class);
}
    }

    @Override
    public void pay(Activity activity, String payType, String payParam) {
        // When a patch handles the call, the return skips the normal launch so the payment is not
        // started twice.
        if (PatchProxy.isSupport(new Object[]{activity, payType, payParam}, this, changeQuickRedirect, false, "e6c2f299f3a84772ef90c86884890803", 4611686018427387904L, new Class[]{Activity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, payType, payParam}, this, changeQuickRedirect, false, "e6c2f299f3a84772ef90c86884890803", new Class[]{Activity.class, String.class, String.class}, void.class);
            return;
        }
        // The result must come back with request code 1313, because that is the code
        // onActivityResult maps to the quick-bank results.
        PaymentNavigator.openUrl(activity, payType, 1313);
    }
}
