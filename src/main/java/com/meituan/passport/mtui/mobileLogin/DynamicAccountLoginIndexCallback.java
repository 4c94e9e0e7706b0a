/*
 * Connects an SmsObserver to a DynamicAccountLoginFragment by acting as its PopupListener. When
 * the observer reports a popup, onPopup asks PatchProxy first and otherwise calls the fragment.
 * create builds the listener under the same check, so the callback can be swapped at either step.
 */
package com.meituan.passport.mtui.mobileLogin;

import com.meituan.passport.sms.SmsObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * SmsObserver popup listener. The int reported by the observer goes unchanged to
 * DynamicAccountLoginFragment.requestReadSmsPermission.
 */
public final class DynamicAccountLoginIndexCallback implements SmsObserver.PopupListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final reference to the fragment that receives every popup report; it is set once in the
     * constructor and never replaced.
     */
    private final DynamicAccountLoginFragment fragment;

    public DynamicAccountLoginIndexCallback(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static SmsObserver.PopupListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] objArr = {dynamicAccountLoginFragment};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "61cd662cbd10c314d607c08cc4b30519", 4611686018427387904L, new Class[]{DynamicAccountLoginFragment.class}, SmsObserver.PopupListener.class)) {
            return (SmsObserver.PopupListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "61cd662cbd10c314d607c08cc4b30519", new Class[]{DynamicAccountLoginFragment.class}, SmsObserver.PopupListener.class);
        }
        return new DynamicAccountLoginIndexCallback(dynamicAccountLoginFragment);
    }

    @Override // com.meituan.passport.sms.SmsObserver.PopupListener
    public void onPopup(int i) {
        // Integer.valueOf boxes the int so it can sit in objArr. The Class array still names
        // Integer.TYPE, so the match is made against the primitive parameter, not against Integer.
        Object[] objArr = {Integer.valueOf(i)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9e0317311fb1fc92c3b3ab17bc9491f4", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9e0317311fb1fc92c3b3ab17bc9491f4", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The value is forwarded without range checks; a zero or negative int reaches the
            // fragment the same way as any other.
            this.fragment.requestReadSmsPermission(i);
        }
    }
}
