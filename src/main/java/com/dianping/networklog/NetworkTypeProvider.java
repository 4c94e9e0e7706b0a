/*
 * Reports the current connection as one of the labels unknown, wifi, 2g, 3g or 4g; LogManager
 * gives an instance to its LogWriter. getNetworkName maps the integer code from resolveNetworkType
 * to its label. That code comes from the active network's type and, for mobile connections, from
 * the telephony network type. The connectivity and telephony services are looked up lazily from
 * the stored context and cached in fields. A failure during the lookup gives code 0, which is
 * reported as unknown.
 */
package com.dianping.networklog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkTypeProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ConnectivityManager connectivityManager;
    private Context context;
    private TelephonyManager telephonyManager;

    public NetworkTypeProvider(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "33cd250797de1f8ca672be07a99225c7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "33cd250797de1f8ca672be07a99225c7", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Only the context is kept here; the two service managers are fetched when first asked
        // for.
        this.context = context;
    }

    /**
     * Returns the cached manager, or looks it up and caches it. If the lookup throws, the result
     * is null and the field stays empty, so the next call tries again; a null from
     * getSystemService also leaves the field empty.
     */
    public ConnectivityManager getConnectivityManager() {
        ConnectivityManager result;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e699b1f05c79c99ffb6eaa8a796fa48", 4611686018427387904L, new Class[0], ConnectivityManager.class)) {
            return (ConnectivityManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e699b1f05c79c99ffb6eaa8a796fa48", new Class[0], ConnectivityManager.class);
        } else if (this.connectivityManager != null) {
            return this.connectivityManager;
        } else {
            try {
                ConnectivityManager created = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                this.connectivityManager = created;
                result = created;
            } catch (Exception e) {
                result = null;
            }
            return result;
        }
    }

    /**
     * Same lazy lookup and caching as getConnectivityManager, for the telephony service.
     */
    public TelephonyManager getTelephonyManager() {
        TelephonyManager result;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c35950c3cd691703a770744b96ce90c2", 4611686018427387904L, new Class[0], TelephonyManager.class)) {
            return (TelephonyManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c35950c3cd691703a770744b96ce90c2", new Class[0], TelephonyManager.class);
        } else if (this.telephonyManager != null) {
            return this.telephonyManager;
        } else {
            try {
                TelephonyManager created = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                this.telephonyManager = created;
                result = created;
            } catch (Exception e) {
                result = null;
            }
            return result;
        }
    }

    // 0 = unknown, 1 = wifi, 2 = 2g, 3 = 3g, 4 = 4g
    private int resolveNetworkType() {
        // Returns 0 when no ConnectivityManager or no active network exists; connection types
        // other than mobile and wifi also keep result at 0.
        int result = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b74d0129e5ede167063a1d37ddbd92d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b74d0129e5ede167063a1d37ddbd92d", new Class[0], Integer.TYPE)).intValue();
        }
        ConnectivityManager manager = getConnectivityManager();
        if (manager == null) {
            return 0;
        }
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                return 0;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    // A null TelephonyManager throws here, and the catch below turns that into 0.
                    // Telephony codes outside the three case lists keep result at 0. Example: a
                    // mobile connection reporting code 13 yields 4, which getNetworkName labels
                    // 4g.
                    switch (getTelephonyManager().getNetworkType()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            result = 2;
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            result = 3;
                            break;
                        case 13:
                            result = 4;
                            break;
                    }
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    result = 1;
                    break;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Any code outside 0 to 4 maps to an empty string, not to unknown.
     */
    public String getNetworkName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06feddbfb91dffd4b9627231cd1f7fe4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06feddbfb91dffd4b9627231cd1f7fe4", new Class[0], String.class);
        }
        switch (resolveNetworkType()) {
            case 0:
                return "unknown";
            case 1:
                return "wifi";
            case 2:
                return "2g";
            case 3:
                return "3g";
            case 4:
                return "4g";
            default:
                return "";
        }
    }
}
