/*
 * Holds process-wide app, device, user and location facts in public static fields that other code
 * reads directly. The static initializer fills app defaults and the host switch. init(Context)
 * then fills the version, channel, screen, MAC address, device id, OS version and push id from the
 * platform. Setters update the location, city, user, device key and push id later. getBaseUrl
 * picks between a fixed host and ConfigManager's host, based on a system property read once at
 * class load. Most methods first ask PatchProxy whether a hot patch replaces them and, if one
 * does, hand the call over and skip their own body.
 */
package com.sankuai.common.env;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dianping.base.push.pushservice.PushEnv;
import com.meituan.android.apkutil.ApkPathHelper;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.uuid.UuidHelper;
import com.sankuai.conch.application.ConchApplication;
import com.sankuai.configuration.ConfigManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceInfo {
    /**
     * Passed to every PatchProxy check in this class; the patch library decides from it whether a
     * method body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Final and set once at class load: true makes getBaseUrl return the fixed host, false makes
     * it ask ConfigManager.
     */
    public static final boolean useDefaultHost;

    static {
        // Starts false, so if a patch takes over this block, useDefaultHost ends false and none of
        // the defaults below are assigned.
        boolean defaultHost = false;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1503cbcafbd04af0c76317a5337abadb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1503cbcafbd04af0c76317a5337abadb", new Class[0], Void.TYPE);
        } else {
            // A debug run sets -Dconch.useDefaultHost=false to take its hosts from ConfigManager.
            defaultHost = Boolean.parseBoolean(System.getProperty("conch.useDefaultHost", "true"));
            // Assigning fields declared further down is legal here because these are plain
            // assignments, not reads; the fields have no initializers, so these values stay.
            appName = "conch";
            debugAppName = "conch_test";
            platform = "android";
            channel = "conch";
            productId = "160891";
            userId = 0L;
            userToken = "";
            // Fifteen zeros, the same length that computeDeviceId cuts its hash fallback to;
            // initDeviceId overwrites it.
            deviceId = "000000000000000";
            tag = "AconchBconch";
        }
        // Assigned after both branches, so the final field is set exactly once whichever path ran.
        useDefaultHost = defaultHost;
    }
    public static String appName;
    public static String debugAppName;
    public static String platform;
    public static String channel;
    public static String productId;
    /**
     * versionCode and versionName stay 0 and null if initVersion cannot find the package.
     */
    public static int versionCode;
    public static String versionName;
    public static String osVersion;
    public static String deviceId;
    /**
     * Written only by setDeviceKey and read through getDeviceKey.
     */
    private static String deviceKey;
    public static String pushId;
    public static String macAddress;
    /**
     * latitude and longitude are written only by setLocation, which also mirrors them into
     * statistics.
     */
    public static double latitude;
    public static double longitude;
    public static int screenHeight;
    public static int screenWidth;
    public static float density;
    public static int densityDpi;
    public static long userId;
    public static String userToken;
    public static String reserved;
    public static String tag;
    public static long cityId;
    public static String cityName;

    public static String getDeviceKey() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7294626cbf158d38a1611980893c82fc", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7294626cbf158d38a1611980893c82fc", new Class[0], String.class);
        }
        // A null or empty key triggers UuidHelper.initUuid with the application context. The field
        // is then returned as it stands after that call, so the result is whatever that call left,
        // not a value computed here.
        if (TextUtils.isEmpty(deviceKey)) {
            UuidHelper.initUuid(ConchApplication.appContext);
        }
        return deviceKey;
    }

    public static void setLocation(double lat, double lng) {
        if (PatchProxy.isSupport(new Object[]{new Double(lat), new Double(lng)}, null, changeQuickRedirect, true, "836a932149ba1ad0f5c7ac4c95e6d378", 4611686018427387904L, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(lat), new Double(lng)}, null, changeQuickRedirect, true, "836a932149ba1ad0f5c7ac4c95e6d378", new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE);
            return;
        }
        latitude = lat;
        longitude = lng;
        // After storing the coordinates, copies them as strings into the statistics channel
        // environment under "lat" and "lng"; for example, 31.23 becomes "31.23".
        Channel statisticsChannel = Statistics.getChannel(null);
        statisticsChannel.updateEnvironment("lat", String.valueOf(lat));
        statisticsChannel.updateEnvironment("lng", String.valueOf(lng));
    }

    /** The city the last location resolved to. */
    public static void setCity(long id, String name) {
        // Unlike setLocation, this has no patch check and does not touch statistics.
        cityId = id;
        cityName = name;
    }

    public static void setUser(long id, String token) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), token}, null, changeQuickRedirect, true, "86c7477339140f483d073f8f549e7164", 4611686018427387904L, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), token}, null, changeQuickRedirect, true, "86c7477339140f483d073f8f549e7164", new Class[]{Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Stored without checks, so a null or empty token replaces the "" default as is.
        userId = id;
        userToken = token;
    }

    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "69a9854b61608aeb5b2d6b3fce75af46", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "69a9854b61608aeb5b2d6b3fce75af46", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // initSystem already calls initMacAddress, so the last step rewrites macAddress from the
        // same Wi-Fi source; apart from that, each step writes its own fields and none reads
        // another's result.
        initVersion(context);
        initChannel(context);
        initSystem(context);
        initPushId(context);
        initMacAddress(context);
    }

    public static void setDeviceKey(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "e6c898f1fe198ffbf086417ee5d47f89", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "e6c898f1fe198ffbf086417ee5d47f89", new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            // The context is not used; the key is stored as given, null or empty included.
            deviceKey = key;
        }
    }

    public static void setPushId(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, null, changeQuickRedirect, true, "6102bc7569f4063f944c5df0e56343bb", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, null, changeQuickRedirect, true, "6102bc7569f4063f944c5df0e56343bb", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(id)) {
            pushId = id;
        }
    }

    public static String getBaseUrl() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9c48d24a449b7dd42706a34e515beea3", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9c48d24a449b7dd42706a34e515beea3", new Class[0], String.class);
        }
        // For example, -Dconch.useDefaultHost=TRUE keeps the fixed host because parseBoolean
        // ignores case, while "yes" or "1" parse as false and switch to ConfigManager's host.
        if (!useDefaultHost) {
            return ConfigManager.Companion.getInstance(ConchApplication.appContext)
                    .getHost();
        }
        return "https://open.service.example";
    }

    public static void initDeviceId(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "db25f3331130f1b3406401c5a17314cf", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "db25f3331130f1b3406401c5a17314cf", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Replaces the fifteen-zero default with the telephony id, the hash fallback or
        // "DeviceId0".
        deviceId = computeDeviceId(context);
    }

    /**
     * Returns the trimmed telephony device id when there is one. Otherwise it returns the first 15
     * uppercase hex digits of an MD5 over build facts, the Android ID and the Wi-Fi MAC. Any
     * Throwable in that work yields "DeviceId0".
     */
    public static String computeDeviceId(Context context) {
        String result;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "da4f5834d58f5c493dee05203fdacb73", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            result = (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "da4f5834d58f5c493dee05203fdacb73", new Class[]{Context.class}, String.class);
        } else {
            try {
                // A throw here, such as a refused permission, leaves no telephony id, so the hash
                // fallback is used.
                String telephonyDeviceId;
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    // A missing TelephonyManager counts the same as a missing id and leads to the
                    // hash fallback.
                    telephonyDeviceId = telephonyManager != null ? telephonyManager.getDeviceId() : null;
                } catch (Exception e) {
                    e.printStackTrace();
                    telephonyDeviceId = null;
                }
                if (!TextUtils.isEmpty(telephonyDeviceId)) {
                    result = telephonyDeviceId.trim();
                } else {
                    // No telephony id: derive one from an MD5 of build properties, Android ID and MAC address
                    StringBuilder buildInfo = new StringBuilder();
                    // A fixed prefix, then one digit per Build property (its length mod 10).
                    // Thirteen properties plus the two-character prefix give fifteen characters;
                    // for example, a BRAND of "google" (6 chars) adds "6" and a MODEL of "Pixel
                    // 7a" (8 chars) adds "8".
                    buildInfo.append("35");
                    buildInfo.append(Build.BOARD.length() % 10);
                    buildInfo.append(Build.BRAND.length() % 10);
                    buildInfo.append(Build.CPU_ABI.length() % 10);
                    buildInfo.append(Build.DEVICE.length() % 10);
                    buildInfo.append(Build.DISPLAY.length() % 10);
                    buildInfo.append(Build.HOST.length() % 10);
                    buildInfo.append(Build.ID.length() % 10);
                    buildInfo.append(Build.MANUFACTURER.length() % 10);
                    buildInfo.append(Build.MODEL.length() % 10);
                    buildInfo.append(Build.PRODUCT.length() % 10);
                    buildInfo.append(Build.TAGS.length() % 10);
                    buildInfo.append(Build.TYPE.length() % 10);
                    buildInfo.append(Build.USER.length() % 10);
                    String buildFingerprint = buildInfo.toString();
                    // The Android ID may be null, and StringBuilder.append of a null String writes
                    // the four letters "null" into the seed.
                    String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
                    String wifiMac;
                    // A missing WifiManager and a thrown lookup both leave wifiMac null, which is
                    // also appended as "null".
                    if (wifiManager != null) {
                        try {
                            wifiMac = wifiManager.getConnectionInfo().getMacAddress();
                        } catch (Exception e) {
                            e.printStackTrace();
                            wifiMac = null;
                        }
                    } else {
                        wifiMac = null;
                    }
                    StringBuilder seed = new StringBuilder();
                    String absent = null;
                    // absent is a null String, so the seed begins and ends with the text "null";
                    // changing any appended part changes every fallback id.
                    seed.append(absent);
                    seed.append(buildFingerprint);
                    seed.append(androidId);
                    seed.append(wifiMac);
                    seed.append(absent);
                    String seedString = seed.toString();
                    MessageDigest messageDigest = null;
                    try {
                        messageDigest = MessageDigest.getInstance("MD5");
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    // Hashes the seed's bytes in the platform default charset.
                    messageDigest.update(seedString.getBytes(), 0, seedString.length());
                    byte[] digest = messageDigest.digest();
                    String hex = "";
                    for (byte b : digest) {
                        int i = b & 255;
                        // Pads byte values 0 to 15 with a leading zero so each byte gives exactly
                        // two hex digits (0x0a gives "0a", 0xab gives "ab"), which makes 32 digits
                        // from the 16 MD5 bytes.
                        if (i <= 15) {
                            hex = hex + "0";
                        }
                        hex = hex + Integer.toHexString(i);
                    }
                    String upperCase = hex.toUpperCase();
                    // Keeps only the first 15 of the 32 uppercase digits, matching the length of
                    // the fifteen-zero default.
                    if (upperCase.length() > 15) {
                        upperCase = upperCase.substring(0, 15);
                    }
                    result = upperCase.trim();
                }
            } catch (Throwable t) {
                t.printStackTrace();
                // Reached on any Throwable in the try, including a failed MD5 setup, so callers
                // always get a non-null id.
                result = "DeviceId0";
            }
        }
        return result;
    }

    public static void initPushId(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "909cae209e8bdd6a6f2eaaa22b77c50d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "909cae209e8bdd6a6f2eaaa22b77c50d", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Starts empty, so a throwing getPushToken sets pushId to "" rather than keeping an
        // earlier id; a null return is stored as null.
        String pushToken = "";
        try {
            pushToken = PushEnv.getPushToken(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pushId = pushToken;
    }

    private static void initChannel(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "8fb9881dbb219a519416409bb1c904f0", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "8fb9881dbb219a519416409bb1c904f0", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Reads the APK path with the application context rather than the passed one; a non-empty
        // result replaces the "conch" default, and an empty one keeps it.
        String apkPath = ApkPathHelper.getApkPath(ConchApplication.appContext);
        if (!TextUtils.isEmpty(apkPath)) {
            channel = apkPath;
        }
    }

    private static void initVersion(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "4601663dc61f66ec6d53133f12a8a680", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "4601663dc61f66ec6d53133f12a8a680", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        try {
            // On NameNotFoundException both version fields keep their earlier values.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    private static void initSystem(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "50ec4fac7c2a75ba3884848564c7cef0", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "50ec4fac7c2a75ba3884848564c7cef0", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        initScreen(context);
        initMacAddress(context);
        initDeviceId(context);
        // Taken from Build.VERSION.RELEASE after the screen, MAC and device id steps; none of them
        // read it.
        osVersion = Build.VERSION.RELEASE;
    }

    private static void initScreen(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "19985004f49e29c72fccbbd1edadf431", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "19985004f49e29c72fccbbd1edadf431", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Taken once from the context's current display metrics; these private fields are written
        // only by this method, so they change again only through another init call.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = displayMetrics.density;
        densityDpi = displayMetrics.densityDpi;
    }

    private static void initMacAddress(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "6c998e5bfa341fdd28849b3c56a7e54a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "6c998e5bfa341fdd28849b3c56a7e54a", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Removes colons and uppercases, so "a4:5e:60:12:34:56" becomes "A45E60123456"; a null MAC
        // stays null.
        macAddress = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
        if (macAddress != null) {
            macAddress = macAddress.replaceAll(":", "").toUpperCase();
        }
    }
}
