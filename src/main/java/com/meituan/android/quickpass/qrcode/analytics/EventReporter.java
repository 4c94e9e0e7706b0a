/*
 * Forwards diagnostic logs and metric events to two back ends: message text and stack traces go
 * through CodeLog.logWithClass, while page-view, event and timing calls go to a MonitorService
 * held in a static field. initialize must run before the metric methods, because it is the only
 * path here that builds that service. Until then tracker is null, so each metric call throws, and
 * the exception is caught and handed to QrLogger. Every method first asks PatchProxy whether a
 * redirect is registered in changeQuickRedirect; if one is, it dispatches there and skips its own
 * body. No reporting failure escapes to the caller.
 */
package com.meituan.android.quickpass.qrcode.analytics;

import android.content.Context;
import android.util.Log;

import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.android.quickpass.qrcode.util.QrLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by initialize. Once it is non-null, later initialize calls stop building another
     * reporter.
     */
    private static volatile EventReporter instance;
    /**
     * Static and shared by all the static reporting methods, so it holds the real state of this
     * class. Each constructor run replaces it, including a direct new EventReporter call made
     * after initialize.
     */
    private static MonitorService tracker;
    private Context context;

    public EventReporter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "afd8b092a76b4aa270c3a1cb92f0d42d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "afd8b092a76b4aa270c3a1cb92f0d42d", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.context = context;
        tracker = new MonitorService(context.getApplicationContext(), 143, QRPayManager.getThemeResId());
    }

    public static void initialize(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "0f797c4444b73fa81c5ca0960d663aba", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "0f797c4444b73fa81c5ca0960d663aba", new Class[]{Context.class}, Void.TYPE);
        } else if (instance == null) {
            instance = new EventReporter(context);
        }
    }

    public static void logMessage(Class clazz, String msg) {
        if (PatchProxy.isSupport(new Object[]{clazz, msg}, null, changeQuickRedirect, true, "54336a0037a10ce321f4de225e77771c", 4611686018427387904L, new Class[]{Class.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clazz, msg}, null, changeQuickRedirect, true, "54336a0037a10ce321f4de225e77771c", new Class[]{Class.class, String.class}, Void.TYPE);
            return;
        }
        try {
            // Goes straight to CodeLog and does not touch tracker, so it also works before
            // initialize.
            com.dianping.codelog.CodeLog.logWithClass(clazz, msg);
        } catch (Throwable e) {
            QrLogger.logThrowable(e);
        }
    }

    public static void logException(Class clazz, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{clazz, t}, null, changeQuickRedirect, true, "7184608d7ea1036f7f7a9025e875e3a7", 4611686018427387904L, new Class[]{Class.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clazz, t}, null, changeQuickRedirect, true, "7184608d7ea1036f7f7a9025e875e3a7", new Class[]{Class.class, Throwable.class}, Void.TYPE);
            return;
        }
        try {
            // Log.getStackTraceString flattens the throwable into its full stack trace text, so it
            // reaches the same channel as logMessage.
            com.dianping.codelog.CodeLog.logWithClass(clazz, Log.getStackTraceString(t));
        } catch (Throwable e) {
            QrLogger.logThrowable(e);
        }
    }

    public static void reportPv(String message, long value, int duration) {
        if (PatchProxy.isSupport(new Object[]{message, new Long(value), new Integer(duration)}, null, changeQuickRedirect, true, "7cf9dc27588dd9f5d184c74af9842cb6", 4611686018427387904L, new Class[]{String.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, new Long(value), new Integer(duration)}, null, changeQuickRedirect, true, "7cf9dc27588dd9f5d184c74af9842cb6", new Class[]{String.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            // Maps the short form onto pv: value and message come first, then zero in every slot
            // except the fifth, which gets duration. For example, reportPv("scan", 7L, 120) calls
            // pv(7, "scan", 0, 0, 120, 0, 0, 0).
            tracker.pv(value, message, 0, 0, duration, 0, 0, 0);
        } catch (Throwable e) {
            QrLogger.logThrowable(e);
        }
    }

    public static void reportPvDetailed(long value, String message, int label, int def_len, int length, int index, int view_as, int step, String localID) {
        if (PatchProxy.isSupport(new Object[]{new Long(value), message, new Integer(label), new Integer(def_len), new Integer(length), new Integer(index), new Integer(view_as), new Integer(step), localID}, null, changeQuickRedirect, true, "ad59c8b0429e4adbfd8a017363b1cd9a", 4611686018427387904L, new Class[]{Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(value), message, new Integer(label), new Integer(def_len), new Integer(length), new Integer(index), new Integer(view_as), new Integer(step), localID}, null, changeQuickRedirect, true, "ad59c8b0429e4adbfd8a017363b1cd9a", new Class[]{Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        try {
            // All nine arguments pass unchanged and in order to pv3, so callers must follow pv3's
            // argument order. Here value comes before message, the reverse of reportPv's parameter
            // list.
            tracker.pv3(value, message, label, def_len, length, index, view_as, step, localID);
        } catch (Throwable e) {
            QrLogger.logThrowable(e);
        }
    }

    public static void sendEvent(String actionName) {
        if (PatchProxy.isSupport(new Object[]{actionName}, null, changeQuickRedirect, true, "ef2f4ee9152ab2f4acf5e7ab46eeacbb", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionName}, null, changeQuickRedirect, true, "ef2f4ee9152ab2f4acf5e7ab46eeacbb", new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            tracker.sendEvent(actionName);
        } catch (Throwable e) {
            QrLogger.logThrowable(e);
        }
    }

    public static void beginEvent(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, "9009f32962e997b25c4edb6c584cac1b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, "9009f32962e997b25c4edb6c584cac1b", new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            // Uses the same catch-and-log guard as the other metric calls, so a null tracker or a
            // failing startEvent is only logged.
            tracker.startEvent(key);
        } catch (Throwable e) {
            QrLogger.logThrowable(e);
        }
    }

    public static void addEvent(String key, int time) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(time)}, null, changeQuickRedirect, true, "5c720edc6413433a3b95298a9edb88e1", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Integer(time)}, null, changeQuickRedirect, true, "5c720edc6413433a3b95298a9edb88e1", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            // time is passed through unchanged as an int; this method applies no unit conversion.
            tracker.addEvent(key, time);
        } catch (Throwable e) {
            QrLogger.logThrowable(e);
        }
    }
}
