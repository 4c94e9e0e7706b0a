/*
 * Thin Payer subclass with no state of its own; payInfo reaches the base class unparsed and
 * unchecked, and nothing here validates it.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Payer for alipaywap: sends every payment through startWebPay with payInfo. orderId is not used.
 */
public class AlipayWapPayer extends Payer {
    /**
     * Hook read by PatchProxy in each method below; it stays null unless assigned from outside,
     * and while PatchProxy.isSupport returns false the original bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AlipayWapPayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bd1454d9fdaff4f8073edeebbc0e193", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bd1454d9fdaff4f8073edeebbc0e193", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void pay(Activity activity, String payInfo, String orderId) {
        // When a patch takes over pay, startWebPay is skipped entirely.
        if (PatchProxy.isSupport(new Object[]{activity, payInfo, orderId}, this, changeQuickRedirect, false, "80c3f034c64b90e25f7469dc00c6290a", 4611686018427387904L, new Class[]{Activity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, payInfo, orderId}, this, changeQuickRedirect, false, "80c3f034c64b90e25f7469dc00c6290a", new Class[]{Activity.class, String.class, String.class}, Void.TYPE);
        } else {
            startWebPay(activity, payInfo);
        }
    }
}
