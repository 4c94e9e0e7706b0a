/*
 * Reports the current connection as a short label for performance data: "wifi", "2G", "3G", "4G",
 * a raw mobile subtype name, or an empty string when nothing can be determined. It reads the
 * active NetworkInfo from the ConnectivityManager of the Context held by PerformanceManager. That
 * context must be set before a call can return anything but the empty string.
 */
package com.meituan.android.common.performance.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetTypeUtil {
    private static final String NET_2G = "2G";
    private static final String NET_3G = "3G";
    private static final String NET_4G = "4G";
    private static final String NET_WIFI = "wifi";
    public static ChangeQuickRedirect changeQuickRedirect;

    public NetTypeUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8018164b6bcb031fb72612653736956", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8018164b6bcb031fb72612653736956", new Class[0], Void.TYPE);
        }
    }

    public static String getNetTpye() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "aaeaaf857aa7ece4ecf4d0f726fb8426", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "aaeaaf857aa7ece4ecf4d0f726fb8426", new Class[0], String.class);
        }
        String subtypeName;
        // Without a context there is no ConnectivityManager to ask, so this returns the same empty
        // string used for every case that cannot be determined.
        if (PerformanceManager.getContext() == null) {
            return "";
        }
        try {
            // A failure anywhere in this lookup, such as a SecurityException from the system or a
            // null service, lands in the catch below and yields "".
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) PerformanceManager.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return "";
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NET_WIFI;
            }
            // Type 0 is ConnectivityManager.TYPE_MOBILE; any other type that is not wifi falls
            // through to the empty string below.
            if (activeNetworkInfo.getType() == 0) {
                subtypeName = activeNetworkInfo.getSubtypeName();
                // Map the mobile network subtype to a generation
                switch (activeNetworkInfo.getSubtype()) {
                    // Five subtype codes map to 2G, nine to 3G and only 13 to 4G; a subtype of 13,
                    // for example, returns "4G" whatever its name is.
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return NET_2G;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return NET_3G;
                    case 13:
                        return NET_4G;
                    default:
                        // Codes outside the table fall back to the subtype name, compared ignoring
                        // case, so "wcdma" still counts as 3G; any other name is returned
                        // unchanged as the label.
                        if ("TD-SCDMA".equalsIgnoreCase(subtypeName) || "WCDMA".equalsIgnoreCase(subtypeName) || "CDMA2000".equalsIgnoreCase(subtypeName)) {
                            return NET_3G;
                        }
                        return subtypeName;
                }
            }
            subtypeName = "";
            return subtypeName;
        } catch (Throwable th) {
            // Catching Throwable rather than Exception means even an Error raised while querying
            // connectivity produces "" instead of propagating to the caller.
            return "";
        }
    }
}
