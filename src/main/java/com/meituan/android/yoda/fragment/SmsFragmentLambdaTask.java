/*
 * Runnable that calls SmsFragment.dispatchFocusPhone for the fragment given to create, so the
 * focus step can be posted and executed later. Both the factory and run consult PatchProxy first
 * and skip the local path when a patch handles the call.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final class SmsFragmentLambdaTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only state; it is set once and read on each run, so running the task twice dispatches
     * twice to the same fragment.
     */
    private final SmsFragment fragment;

    public SmsFragmentLambdaTask(SmsFragment smsFragment) {
        this.fragment = smsFragment;
    }

    public static Runnable create(SmsFragment smsFragment) {
        return PatchProxy.isSupport(new Object[]{smsFragment}, null, changeQuickRedirect, true, "dccffb0d97730bfb05ecf3ae246213b1", 4611686018427387904L, new Class[]{SmsFragment.class}, Runnable.class) ? (Runnable) PatchProxy.accessDispatch(new Object[]{smsFragment}, null, changeQuickRedirect, true, "dccffb0d97730bfb05ecf3ae246213b1", new Class[]{SmsFragment.class}, Runnable.class) : new SmsFragmentLambdaTask(smsFragment);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "063ea7d520159ee38002b436efede1e9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "063ea7d520159ee38002b436efede1e9", new Class[0], Void.TYPE);
        } else {
            SmsFragment.dispatchFocusPhone(this.fragment);
        }
    }
}
