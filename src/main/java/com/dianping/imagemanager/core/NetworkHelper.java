/*
 * Classifies the device's current connection as Wi-Fi, 2G, 3G, 4G or unknown, returning 1, 2, 3, 4
 * or 0. The Context given to the constructor is kept and used to fetch ConnectivityManager and
 * TelephonyManager lazily; getNetworkType asks the first for the active network and, for mobile
 * networks, the second for the radio subtype. A failed manager lookup is logged through
 * Logger.warn and leaves that manager null, and failures while classifying are caught so the
 * result falls back to 0. Each method may be redirected through PatchProxy first.
 */
package com.dianping.imagemanager.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of both system services; if the constructor call is redirected by PatchProxy this
     * stays null, and the getters below then log a warning and return null.
     */
    private Context context;
    private ConnectivityManager connectivityManager;
    private TelephonyManager telephonyManager;

    public NetworkHelper(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "", new Class[]{Context.class}, Void.TYPE);
        } else
            this.context = context;
    }

    /**
     * getConnectivityManager
     * @return ConnectivityManager object
     */
    public ConnectivityManager getConnectivityManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], ConnectivityManager.class)) {
            return (ConnectivityManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], ConnectivityManager.class);
        }
        // The manager is cached after the first successful lookup; a failed lookup leaves the
        // field null, so the next call tries again.
        if (connectivityManager == null)
            try {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                Logger.warn("network", "cannot get connectivity manager, maybe the permission is missing in AndroidManifest.xml?", e);
            }
        return connectivityManager;

    }

    /**
     * getTelephonyManager
     * @return TelephonyManager object
     */
    public TelephonyManager getTelephonyManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], TelephonyManager.class)) {
            return (TelephonyManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], TelephonyManager.class);
        }
        // Cached and retried the same way as the connectivity manager.
        if (telephonyManager == null)
            try {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Exception e) {
                Logger.warn("network", "cannot get telephony manager, maybe the permission is missing in AndroidManifest.xml?", e);
            }
        return telephonyManager;
    }

    /**
     * 获取网络类型(2g,3g,4g,wifi)
     * @return 网络类型 Wi-Fi返回1, 2g、3g、4g分别返回2, 3, 4, 判断不出来返回0
     */
    public int getNetworkType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Integer.TYPE)).intValue();
        }
        // isWifi starts true and is cleared only in the mobile branch, which lets the mobile case
        // fall through into the Wi-Fi case without its result being overwritten with 1.
        boolean isWifi = true;
        int type = 0;
        ConnectivityManager connectivityManager = getConnectivityManager();
        if (connectivityManager != null) {
            try {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null) {
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            isWifi = false;
                            // If the telephony manager could not be obtained this throws
                            // NullPointerException, which the catch below turns into a result of
                            // 0.
                            int subType = getTelephonyManager().getNetworkType();
                            // Subtype codes from TelephonyManager.getNetworkType are grouped into
                            // 3, 2 or 4 below; any code not listed leaves type at 0.
                            switch (subType) {
                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 14:
                                case 15:

                                    type = 3;
                                    break;
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:

                                    type = 2;
                                    break;
                                case 13:
                                    type = 4;
                                    break;
                            }
                        // Reached both directly for Wi-Fi and by fall-through from the mobile
                        // case, which has no break: for mobile subtype 13, type becomes 4, control
                        // falls here, isWifi is false, and 4 is kept; for Wi-Fi, isWifi is still
                        // true and type becomes 1. Other network types match no case and return 0.
                        case ConnectivityManager.TYPE_WIFI:
                            if (isWifi)
                                type = 1;
                            break;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return type;
    }
}
