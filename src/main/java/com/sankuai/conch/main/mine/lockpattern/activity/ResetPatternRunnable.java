package com.sankuai.conch.main.mine.lockpattern.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;
import com.sankuai.conch.main.mine.lockpattern.view.LockPatternView;

/**
 * Clears the drawn pattern and then resets the view's state. View calls need the main thread, so
 * post this there. It serves the login check or the ordinary check, whichever it was made for.
 */
public final class ResetPatternRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final VerifyLockPatternLoginActivity activity;

    /**
     * Strong reference to the activity. A pending post of this runnable keeps that activity
     * reachable until it runs. The activity is fixed at construction and is never replaced.
     */
    public final VerifyLockPatternOrdinaryActivity ordinaryActivity;

    public ResetPatternRunnable(VerifyLockPatternLoginActivity verifyLockPatternLoginActivity) {
        this.activity = verifyLockPatternLoginActivity;
        this.ordinaryActivity = null;
    }

    public ResetPatternRunnable(VerifyLockPatternOrdinaryActivity activity) {
        super();
        this.activity = null;
        this.ordinaryActivity = activity;
    }

    @Override
    public final void run() {
        // The view is looked up again for each call instead of being kept in a field.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1628b6135d5db8460fe5fb44821ca71", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1628b6135d5db8460fe5fb44821ca71", new Class[0], Void.TYPE);
        } else if (this.activity != null) {
            ((LockPatternView) this.activity.findCachedViewById(R.id.lockPatternView)).clearPattern();
            ((LockPatternView) this.activity.findCachedViewById(R.id.lockPatternView)).resetState();
        } else if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b2736c33135ea5e415372af07de2124",
                4611686018427387904L, new Class[0], void.class)) {
            // With a patch loaded, neither call on the pattern view happens.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6b2736c33135ea5e415372af07de2124", new Class[0], void.class);
        } else {
            ((LockPatternView)this.ordinaryActivity.findCachedViewById(R.id.lockPatternView)).clearPattern();
            ((LockPatternView)this.ordinaryActivity.findCachedViewById(R.id.lockPatternView)).resetState();
        }
    }
}
