/*
 * Base type for the payment channels. Each subclass implements pay to start its channel from an
 * activity. startWebPay opens MTCPayWebActivity on a URL with request code 2323, the code
 * PayManager.onActivityResult treats as the alipaywap result, so a web payment is reported as
 * success only when that screen returns RESULT_OK.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;
import android.content.Intent;

import com.meituan.android.cashier.activity.MTCPayWebActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class Payer {
    /**
     * Patch hook; when a patch covers a method here, the call is dispatched to it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Payer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98c2223931d02d9cfff1e7edf3366983", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98c2223931d02d9cfff1e7edf3366983", new Class[0], void.class);
}
    }

    /**
     * Implementations here either start a screen whose result returns through
     * PayManager.onActivityResult, or report straight to PayManager, as CreditPayer does.
     */
    public abstract void pay(final Activity activity, String payType, String payParam);

    public static void startWebPay(Activity activity, String url) {
        if (PatchProxy.isSupport(new Object[]{activity, url}, null, changeQuickRedirect, true, "d5ddfdcd56ac6b3e9aa09edcc8179c88", 4611686018427387904L, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, url}, null, changeQuickRedirect, true, "d5ddfdcd56ac6b3e9aa09edcc8179c88", new Class[]{Activity.class, String.class}, void.class);
            return;
        }
        Intent intent = new Intent(activity, MTCPayWebActivity.class);
        intent.putExtra("url", url);
        // The payment is started for a result so the outcome lands in the host's onActivityResult,
        // which must pass it to PayManager for any callback to fire.
        activity.startActivityForResult(intent, 2323);
    }

}
