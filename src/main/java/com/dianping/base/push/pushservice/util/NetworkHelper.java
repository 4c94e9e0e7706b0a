/*
 * Wraps a Context to answer network questions: which kind of connection is active, as a numeric
 * code or a short name, and the device's first non-loopback IP address of a chosen family. The
 * ConnectivityManager and TelephonyManager are fetched lazily and cached in fields, so
 * getNetworkType reaches them through their getters rather than the fields. getNetworkTypeName
 * maps the code from getNetworkType to a name. Every lookup swallows its exceptions and falls back
 * to 0, "unknown" or an empty string.
 */
package com.dianping.base.push.pushservice.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Null until the first getter call; a failed lookup leaves it null, so the next call tries
     * again.
     */
    private ConnectivityManager connectivityManager;
    private TelephonyManager telephonyManager;

    public NetworkHelper(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6ac0feb83106d1287ed54f3f2bfa1833", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6ac0feb83106d1287ed54f3f2bfa1833", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.context = context;
        }
    }

    // 0 = unknown, 1 = wifi, 2 = 2g, 3 = 3g, 4 = 4g
    private int getNetworkType() {
        int typeCode;
        int activeNetwork;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "227954658fe5b134c3127fa4b1aa1101", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "227954658fe5b134c3127fa4b1aa1101", new Class[0], Integer.TYPE)).intValue();
        }
        ConnectivityManager cm = getConnectivityManager();
        if (cm != null) {
            try {
                // With no active network the type becomes -1, which falls to the default case and
                // returns 0.
                NetworkInfo ntWkInfo = cm.getActiveNetworkInfo();
                if (ntWkInfo != null) {
                    activeNetwork = ntWkInfo.getType();
                } else {
                    activeNetwork = -1;
                }
                switch (activeNetwork) {
                    case ConnectivityManager.TYPE_MOBILE:
                        // These codes follow the TelephonyManager NETWORK_TYPE constants, e.g. 1
                        // is GPRS and 13 is LTE; any code not listed gives 0. A null
                        // TelephonyManager throws here and the catch below leads to 0.
                        typeCode = getTelephonyManager().getNetworkType();
                        switch (typeCode) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                                return 2;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                return 3;
                            case 13:
                                return 4;
                            default:
                                return 0;
                        }
                    case ConnectivityManager.TYPE_WIFI:
                        return 1;
                    default:
                        return 0;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    public ConnectivityManager getConnectivityManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c7c7715c9a36380dfb7e9b86f3d2b34", 4611686018427387904L, new Class[0], ConnectivityManager.class)) {
            return (ConnectivityManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c7c7715c9a36380dfb7e9b86f3d2b34", new Class[0], ConnectivityManager.class);
        }
        // The service is looked up once and reused; a null context or a failed cast is swallowed
        // and leaves the field null.
        if (this.connectivityManager == null) {
            try {
                this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception ex) {
            }
        }
        return this.connectivityManager;
    }

    public String getIpAddress(boolean useIPv4) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useIPv4 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ff2b082f62ce0449643cfc7755f0cad0", 4611686018427387904L, new Class[]{Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Byte(useIPv4 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ff2b082f62ce0449643cfc7755f0cad0", new Class[]{Boolean.TYPE}, String.class);
        }
        try {
            // Interfaces and their addresses are walked in enumeration order, and the first
            // non-loopback address of the requested family wins; an address counts as IPv4 when
            // its text has no colon.
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (useIPv4) {
                            if (isIPv4) {
                                return sAddr;
                            }
                        } else if (!isIPv4) {
                            // strip the IPv6 zone suffix ("%...")
                            int delim = sAddr.indexOf(37);
                            if (delim < 0) {
                                // A link-local address such as "fe80::1%wlan0" comes back as
                                // "FE80::1".
                                return sAddr.toUpperCase();
                            }
                            return sAddr.substring(0, delim).toUpperCase();
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Reached when no address matches or enumeration failed, so callers get the empty string
        // rather than null.
        return "";
    }

    public TelephonyManager getTelephonyManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "716821d5142a8b7ac459abdc420a9ba4", 4611686018427387904L, new Class[0], TelephonyManager.class)) {
            return (TelephonyManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "716821d5142a8b7ac459abdc420a9ba4", new Class[0], TelephonyManager.class);
        }
        if (this.telephonyManager == null) {
            try {
                // Cached like the ConnectivityManager above; failure leaves null and is retried on
                // the next call.
                this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Exception ex) {
            }
        }
        return this.telephonyManager;
    }

    public String getNetworkTypeName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d79857d9a8a2f2d1bb3ec28055fc76b", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d79857d9a8a2f2d1bb3ec28055fc76b", new Class[0], String.class);
        }
        switch (getNetworkType()) {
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
            // getNetworkType's own body yields only 0 to 4, so the empty string comes only from a
            // dispatched value outside that range.
            default:
                return "";
        }
    }
}
