package com.sankuai.conch.main.mine.lockpattern.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;
import com.sankuai.conch.main.mine.lockpattern.view.LockPatternView;

/**
 * Clears the drawn pattern and then resets the view's state. View calls need the main thread, so
 * post this there.
 */
public final class ResetPatternRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final VerifyLockPatternLoginActivity activity;

    public ResetPatternRunnable(VerifyLockPatternLoginActivity verifyLockPatternLoginActivity) {
        this.activity = verifyLockPatternLoginActivity;
    }

    @Override
    public final void run() {
        // The view is looked up again for each call instead of being kept in a field.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1628b6135d5db8460fe5fb44821ca71", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1628b6135d5db8460fe5fb44821ca71", new Class[0], Void.TYPE);
        } else {
            ((LockPatternView) this.activity.f(R.id.lockPatternView)).clearPattern();
            ((LockPatternView) this.activity.f(R.id.lockPatternView)).resetState();
        }
    }
}
