/*
 * Adapts the SMS observer's PopupListener to a CheckNewMobileFragment by passing each popup state
 * on to the fragment's requestSmsPermission.
 */
package com.meituan.passport.addifun.security.rebindphone;

import com.meituan.passport.sms.SmsObserver.PopupListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NewMobileStateListener implements PopupListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CheckNewMobileFragment fragment;

    public NewMobileStateListener(CheckNewMobileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Static factory returning a new listener bound to the given fragment, unless a redirect
     * handler supplies the result.
     */
    public static PopupListener create(CheckNewMobileFragment fragment) {
        return PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "3141c9f444e3c3138f7a549df04fae28", 4611686018427387904L, new Class[]{CheckNewMobileFragment.class}, PopupListener.class) ? (PopupListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "3141c9f444e3c3138f7a549df04fae28", new Class[]{CheckNewMobileFragment.class}, PopupListener.class) : new NewMobileStateListener(fragment);
    }

    @Override
    public void onPopup(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "8d599a3ec9d90e5d366e288568d0485c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "8d599a3ec9d90e5d366e288568d0485c", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The int state is passed on untouched; the fragment decides what each value means.
            this.fragment.requestSmsPermission(state);
        }
    }
}
