/*
 * Forwards taps on the popup's login button to SsoPopupWindow, which emits the selected account
 * and closes itself. SsoPopupWindow builds one instance through create while it is being
 * constructed and sets it on its login button.
 */
package com.meituan.passport.sso;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SsoPopupWindow popup;
    public LoginClickListener(SsoPopupWindow popup) {
        this.popup = popup;
    }
    public static android.view.View.OnClickListener create(SsoPopupWindow popup) {
        // When a patch is installed for this factory, PatchProxy runs it and that patch's listener
        // is returned in place of a new instance.
        if (PatchProxy.isSupport(new Object[]{popup}, null, changeQuickRedirect, true, "f41370baa98e312fd2ba39c840445601", 4611686018427387904L, new Class[]{SsoPopupWindow.class}, android.view.View.OnClickListener.class)) {
            return (android.view.View.OnClickListener)PatchProxy.accessDispatch(new Object[]{popup}, null, changeQuickRedirect, true, "f41370baa98e312fd2ba39c840445601", new Class[]{SsoPopupWindow.class}, android.view.View.OnClickListener.class);
        } else {
            return new LoginClickListener(popup);
        }
    }

    @Override
    public void onClick(android.view.View view) {
        // Same patch check as in create: a patched onClick skips the forwarding below.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bd5c6b5c33496b7f926c1b43bf10d218", 4611686018427387904L, new Class[]{android.view.View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bd5c6b5c33496b7f926c1b43bf10d218", new Class[]{android.view.View.class}, Void.TYPE);
            return;
        }

        // Goes through the static dispatcher because startLogin is private to the popup.
        SsoPopupWindow.dispatchLoginClick(popup, view);
    }
}
