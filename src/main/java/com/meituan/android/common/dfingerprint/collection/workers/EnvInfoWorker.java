/*
 * Collects network and locale values for the device (connected Wi-Fi, a non-loopback IPv4 address,
 * proxy and VPN flags, the strongest nearby Wi-Fi networks, the Wi-Fi interface MAC, time zone,
 * coordinates and base-station data) and caches most of them in the inherited mStore. Most getters
 * follow one pattern: if the stored value is empty, or refresh is true where that flag exists,
 * they query the platform, normalise the value, write it to mStore and return what mStore then
 * holds. Failures mostly yield UNKNOWN or fall back to the stored value. run() calls the cached
 * getters in sequence with refresh false, which fills only the entries that are still empty.
 * getInstance lazily creates one shared instance, and several methods first let PatchProxy supply
 * a replacement result before running their own body.
 */
package com.meituan.android.common.dfingerprint.collection.workers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.google.gson.Gson;
import com.meituan.android.common.dfingerprint.collection.models.ConnectWifiInfo;
import com.meituan.android.common.dfingerprint.collection.models.WifiMacInfo;
import com.meituan.android.common.dfingerprint.collection.utils.LocationUtils;
import com.meituan.android.common.dfingerprint.collection.utils.StringUtils;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.android.common.utils.mtguard.Permissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class EnvInfoWorker extends BaseWorker {
    /**
     * Passed into every PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /*
     * 获取当前Wifi信息，需要使用ACCESS_NETWORK_STATE/ACCESS_WIFI_STATE权限
     */
    @SuppressLint("MissingPermission")
    public String currentWifi(boolean refresh) {
        String result;
        // Queries again only when nothing is stored yet or the caller forces a refresh; otherwise
        // the cached JSON is returned from the else branch below.
        if (mStore.getCurrentWifi().isEmpty() || refresh) {
            try {
                if (mContext != null) {
                    // Both permissions are required. If either is missing, UNKNOWN is returned and
                    // any earlier stored value stays untouched.
                    if (Permissions.isPermissionGranted(Manifest.permission.ACCESS_NETWORK_STATE, mContext) &&
                            Permissions.isPermissionGranted(Manifest.permission.ACCESS_WIFI_STATE, mContext)) {
                        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (cm == null) {
                            return UNKNOWN;
                        }
                        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
                        if (activeNetInfo != null) {
                            if (activeNetInfo.isConnected()) {
                                // Only a connected network of type Wi-Fi gets past this point.
                                // Mobile data or no connection yields UNKNOWN, and the store is
                                // not updated.
                                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                    WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                    if (wifiManager == null) {
                                        return UNKNOWN;
                                    }
                                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                    if (wifiInfo != null) {
                                        ConnectWifiInfo connectWifiInfo = new ConnectWifiInfo(wifiInfo.getSSID(), wifiInfo.getBSSID(), wifiInfo.getRssi());
                                        // The single entry is wrapped in a list, so the stored
                                        // JSON is an array holding one object, the same array form
                                        // that getWifiList stores.
                                        result = new Gson().toJson(Collections.singletonList(connectWifiInfo));
                                        mStore.setCurrentWifi(result);
                                    } else {
                                        return UNKNOWN;
                                    }
                                } else {
                                    return UNKNOWN;
                                }
                            } else {
                                return UNKNOWN;
                            }
                        } else {
                            return UNKNOWN;
                        }
                    } else {
                        return UNKNOWN;
                    }
                } else {
                    return UNKNOWN;
                }
            } catch (Throwable e) {
                // Any failure is logged, and the previously stored value is returned instead. That
                // value may still be empty.
                MTGuardLog.error(e);
                result = mStore.getCurrentWifi();
            }
        } else {
            result = mStore.getCurrentWifi();
        }
        return result;
    }

    /*
     * 获取移动网络蜂窝基站的位置信息
     */
    public String baseStation() {
        String result = "";
        String baseStaTmp;

        // There is no refresh flag here, so once a non-empty value is stored this method never
        // queries LocationUtils again.
        if (mStore.getBaseStation().isEmpty()) {
            baseStaTmp = LocationUtils.baseStation(mContext);
            // An empty lookup leaves the store empty and returns that empty stored value.
            // nearbyBaseStation returns UNKNOWN in the same case, so retries happen on later calls
            // either way.
            if (!baseStaTmp.equals("")) {
                // The raw value goes through StringUtils.change before caching, and callers
                // receive the stored form, not baseStaTmp.
                mStore.setBaseStation(StringUtils.change(baseStaTmp));
                result = mStore.getBaseStation();
            } else {
                result = mStore.getBaseStation();
            }
        } else {
            result = mStore.getBaseStation();
        }
        return result;
    }

    /*
       获取本机非回环的IPv4地址
     */
    public String cellularIP(boolean refresh) {
        String result;
        if (mStore.getIp().isEmpty() || refresh) {
            try {
                for (Enumeration eni = NetworkInterface.getNetworkInterfaces(); eni.hasMoreElements(); ) {
                    NetworkInterface intf = (NetworkInterface) eni.nextElement();

                    for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();

                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            String ipAddress = inetAddress.getHostAddress();
                            // Removes every '=' and '&' character, the same normalisation applied
                            // to the time zone and MAC values below.
                            ipAddress = ipAddress.replace("=", "").replace("&", "");
                            mStore.setIp(ipAddress);
                        }
                    }
                }
            } catch (Throwable e) {
                // After an exception, whatever was stored before the failure, possibly from an
                // earlier loop iteration, is still returned.
                report(e);
            }

        }
        // If no non-loopback IPv4 address exists, the store keeps its previous value, which may be
        // empty or stale.
        result = mStore.getIp();
        return result;
    }

    /*
       获取经纬度信息
     */
    public String coordinates(boolean refresh) {
        String result;
        if (mStore.getCoordinates().isEmpty() || refresh) {
            String coor;
            coor = LocationUtils.coordinate(mContext);
            // An empty coordinate returns UNKNOWN without caching, so the next call tries
            // LocationUtils again.
            if (coor.isEmpty()) {
                return UNKNOWN;
            } else {
                mStore.setCoordinates(StringUtils.change(coor));
                result = mStore.getCoordinates();
            }
        } else {
            result = mStore.getCoordinates();
        }
        return result;
    }

    /*
     * 获取地区信息
     */
    public String region() {
        // Not cached: read from the current configuration locale on each call. mContext is
        // dereferenced here without a null check.
        return mContext.getResources().getConfiguration().locale.getCountry();
    }

    /*
     * 获取系统所使用的语言
     */
    public String language() {
        // Like region(), read fresh from the configuration locale on each call, with no caching
        // and no null check.
        return mContext.getResources().getConfiguration().locale.getLanguage();
    }

    /*
     * 获取系统当前的时区信息，返回时区的名字和id(TimeZone.getDefault())
     */
    public String timeZone() {
        // Computed once and cached, with no refresh option. The result has the form
        // "[shortName,id]", for example "[CET,Europe/Paris]", where the short name depends on the
        // default locale.
        if (mStore.getTimeZone().isEmpty()) {
            String result = "";
            try {
                TimeZone tz = TimeZone.getDefault();
                result = "[" + tz.getDisplayName(false, TimeZone.SHORT) + "," + tz.getID() + "]";
                result = result.replace("=", "").replace("&", "");
                mStore.setTimeZone(result);

            } catch (Throwable e) {
                // On failure the empty string is returned and the store stays empty, so a later
                // call retries.
                report(e);
            }
            return result;
        } else {
            return mStore.getTimeZone();
        }
    }

    /*
       是否使用代理
     */
    public String isProxy() {
        String result;
        try {
            String host = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port property is treated as -1. A non-numeric port makes parseInt throw,
            // which the catch turns into "0".
            String port = portStr == null ? "-1" : portStr;
            int portInt = Integer.parseInt(port);
            boolean isSet = host != null && portInt != -1;
            result = isSet ? "1" : "0";
        } catch (Throwable e) {
            report(e);
            return "0";
        }

        return result;
    }

    /*
       是否使用VPN
     */
    public String isVPN() {
        String result;
        // Only a positive answer is cached. A "0" result is never stored, so negative checks scan
        // the interfaces again on each call, while "1" sticks once found.
        if (mStore.getIsVPN().isEmpty()) {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                if (networkInterfaces != null) {
                    List<NetworkInterface> interfaces = Collections.list(networkInterfaces);
                    for (NetworkInterface vif : interfaces) {
                        // tun0 must be up with addresses; ppp0 counts regardless
                        if ((vif.isUp() && vif.getInterfaceAddresses().size() != 0 && "tun0".equals(vif.getName()))
                                || "ppp0".equals(vif.getName())) {
                            mStore.setIsVPN("1");
                            return "1";
                        }
                    }
                }

                result = "0";
            } catch (Throwable e) {
                report(e);
                // Any failure while inspecting interfaces reports the error and returns "0",
                // without caching it.
                return "0";
            }

        } else {
            result = mStore.getIsVPN();
        }
        return result;
    }

    /*
     * 附近的基站信息列表
     */
    public String nearbyBaseStation() {
        String result;
        String nearbyTmp;

        // No refresh flag: once stored, the nearby list is never re-queried by this method.
        if (mStore.getNearbyBaseStation().isEmpty()) {
            nearbyTmp = LocationUtils.nearly(mContext);
            // An empty lookup returns UNKNOWN and leaves the store empty, so the next call
            // retries.
            if (!nearbyTmp.isEmpty()) {
                mStore.setNearbyBaseStation(StringUtils.change(nearbyTmp));
                result = mStore.getNearbyBaseStation();
            } else {
                return UNKNOWN;
            }
        } else {
            result = mStore.getNearbyBaseStation();
        }
        return result;
    }

    /*
     * 获取附近的wifi信息，需要使用ACCESS_COARSE_LOCATION/ACCESS_FINE_LOCATION权限
     */
    public String getWifiList(boolean refresh) {
        String result;
        if (mStore.getWifiList().isEmpty() || refresh) {
            List<ScanResult> scanResults = loadScanResult(mContext);
            List<WifiMacInfo> infoList = scanResultToWifiMacInfo(scanResults);
            Gson gson = new Gson();
            String json = gson.toJson(infoList);
            // The JSON is stored even when there are no results. Gson writes an empty list as
            // "[]", which is non-empty, so later non-refresh calls return "[]" without scanning
            // again.
            mStore.setWifiList(json);
        }
        result = mStore.getWifiList();
        return result;
    }

    /**
     * Declared volatile so that the double-checked locking in getInstance lets other threads see a
     * fully constructed instance.
     */
    private static volatile EnvInfoWorker instance = null;

    /**
     * The constructor is public, so callers can create instances other than the shared one.
     */
    public EnvInfoWorker(Context context) {
        super(context);
    }

    /**
     * The context argument matters only on the call that creates the instance. Later calls return
     * the existing object and ignore the context they pass.
     */
    public static EnvInfoWorker getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "54082b027f128bc0a0578d8fbb09adf8", 4611686018427387904L, new Class[]{Context.class}, EnvInfoWorker.class)) {
            return (EnvInfoWorker) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "54082b027f128bc0a0578d8fbb09adf8", new Class[]{Context.class}, EnvInfoWorker.class);
        }
        if (instance == null) {
            synchronized (EnvInfoWorker.class) {
                if (instance == null) {
                    instance = new EnvInfoWorker(context);
                }
            }
        }

        return instance;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93a58a6f2c07cb3087a79815a5548fb2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93a58a6f2c07cb3087a79815a5548fb2", new Class[0], Void.TYPE);
        } else {
            // Each call uses the cached path, so only empty store entries are queried. region,
            // language and isProxy are not called here.
            currentWifi(false);
            cellularIP(false);
            isVPN();
            getWifiList(false);
            wifiMacAddress(false);
            timeZone();
            coordinates(false);
            baseStation();
            nearbyBaseStation();
        }
    }

    @SuppressLint("MissingPermission")
    private List<ScanResult> loadScanResult(Context context) {
        List<ScanResult> scanResults = new ArrayList<>();
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4588120851086db93a88948a61904dda", 4611686018427387904L, new Class[]{Context.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4588120851086db93a88948a61904dda", new Class[]{Context.class}, List.class);
        }
        // Needs ACCESS_WIFI_STATE plus either location permission, and a non-null context.
        // Otherwise an empty list is returned.
        if (Permissions.isPermissionGranted(Manifest.permission.ACCESS_WIFI_STATE, mContext) && (Permissions.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION, mContext) || Permissions.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION, mContext)) && context != null) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                List<ScanResult> list = wifiManager.getScanResults();
                if (list != null) {
                    // The list from getScanResults is used as is, and scanResultToWifiMacInfo
                    // later sorts it in place.
                    scanResults = list;
                }
            }
        }
        return scanResults;
    }

    private List<WifiMacInfo> scanResultToWifiMacInfo(List<ScanResult> scanResults) {
        if (PatchProxy.isSupport(new Object[]{scanResults}, this, changeQuickRedirect, false, "2234f6a163376f5a3e91c789df9bf027", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{scanResults}, this, changeQuickRedirect, false, "2234f6a163376f5a3e91c789df9bf027", new Class[]{List.class}, List.class);
        }
        List<WifiMacInfo> infoList = new ArrayList<>();
        if (scanResults != null && scanResults.size() > 0) {
            Collections.sort(scanResults, (result1, result2) -> {
                // Sorts by signal level, strongest first. Levels -70, -40 and -55 become -40, -55,
                // -70, because comparing -40 with -70 gives -70 - (-40) = -30, which places -40
                // first.
                return PatchProxy.isSupport(new Object[]{result1, result2}, null, changeQuickRedirect, true, "a20d30060ff76ce52764c55dc6a067a6", 4611686018427387904L, new Class[]{ScanResult.class, ScanResult.class}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{result1, result2}, null, changeQuickRedirect, true, "a20d30060ff76ce52764c55dc6a067a6", new Class[]{ScanResult.class, ScanResult.class}, Integer.TYPE)).intValue() : result2.level - result1.level;
            });
            // Keeps at most the three strongest networks, with SSID and BSSID only. Fewer results
            // give a shorter list.
            for (int i = 0; i < 3 && i < scanResults.size(); i++) {
                infoList.add(new WifiMacInfo(scanResults.get(i).SSID, scanResults.get(i).BSSID));
            }
        }
        return infoList;
    }

    @SuppressLint("MissingPermission")
    public String wifiMacAddress(boolean refresh) {
        String result;
        // A stored MAC is returned before the permission check, so it is still served if the
        // permission is later revoked.
        if (!mStore.getWifiMacAddress().isEmpty() && !refresh) {
            result = mStore.getWifiMacAddress();
        } else if (Permissions.isPermissionGranted(Manifest.permission.ACCESS_WIFI_STATE, mContext)) {
            // On SDK 23 the address is read by running cat on the wlan0 sysfs file. Only a first
            // line that contains ':' and has length 17 is accepted, which fits six two-digit hex
            // groups joined by five colons.
            if (Build.VERSION.SDK_INT == 23) {
                Process process = null;
                LineNumberReader lineNumberReader = null;
                try {
                    StringBuilder builder = new StringBuilder();
                    builder.append("cat ");
                    builder.append("/sys/class/net/wlan0/address");
                    String command = builder.toString();
                    process = Runtime.getRuntime().exec(command);
                    InputStreamReader reader = new InputStreamReader(process.getInputStream(), "utf-8");
                    lineNumberReader = new LineNumberReader(reader);
                    String line;
                    if ((line = lineNumberReader.readLine()) != null) {
                        if (line.contains(":")) {
                            if (line.length() == 17) {
                                // These resources are closed early on success. The finally block
                                // closes the reader and destroys the process again, and it
                                // swallows any error from the second close.
                                lineNumberReader.close();
                                reader.close();
                                process.destroy();

                                // As with the IP and time zone values, '=' and '&' are removed
                                // before the MAC is lowercased with the default locale and stored.
                                line = line.replace("=", "").replace("&", "");
                                String mac = line.toLowerCase(Locale.getDefault()) ;
                                mStore.setWifiMacAddress(mac);
                                result = mStore.getWifiMacAddress();
                            } else {
                                return UNKNOWN;
                            }
                        } else {
                            return UNKNOWN;
                        }
                    } else {
                        return UNKNOWN;
                    }
                } catch (Throwable e) {
                    report(e);
                    return UNKNOWN;
                } finally {
                    if (lineNumberReader != null) {
                        try {
                            lineNumberReader.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    if (process != null) {
                        process.destroy();
                    }
                }
            } else if (Build.VERSION.SDK_INT < 23) {
                try {
                    if (mContext == null) {
                        return UNKNOWN;
                    }
                    // Below SDK 23 the MAC comes from WifiInfo. A null WifiManager or a null
                    // address throws, and the catch turns that into UNKNOWN.
                    WifiManager wifi = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    String mac = wifi.getConnectionInfo().getMacAddress();
                    mac = mac.replace("=", "").replace("&", "");
                    mac = mac.toLowerCase(Locale.getDefault());
                    mStore.setWifiMacAddress(mac);
                    result = mStore.getWifiMacAddress();
                } catch (Throwable e) {
                    report(e);
                    return UNKNOWN;
                }
            } else {
                try {
                    // Above SDK 23 the interfaces are searched for one named wlan0, ignoring case,
                    // and its hardware address bytes are formatted.
                    List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());

                    for (NetworkInterface nif : all) {
                        if (!nif.getName().equalsIgnoreCase("wlan0")) {
                            continue;
                        }

                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes == null) {
                            // A wlan0 interface without a hardware address ends the search with
                            // UNKNOWN and leaves the store unchanged.
                            return UNKNOWN;
                        }

                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // For a byte argument, %02X prints the unsigned value in two hex
                            // digits. Bytes 0x0A and (byte) 0xBC append "0A:BC:".
                            res1.append(String.format("%02X:", b));
                        }

                        if (res1.length() > 0) {
                            // Drops the trailing colon, turning "0A:BC:" into "0A:BC", which is
                            // then stored lowercased as "0a:bc".
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        String mac = res1.toString();
                        mStore.setWifiMacAddress(mac.toLowerCase(Locale.getDefault()));
                        result = mStore.getWifiMacAddress();
                        return result;
                    }
                } catch (Throwable e) {
                    report(e);
                }
                // Reached when no interface is named wlan0 or an exception occurred. The store is
                // left unchanged.
                return UNKNOWN;
            }
        } else {
            // Without ACCESS_WIFI_STATE and with no cached value (or a forced refresh), UNKNOWN is
            // returned and nothing is stored.
            return UNKNOWN;
        }
        return result;
    }
}
