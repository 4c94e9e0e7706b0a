/*
 * Keeps a running flag for a Runnable: run sets it to true, finish sets it to false, and isRunning
 * reads it, so a subclass can call super.run() and then loop while the flag holds.
 */
package com.meituan.android.common.performance.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Protected so subclasses can clear it directly as a stop request that their loop checks.
     */
    protected boolean mIsRunning;

    public IRunnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "266436e7b25d4d7d45ada996a7bb3e44", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "266436e7b25d4d7d45ada996a7bb3e44", new Class[0], Void.TYPE);
        } else {
            this.mIsRunning = false;
        }
    }

    public void finish() {
        this.mIsRunning = false;
    }

    public boolean isRunning() {
        return this.mIsRunning;
    }

    public void run() {
        this.mIsRunning = true;
    }
}
