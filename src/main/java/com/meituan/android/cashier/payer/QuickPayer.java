/*
 * Starts a quick payment by opening the pay type through PaymentNavigator.openUrl with request
 * code 1313. PayManager.onActivityResult maps that code to handleQuickBankResult, which turns the
 * returned pay_result extra into the callback's result code.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;

import com.meituan.android.pay.ui.PaymentNavigator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QuickPayer extends Payer {

    /**
     * Patch hook; when isSupport reports a patch for a method here, accessDispatch runs it in
     * place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public QuickPayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a29ce3b994494db3977a90f6e5ff5da", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a29ce3b994494db3977a90f6e5ff5da", new Class[0], void.class);
}
    }

    @Override
    public void pay(Activity activity, String payType, String payParam) {
        // A patched call returns at once, so the screen below is not opened as well.
        if (PatchProxy.isSupport(new Object[]{activity, payType, payParam}, this, changeQuickRedirect, false, "f995adaea541fc27ca47db9829e88f2d", 4611686018427387904L, new Class[]{Activity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, payType, payParam}, this, changeQuickRedirect, false, "f995adaea541fc27ca47db9829e88f2d", new Class[]{Activity.class, String.class, String.class}, void.class);
            return;
        }
        // The outcome comes back only through the host's activity result with code 1313, which has
        // to be forwarded to PayManager.
        PaymentNavigator.openUrl(activity, payType, 1313);
    }
}
