/*
 * Wraps a PaymentView in a Runnable so that running it calls PaymentView.runUpdate with that view,
 * which suits anything that accepts a Runnable, such as a Handler or View.post. create makes a new
 * instance, and both create and run let PatchProxy hand the call to accessDispatch when
 * changeQuickRedirect holds a redirect.
 */
package com.meituan.android.cashier.base.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaymentViewUpdater implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PaymentView view;

    public PaymentViewUpdater(PaymentView paymentView) {
        this.view = paymentView;
    }

    public static Runnable create(PaymentView paymentView) {
        return (PatchProxy.isSupport(new Object[]{paymentView}, (Object) null, changeQuickRedirect, true, "717926e8bfec4fdeed0ad58dec12eabf", 4611686018427387904L, new Class[]{PaymentView.class}, Runnable.class)) ? (Runnable) PatchProxy.accessDispatch(new Object[]{paymentView}, (Object) null, changeQuickRedirect, true, "717926e8bfec4fdeed0ad58dec12eabf", new Class[]{PaymentView.class}, Runnable.class) : new PaymentViewUpdater(paymentView);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6d7081d3f0afb39ba6818482ed664fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6d7081d3f0afb39ba6818482ed664fb", new Class[0], Void.TYPE);
        } else {
            PaymentView.runUpdate(this.view);
        }
    }
}
