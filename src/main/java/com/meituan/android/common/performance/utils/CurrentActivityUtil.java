/*
 * Holds the process-wide state that CurrentActivityLifecycleCallbacks reads and writes: the last
 * created activity's toString, a list of activity names, and the Application used to register the
 * callbacks. The expected order is init, then startWatchingActivities; without init, no callbacks
 * are registered. getInstance lazily creates one instance under the class lock. release
 * unregisters the callbacks and drops the instance, so the next getInstance builds a fresh one
 * with an empty stack. Every method except init lets PatchProxy take over first.
 */
package com.meituan.android.common.performance.utils;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

public class CurrentActivityUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written under the class lock in getInstance but read and cleared in release without it;
     * volatile makes those writes visible to other threads.
     */
    private static volatile CurrentActivityUtil mInstance;
    public Application application;
    /**
     * Full Activity.toString() of the most recently created activity; reset to empty by
     * stopWatchingActivities.
     */
    public String _currentAcitivity;
    /**
     * Names are appended on create and removed on destroy or on a resume mismatch; duplicates are
     * kept.
     */
    public LinkedList<String> activityStack;
    /**
     * One callbacks object per instance, so the unregister in stopWatchingActivities removes the
     * same object that startWatchingActivities registered.
     */
    private CurrentActivityLifecycleCallbacks callbacks;

    public CurrentActivityUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b537e0facba76b551694b7df7eb568c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b537e0facba76b551694b7df7eb568c", new Class[0], Void.TYPE);
            return;
        }
        this._currentAcitivity = "";
        this.activityStack = new LinkedList<>();
        this.callbacks = new CurrentActivityLifecycleCallbacks();
    }

    /**
     * The synchronized method and the inner block use the same class monitor, so at most one
     * instance is created even under concurrent first calls.
     */
    public static synchronized CurrentActivityUtil getInstance() {
        CurrentActivityUtil currentActivityUtil;
        synchronized (CurrentActivityUtil.class) {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fe01169cc085d17566f9fa2f971eb835", 4611686018427387904L, new Class[0], CurrentActivityUtil.class)) {
                currentActivityUtil = (CurrentActivityUtil) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fe01169cc085d17566f9fa2f971eb835", new Class[0], CurrentActivityUtil.class);
            } else {
                if (mInstance == null) {
                    mInstance = new CurrentActivityUtil();
                }
                currentActivityUtil = mInstance;
            }
        }
        return currentActivityUtil;
    }

    public static void release() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ab39fee669d5c2e0878cf436319d3aca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ab39fee669d5c2e0878cf436319d3aca", new Class[0], Void.TYPE);
        } else {
            // This unregisters the callbacks from the application and then drops the reference.
            CurrentActivityUtil instance = mInstance;
            if (instance != null) {
                // Unregistering happens before the reference is cleared; once mInstance is null,
                // the old callbacks could no longer be reached to remove them.
                instance.stopWatchingActivities();
            }
            mInstance = null;
        }
    }

    private void stopWatchingActivities() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da53912c20949d05c01d02d6cc57f7f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da53912c20949d05c01d02d6cc57f7f6", new Class[0], Void.TYPE);
            return;
        }
        this._currentAcitivity = "";
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this.callbacks);
        }
    }

    /**
     * Only stores the Application, with no registration and no PatchProxy check; call it before
     * startWatchingActivities.
     */
    public void init(Application app) {
        this.application = app;
    }

    public void startWatchingActivities() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd0da0556aa1815e7a8641ead95f5ab1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd0da0556aa1815e7a8641ead95f5ab1", new Class[0], Void.TYPE);
            return;
        }
        // Stopping first means repeated start calls do not register the same callbacks object
        // twice, and it also clears the stored current activity.
        stopWatchingActivities();
        if (this.application != null) {
            this.application.registerActivityLifecycleCallbacks(this.callbacks);
        }
    }
}
