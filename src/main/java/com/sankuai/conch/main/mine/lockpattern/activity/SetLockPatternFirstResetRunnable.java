/*
 * When run, it looks up the LockPatternView by R.id.lockPatternView through findCachedViewById on
 * each call, so it acts on whatever view the activity holds at that moment. clearPattern also
 * raises onPatternCleared on the view's listener before enableInput runs. When
 * PatchProxy.isSupport returns true, accessDispatch takes the call and neither step runs.
 */
package com.sankuai.conch.main.mine.lockpattern.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;
import com.sankuai.conch.main.mine.lockpattern.view.LockPatternView;

/**
 * Clears the drawn pattern and re-enables input on the captured activity. It holds the activity
 * strongly until the runnable is released.
 */
public final class SetLockPatternFirstResetRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SetLockPatternFirstActivity activity;

    public SetLockPatternFirstResetRunnable(SetLockPatternFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "548f5982e8919715c1d29e103c896ce6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "548f5982e8919715c1d29e103c896ce6", new Class[0], Void.TYPE);
            return;
        }
        ((LockPatternView) this.activity.findCachedViewById(R.id.lockPatternView)).clearPattern();
        ((LockPatternView) this.activity.findCachedViewById(R.id.lockPatternView)).enableInput();
    }
}
