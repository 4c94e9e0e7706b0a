/*
 * Hands a web-based payment to the startWebPay routine inherited from Payer, passing along the
 * activity and the payInfo string it receives. As in the other payers, PatchProxy.isSupport is
 * checked first, and if changeQuickRedirect takes the call it replaces the method body entirely.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WapPayer extends Payer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WapPayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "962df45480e91b706ce5ef93cd3bfd59", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "962df45480e91b706ce5ef93cd3bfd59", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.android.cashier.payer.Payer
    public void pay(Activity activity, String payInfo, String extra) {
        if (PatchProxy.isSupport(new Object[]{activity, payInfo, extra}, this, changeQuickRedirect, false, "4ab522f93a3e27101c1d60328cfc0438", 4611686018427387904L, new Class[]{Activity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, payInfo, extra}, this, changeQuickRedirect, false, "4ab522f93a3e27101c1d60328cfc0438", new Class[]{Activity.class, String.class, String.class}, Void.TYPE);
        } else {
            // payInfo is not checked here, so an empty or null value reaches startWebPay
            // unchanged.
            startWebPay(activity, payInfo);
        }
    }
}
