/*
 * Lets a progress source that reports plain Objects update an SmsFragment's send text, with create
 * as the factory and onProgress as the single forwarding point. A supported PatchProxy patch takes
 * over either call before the local code runs.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.callback.ProgressCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


/**
 * ProgressCallback that forwards each value to SmsFragment.dispatchSetSendText for the captured
 * fragment.
 */
public final class SmsFragmentStringCallback implements ProgressCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured at construction and never reassigned.
     */
    private final SmsFragment fragment;

    public SmsFragmentStringCallback(SmsFragment smsFragment) {
        this.fragment = smsFragment;
    }

    public static ProgressCallback create(SmsFragment smsFragment) {
        return PatchProxy.isSupport(new Object[]{smsFragment}, null, changeQuickRedirect, true, "f5dff6c0bbb1f38478a43af4318c783a", 4611686018427387904L, new Class[]{SmsFragment.class}, ProgressCallback.class) ? (ProgressCallback) PatchProxy.accessDispatch(new Object[]{smsFragment}, null, changeQuickRedirect, true, "f5dff6c0bbb1f38478a43af4318c783a", new Class[]{SmsFragment.class}, ProgressCallback.class) : new SmsFragmentStringCallback(smsFragment);
    }

    @Override
    public void onProgress(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "94b1a3fa1ded0f4671a1382dc26153ac", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "94b1a3fa1ded0f4671a1382dc26153ac", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Because of the cast, a null value is forwarded as a null String, while any
            // non-String value throws ClassCastException here before reaching the fragment.
            SmsFragment.dispatchSetSendText(this.fragment, (String) obj);
        }
    }
}
