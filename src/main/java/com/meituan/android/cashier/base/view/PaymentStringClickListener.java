/*
 * Pairs a PaymentView with a fixed string and forwards each click, with the clicked view, to
 * PaymentView.onTextClick. create returns a new listener; before their normal path, create and
 * onClick each let PatchProxy divert the call to accessDispatch when changeQuickRedirect holds a
 * redirect.
 */
package com.meituan.android.cashier.base.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaymentStringClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and passed unchanged on every click.
     */
    private final String text;
    private final PaymentView view;

    public PaymentStringClickListener(PaymentView paymentView, String text) {
        this.view = paymentView;
        this.text = text;
    }

    public static View.OnClickListener create(PaymentView paymentView, String text) {
        return (PatchProxy.isSupport(new Object[]{paymentView, text}, (Object) null, changeQuickRedirect, true, "c6b91e9a5ce9162132ae800b8a17b5ee", 4611686018427387904L, new Class[]{PaymentView.class, String.class}, View.OnClickListener.class)) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{paymentView, text}, (Object) null, changeQuickRedirect, true, "c6b91e9a5ce9162132ae800b8a17b5ee", new Class[]{PaymentView.class, String.class}, View.OnClickListener.class) : new PaymentStringClickListener(paymentView, text);
    }

    @Override
    public void onClick(View clicked) {
        if (PatchProxy.isSupport(new Object[]{clicked}, this, changeQuickRedirect, false, "1217c6826557ba82c7e16b9ea63af113", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clicked}, this, changeQuickRedirect, false, "1217c6826557ba82c7e16b9ea63af113", new Class[]{View.class}, Void.TYPE);
        } else {
            // All click handling happens in PaymentView; this class only carries the two values
            // there.
            PaymentView.onTextClick(this.view, this.text, clicked);
        }
    }
}
