/*
 * Sends a click on a verify control to HelloPayVerifyFragment.handleVerifyClick together with the
 * fragment captured at construction. Instances are normally obtained from create. Each entry point
 * checks PatchProxy against changeQuickRedirect first and only runs its own code when no redirect
 * takes the call.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HelloPayVerifyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment whose handler runs on click; it is set once and never replaced.
     */
    private final HelloPayVerifyFragment fragment;

    public HelloPayVerifyClickListener(HelloPayVerifyFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(HelloPayVerifyFragment fragment) {
        // Redirected creation returns the dispatched listener; otherwise a plain instance is built
        // below.
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{HelloPayVerifyFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "", new Class[]{HelloPayVerifyFragment.class}, View.OnClickListener.class);
        }
        return new HelloPayVerifyClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
        } else {
            // The click is handed to the fragment unchanged; this class adds no logic of its own.
            HelloPayVerifyFragment.handleVerifyClick(this.fragment, view);
        }
    }
}
