/*
 * Thin wrappers over android.util.Log that write only while ImageManagerContext.enabled is true,
 * so turning that flag off silences every level at once. Each method passes its caller's tag
 * straight to Log as the tag. debug, info, warnText and errorText log a message alone, while warn
 * and error also pass a Throwable. isDebugEnabled exposes the same flag so callers can skip
 * building messages when logging is off. As in the other helpers, each method first lets
 * PatchProxy.isSupport redirect the call to PatchProxy.accessDispatch.
 */
package com.dianping.imagemanager.core;

import android.util.Log;

import com.dianping.imagemanager.context.ImageManagerContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 打日志帮助类
 * The logger to be used in image manager
 */
public class Logger {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String tag;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE);
        } else {
            tag = "imagemanager";
        }
    }

    public static void debug(String intermediatetag, String msg) {
        if (PatchProxy.isSupport(new Object[]{intermediatetag, msg}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intermediatetag, msg}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // The flag is read on every call rather than cached, so changes to
        // ImageManagerContext.enabled apply to the very next message.
        if (ImageManagerContext.enabled) {
            Log.d(intermediatetag, msg);
        }
    }

    /**
     * Same as warnText but hands the Throwable to Log.w, which logs its stack trace along with the
     * message.
     */
    public static void warn(String innertag, String msg, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{innertag, msg, e}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{innertag, msg, e}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class, Throwable.class}, Void.TYPE);
            return;
        }
        if (ImageManagerContext.enabled) {
            Log.w(innertag, msg, e);
        }
    }

    /**
     * Returns the same ImageManagerContext.enabled flag that gates every logging method here, so a
     * true result means a following call to any of them will write, as long as the flag is not
     * changed in between.
     */
    public static boolean isDebugEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return ImageManagerContext.enabled;
    }

    /**
     * LogForwarder's info path ends here when no stats listener is registered, possibly with a
     * null tag.
     */
    public static void info(String innertag, String msg) {
        if (PatchProxy.isSupport(new Object[]{innertag, msg}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{innertag, msg}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        if (ImageManagerContext.enabled) {
            Log.i(innertag, msg);
        }
    }

    /**
     * Unlike errorText, passes the Throwable to Log.e so its stack trace is appended to the
     * message.
     */
    public static void error(String innertag, String msg, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{innertag, msg, e}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{innertag, msg, e}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class, Throwable.class}, Void.TYPE);
            return;
        }
        if (ImageManagerContext.enabled) {
            Log.e(innertag, msg, e);
        }
    }

    public static void warnText(String innertag, String msg) {
        if (PatchProxy.isSupport(new Object[]{innertag, msg}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{innertag, msg}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        if (ImageManagerContext.enabled) {
            Log.w(innertag, msg);
        }
    }

    /**
     * LogForwarder sends errors here when no stats listener is registered.
     */
    public static void errorText(String innertag, String msg) {
        if (PatchProxy.isSupport(new Object[]{innertag, msg}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{innertag, msg}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        if (ImageManagerContext.enabled) {
            Log.e(innertag, msg);
        }
    }
}
