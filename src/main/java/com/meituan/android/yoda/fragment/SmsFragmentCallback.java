package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.callback.ActionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * ActionCallback that forwards onAction to SmsFragment.dispatchResetCountDown for the fragment
 * given at construction.
 */
public final class SmsFragmentCallback implements ActionCallback {
    public static ChangeQuickRedirect redirect;
    private final SmsFragment fragment;

    public SmsFragmentCallback(SmsFragment smsFragment) {
        this.fragment = smsFragment;
    }

    public static ActionCallback create(SmsFragment smsFragment) {
        // With a supported patch the patch's ActionCallback is returned, so the result need not be
        // this class.
        return PatchProxy.isSupport(new Object[]{smsFragment}, null, redirect, true, "f3510be7ed86d5a611889a1ec05ae1f0", 4611686018427387904L, new Class[]{SmsFragment.class}, ActionCallback.class) ? (ActionCallback) PatchProxy.accessDispatch(new Object[]{smsFragment}, null, redirect, true, "f3510be7ed86d5a611889a1ec05ae1f0", new Class[]{SmsFragment.class}, ActionCallback.class) : new SmsFragmentCallback(smsFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void onAction() {
        // Both PatchProxy calls carry the same key string. When it is supported, the patch runs
        // and the reset below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "091f00233e9e638e7e78eb06a8deab0e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "091f00233e9e638e7e78eb06a8deab0e", new Class[0], Void.TYPE);
        } else {
            SmsFragment.dispatchResetCountDown(this.fragment);
        }
    }
}
