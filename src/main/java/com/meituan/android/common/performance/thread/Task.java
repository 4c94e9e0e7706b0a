/*
 * Base class for units of work that put their logic in schedule. The final run calls schedule and
 * passes any Throwable to PerformanceManager.storeCrash under the label safeRun, so a failure in
 * schedule does not reach the thread or executor running the task.
 */
package com.meituan.android.common.performance.thread;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class Task implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void schedule();

    public Task() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab0cbaf966842bdc50d9f96e5ae3a8ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab0cbaf966842bdc50d9f96e5ae3a8ec", new Class[0], Void.TYPE);
        }
    }

    /**
     * Final so subclasses cannot bypass the catch; they override schedule instead.
     */
    public final void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c0fded39da94c2d7bd27fe5cf75c459", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c0fded39da94c2d7bd27fe5cf75c459", new Class[0], Void.TYPE);
            return;
        }
        try {
            schedule();
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "safeRun", false);
        }
    }
}
