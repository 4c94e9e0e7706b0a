/*
 * Builds a JSON snapshot of device, app and network readings. The constructor picks a context and
 * provider, then fills a LinkedHashMap with InfoGetter wrappers such as DensityDpiGetter, each
 * holding this manager, the provider or a system service. Each wrapper's get() calls back into one
 * of the package-private readers below. Nothing is read at construction: every reading runs when
 * fingerprint() walks the map, so each call reflects the device at that moment. The map is filled
 * once in the constructor and only read afterwards.
 */
package com.meituan.android.common.fingerprint;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.meituan.android.common.dfingerprint.DFPInfoProvider;
import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Collects the device fingerprint: each value is an InfoGetter registered under its key by
 * setFingerprintInfo, read when fingerprint() builds the JSON.
 */
public class FingerprintManager {
    /**
     * Used through matches(), so the whole folder name must fit: "cpu0" and "cpu12" qualify, while
     * "cpufreq" and "cpuidle" do not.
     */
    private static final Pattern CPU = Pattern.compile("cpu[0-9]+");
    /**
     * root() checks these paths in this order and stops at the first one that exists.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"};

    private final Context context;
    private final FingerprintInfoProvider provider;
    /**
     * Registration order is iteration order in fingerprint(). Putting an existing key again
     * replaces its getter but keeps the key's first position.
     */
    private final Map<String, InfoGetter> infoGetters = new LinkedHashMap<>();

    public FingerprintManager(Context context, FingerprintInfoProvider provider) {
        // The manager keeps this context for its whole life, so the application context is stored
        // when one exists. The given context is used only when getApplicationContext() returns
        // null.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.provider = provider;
        // This must come after both fields are set, because getters built in setFingerprintInfo
        // capture provider and context-derived services. If it ran earlier, the provider-based
        // getters would capture null.
        setFingerprintInfo();
    }

    /** Takes the app's DFPInfoProvider (com.sankuai.common.fingerprint.FingerprintInfoProvider). */
    public FingerprintManager(Context context, final DFPInfoProvider info) {
        // An adapter is built only when info is not already a FingerprintInfoProvider. Each
        // adapter method forwards to info at call time, so later changes in info are seen.
        this(context, info instanceof FingerprintInfoProvider ? (FingerprintInfoProvider) info : new FingerprintInfoProvider() {
            public String getMagicNumber() {
                return info.getMagicNumber();
            }

            public String getChannel() {
                return info.getChannel();
            }

            public String getUUID() {
                return info.getUUID();
            }

            public String dpid() {
                return info.dpid();
            }

            public String source() {
                return info.source();
            }

            public String business() {
                return info.business();
            }

            public String optional() {
                return info.optional();
            }

            public String getPushToken() {
                return info.getPushToken();
            }
        });
    }

