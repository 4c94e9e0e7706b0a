/*
 * Receives the confirmation from a VoiceConfirmDialogFragment and hands the confirmed string to a
 * DynamicAccountLoginFragment. create and onConfirm each ask PatchProxy first and run their own
 * body only when it declines. The fragment's matching getRequestCode is read by
 * RequestCodeParamProvider, so the two classes work on the same fragment type from opposite sides.
 */
package com.meituan.passport.mtui.mobileLogin;

import com.meituan.passport.dialogs.VoiceConfirmDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * VoiceConfirmDialogFragment listener that passes the confirmed string to
 * DynamicAccountLoginFragment.setRequestCode.
 */
public final class DynamicAccountLoginVoiceConfirmCallback implements VoiceConfirmDialogFragment.VoiceConfirmListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment that receives every confirmation; it is fixed for the lifetime of the listener.
     */
    private final DynamicAccountLoginFragment fragment;

    public DynamicAccountLoginVoiceConfirmCallback(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static VoiceConfirmDialogFragment.VoiceConfirmListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] objArr = {dynamicAccountLoginFragment};
        // The boolean true and null receiver mark this as the static factory check; the Class
        // array holds just the fragment type, matching the single entry in objArr.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "306842047d43d2ccc915644260118be0", 4611686018427387904L, new Class[]{DynamicAccountLoginFragment.class}, VoiceConfirmDialogFragment.VoiceConfirmListener.class)) {
            return (VoiceConfirmDialogFragment.VoiceConfirmListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "306842047d43d2ccc915644260118be0", new Class[]{DynamicAccountLoginFragment.class}, VoiceConfirmDialogFragment.VoiceConfirmListener.class);
        }
        return new DynamicAccountLoginVoiceConfirmCallback(dynamicAccountLoginFragment);
    }

    @Override // com.meituan.passport.dialogs.VoiceConfirmDialogFragment.VoiceConfirmListener
    public void onConfirm(String requestCode) {
        Object[] objArr = {requestCode};
        // String.class must stay at the same index as requestCode in objArr.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ae3fef1632e1be1b9de3bfb53cc90369", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            // When PatchProxy accepts the call, its dispatch returns nothing and setRequestCode is
            // skipped entirely for this confirmation.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ae3fef1632e1be1b9de3bfb53cc90369", new Class[]{String.class}, Void.TYPE);
        } else {
            // The string is passed on untouched. An empty or null value is not filtered here and
            // reaches the fragment as given.
            this.fragment.setRequestCode(requestCode);
        }
    }
}
