/*
 * Builds a FinishCallback bound to one SmsFragment, so code that knows only the FinishCallback
 * interface can reset that fragment's countdown when it finishes. Construction goes through
 * create, and both create and onFinish let a supported PatchProxy patch take the call before the
 * local path runs.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.callback.FinishCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


/**
 * FinishCallback that forwards onFinish to SmsFragment.dispatchResetCountDown for the fragment
 * given at construction.
 */
public final class SmsFragmentCallback implements FinishCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held for the callback's lifetime and passed on as is; there is no null check here, so a null
     * fragment reaches dispatchResetCountDown unchanged.
     */
    private final SmsFragment fragment;

    public SmsFragmentCallback(SmsFragment smsFragment) {
        this.fragment = smsFragment;
    }

    public static FinishCallback create(SmsFragment smsFragment) {
        // With a supported patch the patch's FinishCallback is returned, so the result need not be
        // this class.
        return PatchProxy.isSupport(new Object[]{smsFragment}, null, changeQuickRedirect, true, "f3510be7ed86d5a611889a1ec05ae1f0", 4611686018427387904L, new Class[]{SmsFragment.class}, FinishCallback.class) ? (FinishCallback) PatchProxy.accessDispatch(new Object[]{smsFragment}, null, changeQuickRedirect, true, "f3510be7ed86d5a611889a1ec05ae1f0", new Class[]{SmsFragment.class}, FinishCallback.class) : new SmsFragmentCallback(smsFragment);
    }

    @Override
    public void onFinish() {
        // Passes this and false, marking an instance call with no arguments and a void result.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "091f00233e9e638e7e78eb06a8deab0e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "091f00233e9e638e7e78eb06a8deab0e", new Class[0], Void.TYPE);
        } else {
            SmsFragment.dispatchResetCountDown(this.fragment);
        }
    }
}
