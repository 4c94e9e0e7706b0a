/*
 * Clears the drawn pattern from the activity's LockPatternView and returns the view to its normal
 * state. onPatternWrong posts it one second after a wrong try, so the wrong pattern stays visible
 * before the user may draw again. PatchProxy may hand the call to changeQuickRedirect instead.
 */
package com.sankuai.conch.main.mine.lockpattern.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;
import com.sankuai.conch.main.mine.lockpattern.view.LockPatternView;

/**
 * 设置LockPatternView显示状态
 */
public final class ResetPatternDelayRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The view is looked up through this activity's view cache each time run is called, not held
     * here.
     */
    public final VerifyLockPatternOrdinaryActivity activity;

    @Override
    public final void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ffa603775c49958a90a65917eec60efc",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ffa603775c49958a90a65917eec60efc", new Class[0], void.class);
        } else {
            ((LockPatternView)this.activity.findCachedViewById(R.id.lockPatternView)).clearPattern();
            ((LockPatternView)this.activity.findCachedViewById(R.id.lockPatternView)).resetState();
        }
    }

    public ResetPatternDelayRunnable(VerifyLockPatternOrdinaryActivity activity) {
        super();
        this.activity = activity;
    }
}