    private void setFingerprintInfo() {
        // These services are looked up once and captured by the getters. getSystemService can
        // return null, which the static readers turn into a null value, and a null value drops the
        // key.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The order of these calls sets the key order of the map and the order of reads in
        // fingerprint().
        infoGetters.put("packageName", PackageNameGetter.lambdaFactory$(this));
        infoGetters.put("appVersion", AppVersionGetter.lambdaFactory$(this));
        infoGetters.put("firstInstallTime", FirstInstallTimeGetter.lambdaFactory$(this));
        infoGetters.put("brand", BrandGetter.lambdaFactory$());
        infoGetters.put("uuid", UuidGetter.lambdaFactory$(provider));
        infoGetters.put("model", ModelGetter.lambdaFactory$());
        infoGetters.put("channel", ChannelGetter.lambdaFactory$(provider));
        infoGetters.put("root", RootGetter.lambdaFactory$());
        infoGetters.put("networkOperator", NetworkOperatorGetter.lambdaFactory$(telephonyManager));
        infoGetters.put("manufacturer", ManufacturerGetter.lambdaFactory$());
        infoGetters.put("wifiSsid", WifiSsidGetter.lambdaFactory$(wifiManager));
        infoGetters.put("device", DeviceGetter.lambdaFactory$());
        infoGetters.put("networkType", NetworkTypeGetter.lambdaFactory$(connectivityManager));
        infoGetters.put("product", ProductGetter.lambdaFactory$());
        infoGetters.put("simOperator", SimOperatorGetter.lambdaFactory$(telephonyManager));
        infoGetters.put("screen", ScreenSizeGetter.lambdaFactory$(this));
        infoGetters.put("simCountryIso", SimCountryIsoGetter.lambdaFactory$(telephonyManager));
        infoGetters.put("densityDpi", DensityDpiGetter.lambdaFactory$(this));
        infoGetters.put("androidId", AndroidIdGetter.lambdaFactory$(this));
        infoGetters.put("hardware", HardwareGetter.lambdaFactory$());
        infoGetters.put("batteryLevel", BatteryLevelGetter.lambdaFactory$(this));
        infoGetters.put("buildFingerprint", BuildFingerprintGetter.lambdaFactory$());
        infoGetters.put("charging", ChargingGetter.lambdaFactory$(this));
        infoGetters.put("board", BoardGetter.lambdaFactory$());
        infoGetters.put("brandVersion", BrandVersionGetter.lambdaFactory$());
        infoGetters.put("networkCountryIso", NetworkCountryIsoGetter.lambdaFactory$(telephonyManager));
        infoGetters.put("phoneType", PhoneTypeGetter.lambdaFactory$(telephonyManager));
        infoGetters.put("sensors", SensorsGetter.lambdaFactory$(this));
        infoGetters.put("totalMemory", TotalMemoryGetter.lambdaFactory$(this));
        infoGetters.put("osVersion", OsVersionGetter.lambdaFactory$());
        infoGetters.put("sdk", SdkIntGetter.lambdaFactory$());
        infoGetters.put("availMemory", AvailMemoryGetter.lambdaFactory$(this));
        infoGetters.put("appCount", AppCountGetter.lambdaFactory$(this));
        infoGetters.put("dpid", DpidGetter.lambdaFactory$(provider));
        infoGetters.put("cpuCount", CpuCountGetter.lambdaFactory$());
        infoGetters.put("simState", SimStateGetter.lambdaFactory$(telephonyManager));
        infoGetters.put("lastUpdateTime", LastUpdateTimeGetter.lambdaFactory$(this));
        infoGetters.put("source", SourceGetter.lambdaFactory$(provider));
        infoGetters.put("brightness", BrightnessGetter.lambdaFactory$(this));
        infoGetters.put("adbEnabled", AdbEnabledGetter.lambdaFactory$(this));
        infoGetters.put("accessibility", AccessibilityEnabledGetter.lambdaFactory$(this));
        infoGetters.put("debuggable", DebuggableGetter.lambdaFactory$(this));
        infoGetters.put("locationMode", LocationModeGetter.lambdaFactory$(this));
        infoGetters.put("airplaneMode", AirplaneModeGetter.lambdaFactory$(this));
        infoGetters.put("procTime", ProcTimeGetter.lambdaFactory$());
        infoGetters.put("networkOperatorName", NetworkOperatorNameGetter.lambdaFactory$(telephonyManager));
        infoGetters.put("simOperatorName", SimOperatorNameGetter.lambdaFactory$(telephonyManager));
        infoGetters.put("targetSdk", TargetSdkGetter.lambdaFactory$(this));
        infoGetters.put("storage", StorageGetter.lambdaFactory$());
        infoGetters.put("wifiMacInfo", WifiMacInfoGetter.lambdaFactory$(wifiManager));
        infoGetters.put("timeZone", TimeZoneGetter.lambdaFactory$());
        infoGetters.put("business", BusinessGetter.lambdaFactory$(provider));
        infoGetters.put("optional", OptionalGetter.lambdaFactory$(provider));
        infoGetters.put("pushToken", PushTokenGetter.lambdaFactory$(provider));
        // Registered and read like the others. Its value is stripped from the output only after
        // the loop.
        infoGetters.put("magic", MagicNumberGetter.lambdaFactory$(provider));
        infoGetters.put("freeSpace", FreeSpaceGetter.lambdaFactory$(this));
        infoGetters.put("language", LanguageGetter.lambdaFactory$());
        infoGetters.put("uuidMd5", UuidMd5Getter.lambdaFactory$(provider));
        infoGetters.put("pushTokenMd5", PushTokenMd5Getter.lambdaFactory$(provider));
        infoGetters.put("kernelVersion", KernelVersionGetter.lambdaFactory$());
    }

