/*
 * Delivers a result to a MobileIndexFragment by implementing ResultCallback and forwarding to the
 * static MobileIndexFragment.handleResultOf. The create and onResult methods each check PatchProxy
 * first and return its dispatched result when a redirect is present. Otherwise create builds a new
 * instance around the fragment.
 */
package com.meituan.passport.mtui;

import com.meituan.passport.pojo.model.UserBase;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MobileIndexCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MobileIndexFragment fragment;

    public MobileIndexCallback(MobileIndexFragment fragment) {
        this.fragment = fragment;
    }

    public static ResultCallback create(MobileIndexFragment fragment) {
        return PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "93d1bc3b7e1236c57a68d449fe97a4a7", 4611686018427387904L, new Class[]{MobileIndexFragment.class}, ResultCallback.class) ? (ResultCallback) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "93d1bc3b7e1236c57a68d449fe97a4a7", new Class[]{MobileIndexFragment.class}, ResultCallback.class) : new MobileIndexCallback(fragment);
    }

    @Override
    public void onResult(Object user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "bd176871e0a01da7bcbb38561848457b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "bd176871e0a01da7bcbb38561848457b", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The untyped result is cast to UserBase, so any other non-null type throws
            // ClassCastException before handleResultOf runs, and null is passed through.
            MobileIndexFragment.handleResultOf(this.fragment, (UserBase) user);
        }
    }
}
