/*
 * Binds one Payment to one HelloPayVerifyFragment so that a click on that payment's row reaches
 * the fragment's static handlePaymentClick with both values. Instances come from create. Like the
 * other listeners here, create and onClick hand the call to PatchProxy.accessDispatch when
 * PatchProxy.isSupport reports that changeQuickRedirect supports it, and otherwise run their own
 * body.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.android.pay.model.bean.Payment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HelloPayPaymentClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HelloPayVerifyFragment fragment;
    /**
     * Captured when the listener is made, so each row needs its own listener instance; one shared
     * instance would report the same payment for every row.
     */
    private final Payment payment;

    public HelloPayPaymentClickListener(HelloPayVerifyFragment fragment, Payment payment) {
        this.fragment = fragment;
        this.payment = payment;
    }

    public static View.OnClickListener create(HelloPayVerifyFragment fragment, Payment payment) {
        if (PatchProxy.isSupport(new Object[]{fragment, payment}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{HelloPayVerifyFragment.class, Payment.class}, View.OnClickListener.class)) {
            // A supported redirect decides the returned listener, and no
            // HelloPayPaymentClickListener is built.
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, payment}, null, changeQuickRedirect, true, "", new Class[]{HelloPayVerifyFragment.class, Payment.class}, View.OnClickListener.class);
        }
        return new HelloPayPaymentClickListener(fragment, payment);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
        } else {
            // Order of arguments is fragment, bound payment, then the clicked view.
            HelloPayVerifyFragment.handlePaymentClick(this.fragment, this.payment, view);
        }
    }
}
