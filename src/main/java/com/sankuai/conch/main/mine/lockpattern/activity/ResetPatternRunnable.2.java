package com.sankuai.conch.main.mine.lockpattern.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;
import com.sankuai.conch.main.mine.lockpattern.view.LockPatternView;

/**
 * 设置LockPatternView显示状态
 */
public final class ResetPatternRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Strong reference to the activity. A pending post of this runnable keeps that activity
     * reachable until it runs.
     */
    public final VerifyLockPatternOrdinaryActivity activity;

    @Override
    public final void run() {
        // With a patch loaded, neither call on the pattern view happens.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b2736c33135ea5e415372af07de2124",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6b2736c33135ea5e415372af07de2124", new Class[0], void.class);
        } else {
            ((LockPatternView)this.activity.f(R.id.lockPatternView)).a();
            ((LockPatternView)this.activity.f(R.id.lockPatternView)).c();
        }
    }
    /**
     * The activity is fixed at construction and is never replaced.
     */
    public ResetPatternRunnable(VerifyLockPatternOrdinaryActivity activity) {
        super();
        this.activity = activity;
    }
}
