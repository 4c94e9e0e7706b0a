/*
 * Wraps one payment launch as a Runnable so it can be posted or run later. create builds an
 * instance that holds the activity, the payment parameter and a Handler, and run passes all three
 * to PaymentLauncher.launch. Because the fields are final, each instance launches with exactly the
 * values it was given at creation.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayStartRunnable implements Runnable {
    /**
     * Patch hook; create and run check it before doing their normal work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The runnable keeps a strong reference to the activity until it is run and released.
     */
    private final Activity activity;
    private final String payParam;
    private final Handler handler;

    public PayStartRunnable(Activity activity, String payParam, Handler handler) {
        this.activity = activity;
        this.payParam = payParam;
        this.handler = handler;
    }

    /**
     * A patch can make this factory return a different Runnable; otherwise it builds a new
     * PayStartRunnable around the three arguments.
     */
    public static Runnable create(Activity activity, String payParam, Handler handler) {
        if (PatchProxy.isSupport(new Object[]{activity, payParam, handler}, null, changeQuickRedirect, true,
                "ba9a7ff5ea779d160b822e496391f03f", 4611686018427387904L, new Class[]{Activity.class, String.class, Handler.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{activity, payParam, handler}, null, changeQuickRedirect, true,
                    "ba9a7ff5ea779d160b822e496391f03f",
                    new Class[]{Activity.class, String.class, Handler.class}, Runnable.class);
}
        return new PayStartRunnable(activity, payParam, handler);
    }

    @Override
    public void run() {
        // void.class and Void.TYPE are the same Class object in Java, so this check matches the
        // Void.TYPE form used by the other methods.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eef9f578a185f082bdd31377ad9430cc", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eef9f578a185f082bdd31377ad9430cc", new Class[0],
                    void.class);
        } else {
            // The launch runs on whichever thread executes this Runnable.
            PaymentLauncher.launch(activity, payParam, handler);
        }
    }

}
