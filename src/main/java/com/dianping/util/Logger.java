/*
 * Filters log calls by level before passing them to android.util.Log. Each method compares its
 * Android priority constant with the shared logLevel and forwards to Log only when that priority
 * is at least logLevel. The static initializer sets logLevel to Integer.MAX_VALUE, which is above
 * every Log priority, so nothing is written until some caller lowers the public field. info and
 * the one-argument warn use the fixed tag set in the static block, while the other methods take
 * the caller's tag. The static block and every method first ask PatchProxy.isSupport, and when it
 * answers true, accessDispatch runs instead of the body.
 */
package com.dianping.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Logger {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lowest priority that is still written, compared against Log.DEBUG, Log.INFO, Log.WARN and
     * Log.ERROR, which rise in that order; setting it to Log.INFO, for example, lets info, warn
     * and error through but drops debug.
     */
    public static int logLevel;

    private static String tag;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "", new Class[0], void.class);
        } else {
            logLevel = Integer.MAX_VALUE;
            tag = "dianping";
        }
    }

    public static void info(String message) {

        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, "", new Class[]{String.class}, void.class);
        } else {
            if (Log.INFO >= logLevel)
                Log.i(tag, message);
        }
    }

    /**
     * The tag parameter shadows the static tag field, so Log.d receives the caller's value rather
     * than the default tag.
     */
    public static void debug(String tag, String message) {

        if (PatchProxy.isSupport(new Object[]{tag, message}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, message}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class}, void.class);
        } else {
            if (Log.DEBUG >= logLevel)
                Log.d(tag, message);
        }
    }

    /**
     * The throwable goes to Log.w along with the message, so its stack trace is logged too.
     */
    public static void warn(String tag, String message, Throwable throwable) {

        if (PatchProxy.isSupport(new Object[]{tag, message, throwable}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class, Throwable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, message, throwable}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class, Throwable.class}, void.class);
        } else {
            if (Log.WARN >= logLevel)
                Log.w(tag, message, throwable);
        }
    }

    public static void warn(String message) {

        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, "", new Class[]{String.class}, void.class);
        } else {
            if (Log.WARN >= logLevel)
                Log.w(tag, message);
        }
    }

    public static void error(String tag, String message) {

        if (PatchProxy.isSupport(new Object[]{tag, message}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, message}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class}, void.class);
        } else {
            // Error is the highest priority tested here, so as logLevel rises, error messages are
            // the last to be suppressed.
            if (Log.ERROR >= logLevel)
                Log.e(tag, message);
        }
    }

    public static void error(String tag, String message, Throwable throwable) {

        if (PatchProxy.isSupport(new Object[]{tag, message, throwable}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class, Throwable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, message, throwable}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class, Throwable.class}, void.class);
        } else {
            if (Log.ERROR >= logLevel)
                Log.e(tag, message, throwable);
        }
    }

}
