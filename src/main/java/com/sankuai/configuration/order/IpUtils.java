/*
 * Turns the device's network address into a number for order parameters: getLocalIp scans the
 * network interfaces for the first private address, and ipToLong packs a dotted IPv4 string into a
 * long. Callers chain the two, so a device with no private address gives null and then 0. Each
 * public method first asks PatchProxy whether a redirect is registered and, if so, returns the
 * dispatched result instead of running its own body.
 */
package com.sankuai.configuration.order;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class IpUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static long ipToLong(String strIp) {
        if (PatchProxy.isSupport(new Object[]{strIp}, null, changeQuickRedirect, true,
                "a30454c318e4141aaa51d52b62d1cf0d", 4611686018427387904L, new Class[]{String.class},
                Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{strIp}, null, changeQuickRedirect,
                    true, "a30454c318e4141aaa51d52b62d1cf0d", new Class[]{String.class},
                    Long.TYPE)).longValue();
        } else if (TextUtils.isEmpty(strIp)) {
            // Null or empty input maps to 0 rather than throwing.
            return 0L;
        } else {
            String[] ipSec = strIp.split("\\.");
            long result = 0;
            int k = 3;
            for (String temp : ipSec) {
                result += (long) (Integer.parseInt(temp) * Math.pow(256, k--));
            }
            return result;
        }
    }

    public static String getLocalIp() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "a8eb9f7ee57fb341d1b0c74159ab806d", 4611686018427387904L, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect,
                    true, "a8eb9f7ee57fb341d1b0c74159ab806d", new Class[0], String.class);
        }
        // Stays null when listing the interfaces fails or when no address qualifies.
        String ipaddress = null;
        Enumeration<NetworkInterface> en = null;
        try {
            en = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        if (null != en) {
            mainloop:
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    // Only non-loopback, site-local (private range) addresses count. The labeled
                    // break leaves both loops at the first match, so interface order decides the
                    // result.
                    if (!ip.isLoopbackAddress() && ip.isSiteLocalAddress()) {
                        ipaddress = ip.getHostAddress();
                        break mainloop;
                    }
                }
            }
        }
        return ipaddress;
    }
}
