/*
 * Gates Android logcat output behind one static switch: each logging method passes its tag,
 * message and optional throwable to the matching android.util.Log level only while sEnable is
 * true, and enable sets that switch. Logging stays off from class load until enable(true) is
 * called, so callers must turn it on before any output appears. Every method, the static
 * initializer and the constructor first ask PatchProxy.isSupport whether a patch handles the call.
 * If it does, the same arguments go to PatchProxy.accessDispatch and the local body is skipped.
 */
package com.meituan.android.common.performance.utils;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogUtil {
    /**
     * Read by every logging method and written only by enable and the static initializer; false
     * means each d, e and i call is dropped without touching Log.
     */
    private static boolean sEnable;
    // Robust hot-patch hook; when a patch is installed, calls are dispatched to it instead.
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Class setup also goes through the patch check, and the local assignment runs only when
        // no patch takes it; a boolean static already starts as false in Java either way.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8b7b436f5d148a5c6dac1f774b09ba8e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8b7b436f5d148a5c6dac1f774b09ba8e", new Class[0], Void.TYPE);
        } else {
            sEnable = false;
        }
    }

    public LogUtil() {
        // Instances hold no state and the constructor does nothing beyond the patch check, so all
        // real use goes through the static methods.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19e386d6e2d457369f69e80d362a8257", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19e386d6e2d457369f69e80d362a8257", new Class[0], Void.TYPE);
        }
    }

    public static void d(String tag, String msg) {
        // Every method repeats this pattern: the arguments are packed into an Object array, with a
        // parallel Class array giving their declared types so the overloads can be told apart.
        // Static methods pass a null receiver with true, while the constructor passes this with
        // false.
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, "317924285abaa746532dca553fe11a03", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, true, "317924285abaa746532dca553fe11a03", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (sEnable) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable throwable) {
        // Same as the two-argument d, but the throwable also goes to Log.d, which appends its
        // stack trace to the message.
        if (PatchProxy.isSupport(new Object[]{tag, msg, throwable}, null, changeQuickRedirect, true, "831b2752201224f212e31882912c548c", 4611686018427387904L, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg, throwable}, null, changeQuickRedirect, true, "831b2752201224f212e31882912c548c", new Class[]{String.class, String.class, Throwable.class}, Void.TYPE);
        } else if (sEnable) {
            Log.d(tag, msg, throwable);
        }
    }

    public static void e(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, "a6455f43b253d869ea8adb5caffb2f57", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, true, "a6455f43b253d869ea8adb5caffb2f57", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (sEnable) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, throwable}, null, changeQuickRedirect, true, "ea549f21529344c7e8b04e9f8917a346", 4611686018427387904L, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg, throwable}, null, changeQuickRedirect, true, "ea549f21529344c7e8b04e9f8917a346", new Class[]{String.class, String.class, Throwable.class}, Void.TYPE);
        } else if (sEnable) {
            Log.e(tag, msg, throwable);
        }
    }

    public static void enable(boolean enabled) {
        // The boolean reaches the dispatcher boxed as a Byte holding 1 or 0, while the Class array
        // still declares the parameter as boolean; for example, enable(true) sends a Byte of 1.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "b8dc5177aff4fe174fc7927c3c695b31", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "b8dc5177aff4fe174fc7927c3c695b31", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Affects every later d, e and i call; a call that has already passed its sEnable
            // check still logs.
            sEnable = enabled;
        }
    }

    public static void i(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, true, "0b535945deac6c0d4c5a8d2f3c64e3f4", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, true, "0b535945deac6c0d4c5a8d2f3c64e3f4", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (sEnable) {
            Log.i(tag, msg);
        }
    }

    /**
     * Info level with a throwable. Across all six logging methods, only the Log level and whether
     * a throwable is passed differ.
     */
    public static void i(String tag, String msg, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, throwable}, null, changeQuickRedirect, true, "2e33fec4d72d1221fc25759191a09a6b", 4611686018427387904L, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg, throwable}, null, changeQuickRedirect, true, "2e33fec4d72d1221fc25759191a09a6b", new Class[]{String.class, String.class, Throwable.class}, Void.TYPE);
        } else if (sEnable) {
            Log.i(tag, msg, throwable);
        }
    }
}
