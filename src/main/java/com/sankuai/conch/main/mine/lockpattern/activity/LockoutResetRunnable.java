/*
 * Fallback for the lock-out check when the server's time can't be fetched.
 * VerifyLockPatternLoginActivity.onRequestException posts it to the pattern view, so it runs later
 * on the main thread and the lock state is worked out from the device clock.
 */
package com.sankuai.conch.main.mine.lockpattern.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passes the current wall-clock time to the activity's static updateLockState(activity, long).
 */
public final class LockoutResetRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final VerifyLockPatternLoginActivity activity;

    public LockoutResetRunnable(VerifyLockPatternLoginActivity verifyLockPatternLoginActivity) {
        this.activity = verifyLockPatternLoginActivity;
    }

    @Override
    public final void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "533fa162d2451176fa04af1eb93f0dc2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "533fa162d2451176fa04af1eb93f0dc2", new Class[0], Void.TYPE);
        } else {
            // The time is read when the runnable runs, not when it is posted, so any delay before
            // the post runs is counted.
            VerifyLockPatternLoginActivity.updateLockState(this.activity, System.currentTimeMillis());
        }
    }
}
