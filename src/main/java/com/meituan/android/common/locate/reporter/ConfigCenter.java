/*
 * Keeps the location module's remote settings in a private SharedPreferences file.
 * updateLocationConfig(Context, String) parses a JSON reply and fills a LocationConfig field by
 * field, taking each value from the JSON or, for most keys, from what is already stored. It then
 * checks the reply's platform filter through isVaild before passing the config to
 * updateLocationConfig(Context, LocationConfig), which writes it via updateConfigPreference.
 * getConfigUrl builds the request address with fixed query parameters, and checkIsTestUrl shows a
 * Toast when that address looks like a non-production one. Every method first offers its call to
 * PatchProxy and skips its own body when a patch handles it.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.common.locate.provider.ApplicationInfos;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCenter {

    public static final String CLEAR_COLLECTOR_JAR = "clear_collector_jar";
    /**
     * 采集服务Wifi间隔扫描时间
     */
    public static final String COLLECT_WIFI_SCAN_INTERVAL_TIME = "coll_wifi_interval";
    /**
     * Name of the SharedPreferences file that every read and write in this class goes through.
     */
    private static final String CONFIG_CONTER = "location_config_center";
    /**
     * Base address for the config request; getConfigUrl extends it and checkIsTestUrl inspects it.
     */
    private static final String CONFIG_URL = "https://config.mobile.example/download/api/v1/keyvalue.json";
    public static final String ENABLE_REPORT = "enable_report";
    public static final String GPS_MODE = "gps_mode";
    public static final String INTERVAL = "interval";
    /**
     * Works out to 1*60*10*1000 = 600000 ms (ten minutes), the same number updateLocationConfig
     * uses as its interval floor and fallback.
     */
    private static final int INTERVAL_DEFAULT = 1 * 60 * 10 * 1000;
    public static final String JAR_UPDATE_TIME = "update_time";
    /**
     * Stored under this key but filled only from preferences, never from the JSON reply, so each
     * update carries the stored value forward.
     */
    public static final String LAST_JAR_UPDATE_TIME = "last_update_time";
    /**
     * 定位服务Wifi间隔扫描时间
     */
    public static final String LOCATE_WIFI_SCAN_INTERVAL_TIME = "loc_wifi_interval";
    public static final String REPO_URL = "repo_url_new";
    public static final String VAILD_PLATFORM = "vaild_platform";
    /** Robust 热修复：QuickRedirect 标记 */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConfigCenter() {
        // When PatchProxy reports that a patch covers this call, accessDispatch runs instead and
        // the original body is skipped; the same guard opens every method in this class.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ee286dc071169bbc3289a534c471b41", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ee286dc071169bbc3289a534c471b41", new Class[0], Void.TYPE);
        }
    }

    /**
     * Lowercases the config address and tests it for markers in a fixed order: "test", "dev",
     * "github", "miniflow", then a non-letter right after "://". Only the first match sets the
     * message. Nothing is returned or stored; the only effect is a Toast, and only when a marker
     * matched and context is non-null.
     */
    public static void checkIsTestUrl(Context context) {
        boolean isTestUrl = false;
        String msg = null;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "962c5b84ae23cdd7415f9cd33a3f0290", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "962c5b84ae23cdd7415f9cd33a3f0290", new Class[]{Context.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(CONFIG_URL)) {
            String tempUrl = CONFIG_URL.toLowerCase();
            if (tempUrl.contains("test")) {
                isTestUrl = true;
                msg = "there is test in url string";
            } else if (tempUrl.contains("dev")) {
                isTestUrl = true;
                msg = "there is dev in url string";
            } else if (tempUrl.contains("github")) {
                isTestUrl = true;
                msg = "there is github in url string";
            } else if (tempUrl.contains("miniflow")) {
                isTestUrl = true;
                msg = "there is miniflow in url string";
            } else if (!Character.isLetter(tempUrl.charAt(tempUrl.indexOf("://") + 3))) {
                isTestUrl = true;
                msg = "there is IP address in url string";
            }
            if (isTestUrl && context != null) {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(context, msg, 1).show();
            }
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. context is dereferenced directly, so the caller must pass a
     * non-null one.
     */
    public static final SharedPreferences getConfigSharePreference(Context context) {
        return (SharedPreferences) (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "e5b0081e6f1a89b1bc8bc4da5ad2fb60", 4611686018427387904L, new Class[]{Context.class}, SharedPreferences.class) ? PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "e5b0081e6f1a89b1bc8bc4da5ad2fb60", new Class[]{Context.class}, SharedPreferences.class) : context.getSharedPreferences(CONFIG_CONTER, 0));
    }

    /**
     * Appends appname=group, platform=android and version=2.8 to CONFIG_URL. Uri.Builder encodes
     * each value and adds it after any query the base address already has.
     */
    public static String getConfigUrl() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8532ce692c9ef38b998ad39ed6561334", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8532ce692c9ef38b998ad39ed6561334", new Class[0], String.class);
        }
        Uri.Builder urlBuilder = Uri.parse(CONFIG_URL).buildUpon();
        urlBuilder.appendQueryParameter("appname", "group");
        urlBuilder.appendQueryParameter("platform", "android");
        urlBuilder.appendQueryParameter("version", "2.8");
        urlBuilder.toString();
        return urlBuilder.toString();
    }

    /**
     * Decides whether a reply applies to this app by matching its semicolon-separated platform
     * list against ApplicationInfos.platformName, ignoring case.
     */
    private static boolean isVaild(String vaild_platform, Context context) {
        if (PatchProxy.isSupport(new Object[]{vaild_platform, context}, null, changeQuickRedirect, true, "02295b08b85ffe8f023c3659e4e1c6fc", 4611686018427387904L, new Class[]{String.class, Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{vaild_platform, context}, null, changeQuickRedirect, true, "02295b08b85ffe8f023c3659e4e1c6fc", new Class[]{String.class, Context.class}, Boolean.TYPE)).booleanValue();
        } else if (context == null) {
            LogUtils.d("ConfigCenter isVaild context null");
            return false;
        } else if (vaild_platform == null) {
            // A reply with no vaild_platform key reaches here with null and applies to every
            // platform.
            LogUtils.d("ConfigCenter isVaild vaild_platform null so vaild true");
            return true;
        } else {
            // Example: "A;b" with platformName "B" splits into ["A", "b"], and "b" matches
            // ignoring case, so the result is true. An empty string splits into one empty element,
            // which the loop skips, so it yields false.
            String[] platform = vaild_platform.split(";");
            if (platform == null) {
                LogUtils.d("ConfigCenter isVaild platform null, vaild_platform " + vaild_platform);
                return false;
            } else if (platform.length < 1) {
                LogUtils.d("ConfigCenter isVaild platform.length < 1, vaild_platform " + vaild_platform);
                return false;
            } else {
                // With a filter present, an unknown or empty platform name can never match, so the
                // reply is rejected.
                ApplicationInfos applicationInfos = ApplicationInfos.getInstance(context);
                if (applicationInfos == null) {
                    LogUtils.d("ConfigCenter isVaild applicationInfos null");
                    return false;
                } else if (TextUtils.isEmpty(applicationInfos.platformName)) {
                    LogUtils.d("ConfigCenter isVaild applicationInfos.platformName null");
                    return false;
                } else {
                    boolean isVaild = false;
                    String[] platformArray = platform;
                    int length = platformArray.length;
                    for (int i = 0; i < length; i++) {
                        String tmp = platformArray[i];
                        LogUtils.d("ConfigCenter tmp " + tmp);
                        if (!TextUtils.isEmpty(tmp) && applicationInfos.platformName.equalsIgnoreCase(tmp)) {
                            isVaild = true;
                            break;
                        }
                    }
                    LogUtils.d("ConfigCenter isVaild platformName " + applicationInfos.platformName + " vaild_platform " + vaild_platform + " isVaild " + isVaild);
                    return isVaild;
                }
            }
        }
    }

    /**
     * Writes all nine fields under the same key strings as the public constants, each with its own
     * edit() and apply(), so every write is queued separately. A null context or config writes
     * nothing.
     */
    public static void updateConfigPreference(Context context, LocationConfig config) {
        if (PatchProxy.isSupport(new Object[]{context, config}, null, changeQuickRedirect, true, "6f5bcc27c1493b198f2a2d3756bafbce", 4611686018427387904L, new Class[]{Context.class, LocationConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, config}, null, changeQuickRedirect, true, "6f5bcc27c1493b198f2a2d3756bafbce", new Class[]{Context.class, LocationConfig.class}, Void.TYPE);
        } else if (context != null && config != null) {
            SharedPreferences preference = getConfigSharePreference(context);
            preference.edit().putInt("gps_mode", config.getGpsMode()).apply();
            preference.edit().putBoolean("enable_report", config.isEnableReport()).apply();
            preference.edit().putString("repo_url_new", config.getRepoUrl()).apply();
            preference.edit().putLong("update_time", config.getUpdateTime()).apply();
            preference.edit().putLong("last_update_time", config.getLastUpdateJar()).apply();
            preference.edit().putLong("interval", config.getInterval()).apply();
            preference.edit().putBoolean("clear_collector_jar", config.isClearCollectorJar()).apply();
            preference.edit().putLong("loc_wifi_interval", config.getLocateWifiScanInterval()).apply();
            preference.edit().putLong("coll_wifi_interval", config.getCollectWifiScanInterval()).apply();
        }
    }

    /**
     * Only guards against nulls and delegates. The JSON path reaches it only after the platform
     * check passes.
     */
    public static void updateLocationConfig(Context context, LocationConfig config) {
        if (PatchProxy.isSupport(new Object[]{context, config}, null, changeQuickRedirect, true, "471c949921c774e9cd897e0850b714b2", 4611686018427387904L, new Class[]{Context.class, LocationConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, config}, null, changeQuickRedirect, true, "471c949921c774e9cd897e0850b714b2", new Class[]{Context.class, LocationConfig.class}, Void.TYPE);
        } else if (context != null && config != null) {
            updateConfigPreference(context, config);
        }
    }

    /**
     * An empty or null result does nothing. Otherwise the whole reply must parse before anything
     * is saved.
     */
    public static void updateLocationConfig(Context context, String result) {
        if (PatchProxy.isSupport(new Object[]{context, result}, null, changeQuickRedirect, true, "7a50c2d86b192e3619a8137fda7e332f", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, result}, null, changeQuickRedirect, true, "7a50c2d86b192e3619a8137fda7e332f", new Class[]{Context.class, String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(result)) {
            LocationConfig config = new LocationConfig();
            try {
                JSONObject jsonObject = new JSONObject(result);
                SharedPreferences preference = getConfigSharePreference(context);
                // If neither the reply nor preferences hold the key, reporting ends up off, even
                // though LocationConfig itself defaults to on.
                if (jsonObject.has("enable_report")) {
                    config.setEnableReport(jsonObject.getBoolean("enable_report"));
                } else {
                    config.setEnableReport(preference.getBoolean("enable_report", false));
                }
                if (jsonObject.has("interval")) {
                    long interval = jsonObject.getLong("interval");
                    // Replies below ten minutes are raised: 300000 becomes 600000, while 900000 is
                    // kept. The stored fallback is not clamped.
                    if (interval < 600000) {
                        interval = 600000;
                    }
                    config.setInterval(interval);
                } else {
                    config.setInterval(preference.getLong("interval", 600000));
                }
                // gps_mode and clear_collector_jar have no preference fallback. When the reply
                // lacks them, LocationConfig's defaults (1 and false) are written over the stored
                // values.
                if (jsonObject.has("gps_mode")) {
                    config.setGpsMode(jsonObject.getInt("gps_mode"));
                }
                if (jsonObject.has("update_time")) {
                    config.setUpdateTime(jsonObject.getLong("update_time"));
                } else {
                    config.setUpdateTime(preference.getLong("update_time", 0));
                }
                if (jsonObject.has("repo_url_new")) {
                    config.setRepoUrl(jsonObject.getString("repo_url_new"));
                } else {
                    config.setRepoUrl(preference.getString("repo_url_new", ""));
                }
                if (jsonObject.has(LOCATE_WIFI_SCAN_INTERVAL_TIME)) {
                    config.setLocateWifiScanInterval(jsonObject.getLong(LOCATE_WIFI_SCAN_INTERVAL_TIME));
                } else {
                    config.setLocateWifiScanInterval(preference.getLong(LOCATE_WIFI_SCAN_INTERVAL_TIME, 0));
                }
                if (jsonObject.has(COLLECT_WIFI_SCAN_INTERVAL_TIME)) {
                    config.setCollectWifiScanInterval(jsonObject.getLong(COLLECT_WIFI_SCAN_INTERVAL_TIME));
                } else {
                    config.setCollectWifiScanInterval(preference.getLong(COLLECT_WIFI_SCAN_INTERVAL_TIME, 0));
                }
                if (jsonObject.has(CLEAR_COLLECTOR_JAR)) {
                    config.setClearCollectorJar(jsonObject.getBoolean(CLEAR_COLLECTOR_JAR));
                }
                config.setLastUpdateJar(preference.getLong(LAST_JAR_UPDATE_TIME, 0));
                String vaild_platform = null;
                if (jsonObject.has("vaild_platform")) {
                    vaild_platform = jsonObject.getString("vaild_platform");
                }
                // The config is saved only when the platform filter accepts this app. A rejected
                // reply leaves every stored value unchanged.
                if (isVaild(vaild_platform, context)) {
                    updateLocationConfig(context, config);
                } else {
                    LogUtils.d("ConfigCenter is not vaild vaild_platform " + vaild_platform);
                }
            } catch (JSONException e) {
                LogUtils.d(e.getLocalizedMessage());
            }
        }
    }
}
