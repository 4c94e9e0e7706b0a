/*
 * Tracks which activity the app is showing and feeds load-time measurements, using Android
 * lifecycle events. On creation, the activity's class-name part is taken from its toString (the
 * text before '@'). That name is stored in the shared CurrentActivityUtil singleton as the current
 * activity, appended to its activityStack, and a load-time start is recorded. On resume, a GUI
 * timing is recorded against the stored name; on destroy, the name is removed from the stack and
 * reported. Each non-empty handler lets PatchProxy take over first and swallows any Throwable, so
 * lifecycle dispatch keeps going.
 */
package com.meituan.android.common.performance.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.android.common.performance.LoadTimeAnalyser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CurrentActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CurrentActivityLifecycleCallbacks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2de0c8bf509759c36371978dafe5e26e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2de0c8bf509759c36371978dafe5e26e", new Class[0], Void.TYPE);
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // When PatchProxy.isSupport reports a redirect for this signature, the arguments go to
        // accessDispatch and the return skips the body below.
        if (PatchProxy.isSupport(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "eacc8d0dee2db9630625195b4b4dfd30", 4611686018427387904L, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "eacc8d0dee2db9630625195b4b4dfd30", new Class[]{Activity.class, Bundle.class}, Void.TYPE);
            return;
        }
        try {
            // The full toString value is stored, not the trimmed name, so onActivityResumed has to
            // trim it again on each call.
            CurrentActivityUtil.getInstance()._currentAcitivity = activity.toString();
            // class name part of Activity.toString(), before the '@'
            int index = CurrentActivityUtil.getInstance()._currentAcitivity.indexOf(64);
            String activityName = CurrentActivityUtil.getInstance()._currentAcitivity.substring(0, index);
            // The trimmed name is the key for both the stack entry and the load-time start, e.g.
            // "com.example.MainActivity@1a2b" becomes "com.example.MainActivity"; later removals
            // and reports must derive the name the same way to match.
            activityStackLogic(activityName, true);
            LoadTimeAnalyser.loadTimeStart(activityName, true);
        } catch (Throwable th) {
        }
    }

    /**
     * A true flag appends the name to the end of the shared list; false removes only the first
     * equal entry. So if two instances of the same class were created, one removal leaves one
     * entry behind.
     */
    private void activityStackLogic(String curActivityName, boolean flag) {
        // The boolean is packed as a Byte of 1 or 0 for the dispatch argument array.
        if (PatchProxy.isSupport(new Object[]{curActivityName, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "463520f2a8aa2f6f3c2dc8cef0c4c2a6", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{curActivityName, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "463520f2a8aa2f6f3c2dc8cef0c4c2a6", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else if (flag) {
            CurrentActivityUtil.getInstance().activityStack.add(curActivityName);
        } else {
            CurrentActivityUtil.getInstance().activityStack.remove(curActivityName);
        }
    }

    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "9af9e3655b7aa9676fb3e113a0c7dca8", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "9af9e3655b7aa9676fb3e113a0c7dca8", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        try {
            // If the destroyed activity's string has no '@', indexOf returns -1 and substring
            // throws, so nothing is removed or reported.
            int index = activity.toString().indexOf(64);
            // The name comes from the destroyed activity itself, not the stored current one, so
            // destroying a background activity removes and reports that activity.
            String activityName = activity.toString().substring(0, index);
            activityStackLogic(activityName, false);
            LoadTimeAnalyser.loadTimeReport(activityName, true);
        } catch (Throwable th) {
        }
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "a6750caa74285bee49db331f93245888", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "a6750caa74285bee49db331f93245888", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        try {
            // If no activity has been created yet, the stored string is empty, indexOf gives -1
            // and substring throws; the catch then skips both the stack update and the timing.
            int index = CurrentActivityUtil.getInstance()._currentAcitivity.indexOf(64);
            String curActivityName = CurrentActivityUtil.getInstance()._currentAcitivity.substring(0, index);
            int index2 = activity.toString().indexOf(64);
            String activityName = activity.toString().substring(0, index2);
            // With A created, then B created, and then A resumed, the stored name is B; B is
            // removed from the stack because it differs from A.
            if (!curActivityName.equals(activityName)) {
                activityStackLogic(curActivityName, false);
            }
            // The timing is recorded under the stored name, B in the example above, not under the
            // name of the activity being resumed.
            LoadTimeAnalyser.loadTimeGui(curActivityName, true);
        } catch (Throwable th) {
        }
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityStarted(Activity activity) {
    }
}
