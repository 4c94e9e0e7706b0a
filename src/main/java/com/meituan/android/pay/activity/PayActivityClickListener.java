/*
 * Adapts a view click into a call to PayActivity.handleClick with the activity given at
 * construction, so the handler receives whichever view was clicked. create and onClick each run
 * their own body only when PatchProxy.isSupport reports no redirect on changeQuickRedirect.
 */
package com.meituan.android.pay.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayActivityClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once; every click handled by this listener goes to this same activity.
     */
    private final PayActivity activity;

    public PayActivityClickListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    public static View.OnClickListener create(PayActivity payActivity) {
        return PatchProxy.isSupport(new Object[]{payActivity}, null, changeQuickRedirect, true, "b406aadb51765461198320e518bcd109", 4611686018427387904L, new Class[]{PayActivity.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{payActivity}, null, changeQuickRedirect, true, "b406aadb51765461198320e518bcd109", new Class[]{PayActivity.class}, View.OnClickListener.class) : new PayActivityClickListener(payActivity);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1f16c549752da77da76cefa55286911e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1f16c549752da77da76cefa55286911e", new Class[]{View.class}, Void.TYPE);
        } else {
            PayActivity.handleClick(this.activity, view);
        }
    }
}
