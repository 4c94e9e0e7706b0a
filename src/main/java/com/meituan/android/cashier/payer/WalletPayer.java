/*
 * Starts a wallet payment by opening the pay type through PaymentNavigator.openUrl with request
 * code 1313. The result comes back as an activity result, which PayManager's quick-bank handler
 * turns into a "quickbank" notice to the callback.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;

import com.meituan.android.pay.ui.PaymentNavigator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WalletPayer extends Payer {

    /**
     * Patch hook; when a patch covers a method, the call is dispatched to it and the body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public WalletPayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5db3c9b49439291a05e9b96c8e16dba6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5db3c9b49439291a05e9b96c8e16dba6", new Class[0], void.class);
}
    }

    @Override
    public void pay(Activity activity, String payType, String payParam) {
        // When a patch handles pay, the return keeps the navigator from opening a second time.
        if (PatchProxy.isSupport(new Object[]{activity, payType, payParam}, this, changeQuickRedirect, false, "6df2a0e316c34d4f52bf66a58af9e03f", 4611686018427387904L, new Class[]{Activity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, payType, payParam}, this, changeQuickRedirect, false, "6df2a0e316c34d4f52bf66a58af9e03f", new Class[]{Activity.class, String.class, String.class}, void.class);
            return;
        }
        // Because this uses code 1313, wallet results are reported under the channel name
        // "quickbank", not under a wallet-specific name.
        PaymentNavigator.openUrl(activity, payType, 1313);
    }
}
