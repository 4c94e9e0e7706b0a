/*
 * Adapts an ActionCallback into a View.OnClickListener: create builds one, and each click hands
 * the stored callback and the clicked view to PaymentView.onCallbackClick. Both the factory and
 * onClick first ask PatchProxy whether a redirect is registered on changeQuickRedirect; if so,
 * accessDispatch handles the call and the normal path is skipped.
 */
package com.meituan.android.cashier.base.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CallbackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ActionCallback callback;

    public CallbackClickListener(ActionCallback callback) {
        this.callback = callback;
    }

    public static View.OnClickListener create(ActionCallback callback) {
        // Returns a new listener on every call unless a redirect supplies the result.
        return (PatchProxy.isSupport(new Object[]{callback}, (Object) null, changeQuickRedirect, true, "64e1753668c8ca8e854210cbfc0a2e03", 4611686018427387904L, new Class[]{ActionCallback.class}, View.OnClickListener.class)) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{callback}, (Object) null, changeQuickRedirect, true, "64e1753668c8ca8e854210cbfc0a2e03", new Class[]{ActionCallback.class}, View.OnClickListener.class) : new CallbackClickListener(callback);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e575f8b91eae83c76a033f940ced7b37", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e575f8b91eae83c76a033f940ced7b37", new Class[]{View.class}, Void.TYPE);
        } else {
            // The listener holds no state beyond the callback, so every click sends the same
            // callback.
            PaymentView.onCallbackClick(this.callback, view);
        }
    }
}
