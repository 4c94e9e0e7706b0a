/*
 * Completes a pay request at once by reporting a result to the PayManager singleton, without
 * opening any payment screen. As in the other payers, PatchProxy gets the first chance to take
 * each call through changeQuickRedirect.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WxnpPayer extends Payer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WxnpPayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d09b549ee9ac4b9c9bd2ed0f0b00478b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d09b549ee9ac4b9c9bd2ed0f0b00478b", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.android.cashier.payer.Payer
    public void pay(Activity activity, String payInfo, String extra) {
        if (PatchProxy.isSupport(new Object[]{activity, payInfo, extra}, this, changeQuickRedirect, false, "11863e9d1e0c06e901ff3119121361ea", 4611686018427387904L, new Class[]{Activity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, payInfo, extra}, this, changeQuickRedirect, false, "11863e9d1e0c06e901ff3119121361ea", new Class[]{Activity.class, String.class, String.class}, Void.TYPE);
        } else {
            // The result is reported under the "wxnppay" key with code 1 and null data, and it is
            // the same whatever activity, payInfo or extra are passed in.
            PayManager.getInstance().notifyResult("wxnppay", 1, null);
        }
    }
}
