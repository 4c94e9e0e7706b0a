/*
 * Adapts a passport ResultCallback to a CheckNewMobileFragment: onResult casts the result to
 * String and passes it to the fragment's requestVerifyCode. The fragment is held in a final field
 * for the whole life of the callback.
 */
package com.meituan.passport.addifun.security.rebindphone;

import com.meituan.passport.proxy.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NewMobileCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CheckNewMobileFragment fragment;

    public NewMobileCallback(CheckNewMobileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory used in place of the constructor; it returns a new instance unless a registered
     * redirect handler supplies the result.
     */
    public static ResultCallback create(CheckNewMobileFragment fragment) {
        return PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "791ed3fbf7f0ae583353f66e9481bab3", 4611686018427387904L, new Class[]{CheckNewMobileFragment.class}, ResultCallback.class) ? (ResultCallback) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "791ed3fbf7f0ae583353f66e9481bab3", new Class[]{CheckNewMobileFragment.class}, ResultCallback.class) : new NewMobileCallback(fragment);
    }

    @Override
    public void onResult(Object result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "5fc74a7a0d00317688d8464d31ecb581", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "5fc74a7a0d00317688d8464d31ecb581", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A result that is not a String throws ClassCastException here; a null result passes
            // through the cast unchanged.
            this.fragment.requestVerifyCode((String) result);
        }
    }
}
