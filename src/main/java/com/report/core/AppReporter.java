/*
 * Static entry point that lazily builds one shared ReportManager and forwards tracking, init and
 * deprecated lifecycle calls to it. Each forwarding method first runs ensureInitialized, which
 * records the application context in SdkState and creates the manager when none exists yet. Any
 * Throwable from setup or forwarding is caught and printed, so it never reaches the caller. Global
 * key removal and the uncaught-exception setting write to SdkState directly and do not create the
 * manager.
 */
package com.report.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class AppReporter {
    /**
     * Created at most once, under the class lock in ensureInitialized, then reused by every
     * forwarding call.
     */
    private static ReportManager manager;
    /**
     * Gates all "UPHCELog" output here and in Logger.
     */
    public static boolean loggingEnabled = true;
    public static boolean reportUncaught = false;

    /**
     * Overwrites SdkState.context on every call, even after the manager exists, so the latest
     * caller's application context is the one stored. A null context throws here, and the callers
     * catch and print that.
     */
    private static synchronized void ensureInitialized(Context context) {
        SdkState.context = context.getApplicationContext();
        if (manager == null) {
            manager = ReportManagerFactory.create();
        }
    }

    public static synchronized void trackEvent(Context context, String category, String action) {
        try {
            ensureInitialized(context);
            manager.trackEvent(context, category, action);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Unlike trackEvent this method is not synchronized, but manager creation still goes through
     * the synchronized ensureInitialized.
     */
    public static void trackEventWithParams(Context context, String category, String action, Map params) {
        try {
            ensureInitialized(context);
            manager.trackEventWithParams(context, category, action, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void trackEventNoParams(Context context, String category, String action) {
        // Passes null as params.
        trackEventWithParams(context, category, action, null);
    }

    public static synchronized void init(Context context) {
        try {
            ensureInitialized(context);
            manager.initialize(context);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Deprecated
    public static void onPause(Activity activity) {
        try {
            ensureInitialized(activity);
            manager.onPause(activity);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Deprecated
    public static void onResume(Activity activity) {
        try {
            ensureInitialized(activity);
            manager.onResume(activity);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Does not call ensureInitialized and has no catch, so it works on SdkState's map whether or
     * not init has run. The log line is skipped for a null key, but remove is still called.
     */
    public static void removeGlobalKV(String key) {
        if (loggingEnabled)
            if (key != null) Log.i("UPHCELog", "removeGlobalKV# key:" + key);
        SdkState.globalKeyValues.remove(key);
    }

    public static void setReportUncaughtExceptions(boolean flag) {
        try {
            // Writes the SdkState flag, not this class's reportUncaught field.
            SdkState.reportUncaughtExceptions = flag;
            if (loggingEnabled) Log.i("UPHCELog", "[PreSettings] setReportUncaughtExceptions: " + flag);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