    /**
     * The fingerprint as JSON: every registered value read now; a value that fails to read is
     * left out, and so is the magic number, which only identifies the caller.
     */
    public String fingerprint() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, InfoGetter> entry : infoGetters.entrySet()) {
            try {
                // get() runs here, at read time. SecurityException and other runtime failures from
                // a getter land in the catch below. A getter returning null also leaves no key,
                // because org.json's put with a null value removes the mapping.
                json.put(entry.getKey(), entry.getValue().get());
            } catch (JSONException | RuntimeException e) {
                // a device read refused (permission, missing service): the key stays out
            }
        }
        // Runs after the loop, so the magic getter has already executed. Whether it succeeded or
        // failed makes no difference to the output.
        json.remove("magic");
        return json.toString();
    }

    private PackageInfo packageInfo() {
        try {
            // Flags 0 asks for no extra data. A lookup failure gives null, which appVersion,
            // firstInstallTime and lastUpdateTime pass on as null, dropping their keys.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String md5(String text) {
        // A null input returns null instead of throwing, so uuidMd5 and pushTokenMd5 drop their
        // keys when the provider returns null.
        if (text == null) {
            return null;
        }
        try {
            // getBytes() uses the platform default charset, so the digest depends on that
            // encoding.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The Formatter treats a negative byte as unsigned: -1 becomes "ff" and 10 becomes
                // "0a". The 16 digest bytes therefore always yield 32 lowercase hex characters.
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    Object packageName() {
        return context.getPackageName();
    }

    Object appVersion() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    Object firstInstallTime() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.firstInstallTime;
    }

    static Object brand() {
        return Build.BRAND;
    }

    static Object uuid(FingerprintInfoProvider provider) {
        // A null provider throws NullPointerException here, which fingerprint() catches, leaving
        // the key out. The other provider readers behave the same way.
        return provider.getUUID();
    }

    static Object model() {
        return Build.MODEL;
    }

    static Object channel(FingerprintInfoProvider provider) {
        return provider.getChannel();
    }

    static Object networkOperator(TelephonyManager manager) {
        return manager == null ? null : manager.getNetworkOperator();
    }

    static Object manufacturer() {
        return Build.MANUFACTURER;
    }

    static Object wifiSsid(WifiManager manager) {
        // Either a null manager or a null connection info ends in null, so the key is dropped
        // rather than the read failing.
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        return info == null ? null : info.getSSID();
    }

    static Object device() {
        return Build.DEVICE;
    }

    static Object networkType(ConnectivityManager manager) {
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Unlike the other readers, this one never returns null. With no active network the key is
        // still present, holding "none".
        return info == null ? "none" : info.getTypeName();
    }

    static Object product() {
        return Build.PRODUCT;
    }

    static Object simOperator(TelephonyManager manager) {
        return manager == null ? null : manager.getSimOperator();
    }

    Object screenSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A width of 1080 and a height of 2340 give the string "1080*2340".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    static Object simCountryIso(TelephonyManager manager) {
        return manager == null ? null : manager.getSimCountryIso();
    }

    Object densityDpi() {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    Object androidId() {
        // getString can return null, in which case the key is dropped.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static Object hardware() {
        return Build.HARDWARE;
    }

    Object batteryLevel() {
        // Passing a null receiver registers nothing and returns the last sticky battery broadcast.
        // Its raw EXTRA_LEVEL is returned as is, with no use of EXTRA_SCALE. The result is -1 when
        // there is no broadcast or no level extra.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }

    static Object buildFingerprint() {
        return Build.FINGERPRINT;
    }

    Object charging() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_PLUGGED is nonzero for any power source and 0 on battery. A missing broadcast
        // counts as not charging.
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    static Object board() {
        return Build.BOARD;
    }

    static Object networkCountryIso(TelephonyManager manager) {
        return manager == null ? null : manager.getNetworkCountryIso();
    }

    static Object phoneType(TelephonyManager manager) {
        return manager == null ? null : manager.getPhoneType();
    }

    Object sensors() {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        JSONArray sensors = new JSONArray();
        // A missing sensor service yields an empty array, so the key is present as [] instead of
        // being dropped.
        if (manager != null) {
            // TYPE_ALL returns every sensor. Names are added in the order of the returned list,
            // and duplicate names are kept.
            for (Sensor sensor : manager.getSensorList(Sensor.TYPE_ALL)) {
                sensors.put(sensor.getName());
            }
        }
        return sensors;
    }

    Object totalMemory() {
        // When no ActivityManager is available, memoryInfo() returns an unfilled object, so
        // totalMem and availMem read 0.
        return memoryInfo().totalMem;
    }

    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        return info;
    }

    static Object osVersion() {
        return Build.VERSION.RELEASE;
    }

    static Object sdkInt() {
        return Build.VERSION.SDK_INT;
    }

    Object availMemory() {
        return memoryInfo().availMem;
    }

    Object appCount() {
        // Counts the packages returned by the package manager, which is not necessarily every
        // package installed on the device.
        return context.getPackageManager().getInstalledPackages(0).size();
    }

    static Object dpid(FingerprintInfoProvider provider) {
        return provider.dpid();
    }

    /** The CPU core folders of /sys/devices/system/cpu. */
    static boolean isCpuCoreFolder(File file) {
        // Called on each entry of /sys/devices/system/cpu.
        return CPU.matcher(file.getName()).matches();
    }

    static Object cpuCount() {
        // listFiles returns null when the folder cannot be read.
        File[] cores = new File("/sys/devices/system/cpu/").listFiles(FileAcceptFilter.lambdaFactory$());
        // Falls back to the runtime's processor count when the folder can't be listed or no entry
        // passes the filter. For example, cpu0 through cpu7 give 8.
        return cores == null || cores.length == 0 ? Runtime.getRuntime().availableProcessors() : cores.length;
    }

    static Object simState(TelephonyManager manager) {
        return manager == null ? null : manager.getSimState();
    }

    Object lastUpdateTime() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.lastUpdateTime;
    }

    static Object source(FingerprintInfoProvider provider) {
        return provider.source();
    }

    Object brightness() {
        // -1 is returned when the brightness setting is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    Object adbEnabled() {
        // Returns the raw integer setting, with 0 when it is unset. airplaneMode,
        // accessibilityEnabled and locationMode work the same way.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
    }

    Object accessibilityEnabled() {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
    }

    Object debuggable() {
        // The flag test masks the application flags: a nonzero result gives true, otherwise false.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    Object locationMode() {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, 0);
    }

    Object airplaneMode() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
    }

    static Object networkOperatorName(TelephonyManager manager) {
        return manager == null ? null : manager.getNetworkOperatorName();
    }

    static Object simOperatorName(TelephonyManager manager) {
        return manager == null ? null : manager.getSimOperatorName();
    }

    Object targetSdk() {
        return context.getApplicationInfo().targetSdkVersion;
    }

    static Object wifiMacInfo(WifiManager manager) {
        // A null scan list still gives an empty JSON array. Only a null manager gives null.
        return manager == null ? null : scanResultToWifiMacInfo(manager.getScanResults());
    }

    static Object timeZone() {
        return TimeZone.getDefault().getID();
    }

    static Object business(FingerprintInfoProvider provider) {
        return provider.business();
    }

    static Object optional(FingerprintInfoProvider provider) {
        return provider.optional();
    }

    static Object pushToken(FingerprintInfoProvider provider) {
        return provider.getPushToken();
    }

    static Object magicNumber(FingerprintInfoProvider provider) {
        return provider.getMagicNumber();
    }

    Object freeSpace() {
        // The usable bytes on the partition holding the app's files directory.
        return context.getFilesDir().getUsableSpace();
    }

    static Object language() {
        // The default locale's toString, for example "en_US".
        return Locale.getDefault().toString();
    }

    static Object uuidMd5(FingerprintInfoProvider provider) {
        // The UUID is hashed through md5, so a null UUID gives null and the key is dropped.
        return md5(provider.getUUID());
    }

    static Object pushTokenMd5(FingerprintInfoProvider provider) {
        return md5(provider.getPushToken());
    }

    /** Strongest signal first. */
    static int strongerSignalFirst(ScanResult a, ScanResult b) {
        // Levels are in dBm, so they are negative. With a = -40 and b = -70 the result is -30, a
        // negative number, so a sorts before b.
        return b.level - a.level;
    }

    /** The BSSID and level of the visible Wi-Fi networks, strongest first. */
    @SuppressWarnings("unchecked")
    static JSONArray scanResultToWifiMacInfo(List<ScanResult> results) {
        JSONArray array = new JSONArray();
        if (results == null) {
            // A null list yields an empty array, never null.
            return array;
        }
        // Sorting a copy leaves the caller's list untouched.
        List<ScanResult> sorted = new ArrayList<>(results);
        // The comparator comes from ScanResultComparator.
        Collections.sort(sorted, ScanResultComparator.lambdaFactory$());
        for (ScanResult result : sorted) {
            // Each entry is the BSSID, a comma and the level. A level of -55 ends the entry in
            // ",-55".
            array.put(result.BSSID + "," + result.level);
        }
        return array;
    }

    /** 1 when an su binary is present, else 0. */
    static int root() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }

    static Object procLastModifiedTime() {
        // File.lastModified returns 0 when /proc cannot be read.
        return new File("/proc").lastModified();
    }

    static Object storage() {
        // Measures the data partition. getTotalBytes is its full size, not the free space.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes();
    }
}
