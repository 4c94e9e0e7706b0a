/*
 * Passes a click on any view it is attached to into VerifyPasswordFragment.handleClick together
 * with the fragment given at creation. Instances come from create. Both create and onClick defer
 * to PatchProxy.accessDispatch when changeQuickRedirect supports the call, and otherwise run their
 * own body.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyPasswordClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only state carried; the handler tells views apart by the clicked view it receives.
     */
    private final VerifyPasswordFragment fragment;

    public VerifyPasswordClickListener(VerifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(VerifyPasswordFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{VerifyPasswordFragment.class}, View.OnClickListener.class)) {
            // With a supporting redirect, the dispatched result is returned and no new listener is
            // built.
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "", new Class[]{VerifyPasswordFragment.class}, View.OnClickListener.class);
        }
        return new VerifyPasswordClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
        } else {
            // Forwards the fragment and the clicked view to the static handler.
            VerifyPasswordFragment.handleClick(this.fragment, v);
        }
    }
}
