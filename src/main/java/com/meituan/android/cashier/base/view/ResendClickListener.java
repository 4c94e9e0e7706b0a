/*
 * Forwards clicks to the static VerifyClickHandler.handleResendClick, passing the stored
 * VerifyClickHandler, the stored ActionCallback and the clicked view. create returns a new
 * listener, and both create and onClick first let PatchProxy divert the call to accessDispatch
 * when changeQuickRedirect has a redirect registered.
 */
package com.meituan.android.cashier.base.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResendClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyClickHandler handler;
    private final ActionCallback callback;

    public ResendClickListener(VerifyClickHandler handler, ActionCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    public static View.OnClickListener create(VerifyClickHandler handler, ActionCallback callback) {
        return (PatchProxy.isSupport(new Object[]{handler, callback}, (Object) null, changeQuickRedirect, true, "412176fa2e8205ae69e13d24894c5857", 4611686018427387904L, new Class[]{VerifyClickHandler.class, ActionCallback.class}, View.OnClickListener.class)) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{handler, callback}, (Object) null, changeQuickRedirect, true, "412176fa2e8205ae69e13d24894c5857", new Class[]{VerifyClickHandler.class, ActionCallback.class}, View.OnClickListener.class) : new ResendClickListener(handler, callback);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a44f13f3d3cff40211ca77ae65a45599", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a44f13f3d3cff40211ca77ae65a45599", new Class[]{View.class}, Void.TYPE);
        } else {
            // Both stored values are fixed at construction and go out unchanged on every click;
            // the handler is reached only through this static method, not called directly.
            VerifyClickHandler.handleResendClick(this.handler, this.callback, view);
        }
    }
}
