/*
 * When run, PatchProxy.isSupport is asked first; if it returns true, accessDispatch takes the call
 * and finishPatternSet is skipped. The activity is fixed in the constructor and never replaced.
 */
package com.sankuai.conch.main.mine.lockpattern.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runs the static finishPatternSet on the captured activity, holding the activity strongly until the runnable is
 * released.
 */
public final class SetLockPatternSecondExitRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SetLockPatternSecondActivity activity;

    public SetLockPatternSecondExitRunnable(SetLockPatternSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "509cf08b8ca161cc8e3a969433823850", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "509cf08b8ca161cc8e3a969433823850", new Class[0], Void.TYPE);
        } else {
            SetLockPatternSecondActivity.finishPatternSet(activity);
        }
    }
}
