/*
 * Passes a login result on to a ContainerFragment by implementing ResultCallback, whose onResult
 * receives an untyped Object. The create and onResult methods each check PatchProxy first and use
 * its dispatched result when a redirect is present. Otherwise create builds a new instance and
 * onResult hands the value to ContainerFragment.onLoginResult.
 */
package com.meituan.passport.mtui;

import com.meituan.passport.pojo.User;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ContainerUserCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ContainerFragment fragment;

    public ContainerUserCallback(ContainerFragment fragment) {
        this.fragment = fragment;
    }

    public static ResultCallback create(ContainerFragment fragment) {
        return PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "ca7263ac234649d06b96256774828b16", 4611686018427387904L, new Class[]{ContainerFragment.class}, ResultCallback.class) ? (ResultCallback) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "ca7263ac234649d06b96256774828b16", new Class[]{ContainerFragment.class}, ResultCallback.class) : new ContainerUserCallback(fragment);
    }

    @Override
    public void onResult(Object user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "2c2472256da2f3c5ba5adf06914b75e2", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "2c2472256da2f3c5ba5adf06914b75e2", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The cast assumes the producer delivers a User. Any other non-null type throws
            // ClassCastException here, while null reaches onLoginResult unchanged.
            ContainerFragment.onLoginResult(this.fragment, (User) user);
        }
    }
}
