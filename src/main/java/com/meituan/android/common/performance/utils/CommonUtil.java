/*
 * Static helpers that round or format doubles to two decimals and ask the system whether this
 * app's process is in the foreground and whether a network connection is active. The system
 * queries use a Context stored by init, which must run first; isNetworkConnected returns false
 * while none is set. Each method first asks PatchProxy.isSupport and, when it returns true, hands
 * the call to PatchProxy.accessDispatch instead of running its own body.
 */
package com.meituan.android.common.performance.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;
import java.util.List;

public class CommonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context used by the system-service lookups. It is set by init and null until then.
     */
    private static Context sContext;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "01d79bac02da249ccede9e2e1b57d9c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "01d79bac02da249ccede9e2e1b57d9c7", new Class[0], Void.TYPE);
        } else {
            sContext = null;
        }
    }

    public CommonUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03209dfe76f541d59ea512354f451ef5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03209dfe76f541d59ea512354f451ef5", new Class[0], Void.TYPE);
        }
    }

    /**
     * Rounds to two decimal places, starting from the exact binary value of d. For example, 0.125,
     * which is exact in binary, becomes 0.13, and 3.14159 becomes 3.14.
     */
    public static double convert(double d) {
        if (PatchProxy.isSupport(new Object[]{new Double(d)}, null, changeQuickRedirect, true, "aa08e780f96ee3567ba157c7b408895b", 4611686018427387904L, new Class[]{Double.TYPE}, Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{new Double(d)}, null, changeQuickRedirect, true, "aa08e780f96ee3567ba157c7b408895b", new Class[]{Double.TYPE}, Double.TYPE)).doubleValue();
        }
        // Rounding mode 4 is ROUND_HALF_UP
        return new BigDecimal(d).setScale(2, 4).doubleValue();
    }

    /**
     * Formats with two decimals using the default locale. For example, 3.14159 gives "3.14" and 2
     * gives "2.00" where the locale uses a dot as separator.
     */
    public static String formatDouble(double d) {
        if (PatchProxy.isSupport(new Object[]{new Double(d)}, null, changeQuickRedirect, true, "4f4f40b66bd50d582fe4f976136d7128", 4611686018427387904L, new Class[]{Double.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Double(d)}, null, changeQuickRedirect, true, "4f4f40b66bd50d582fe4f976136d7128", new Class[]{Double.TYPE}, String.class);
        }
        return String.format("%.2f", new Object[]{Double.valueOf(d)});
    }

    /**
     * Stores the given context as it is; a later call replaces it.
     */
    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "4a57be76fd00e06010aabced7e637ace", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "4a57be76fd00e06010aabced7e637ace", new Class[]{Context.class}, Void.TYPE);
        } else {
            sContext = context;
        }
    }

    /**
     * init must have run first. The app counts as foreground only when this package's process is
     * in the running-process list with foreground importance.
     */
    public static boolean isBackground() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "24d18573ea78a29c205da45da40124d6", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "24d18573ea78a29c205da45da40124d6", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // A null process list is treated as background.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) sContext.getSystemService("activity")).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            // Only the process named exactly after the package is checked, and the first match
            // decides. When no process matches, the app counts as background.
            if (sContext.getPackageName().equals(processInfo.processName)) {
                return processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /**
     * Returns true only when a context is set, the connectivity service exists and its active
     * network reports connected; every other case gives false.
     */
    public static boolean isNetworkConnected() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0e7c59935f43b0db5e21812810327865", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0e7c59935f43b0db5e21812810327865", new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean connected = false;
        if (sContext != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) sContext.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    connected = true;
                }
            }
        }
        return connected;
    }
}
