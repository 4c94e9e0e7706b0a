/*
 * Collects the device and app descriptors that reports are tagged with. The constructor captures
 * OS name, OS version, SDK version, manufacturer, model, app version and MCC/MNC once into fields,
 * and subclasses must supply channel, token and uuid. Screen size is computed on first use and
 * cached. App name, network type and device id are recomputed on every call from
 * PerformanceManager's context. getEnvironment bundles the cached fields plus token and uuid into
 * one JSON object.
 */
package com.meituan.android.common.performance.serialize;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.utils.AppUtil;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Environment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appVersion;
    private String deviceProvider;
    private String deviceType;
    private String mccmnc;
    private String os;
    private String osVersion;
    /**
     * Screen-size cache filled by getSc; null or empty means it has not been computed yet.
     */
    private String sc;
    private String sdkVersion;
    /**
     * Assigned only through setUnionId; the constructor leaves it null.
     */
    private String unionId;
    private String LOG_TAG;

    public Environment(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "751fc1c543e35501a45bef0dce6e762e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "751fc1c543e35501a45bef0dce6e762e", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.LOG_TAG = "MTPerformance.DefaultEnvironment";
        setOs("Android");
        setOsVersion(Build.VERSION.RELEASE);
        setSdkVersion("2.3.84");
        setDeviceProvider(Build.MANUFACTURER);
        setDeviceType(Build.MODEL);
        // Both lookups share one try, so if the version-name lookup throws, mccmnc is never
        // attempted and both stay null. The exception is swallowed, so these lookups cannot abort
        // construction.
        try {
            setAppVersion(AppUtil.getVersionName(context));
            setMccmnc(AppUtil.getMccmnc(context));
        } catch (Throwable e) {
        }
    }

    /**
     * Like getCity, getCityId, getCrashOption, getCallFactory, getStartupKey and getUid, this
     * returns a fixed default unless a subclass overrides it.
     */
    public String getApkHash() {
        return "";
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getAppnm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43b978cf5c667092ee6d19045815d682", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43b978cf5c667092ee6d19045815d682", new Class[0], String.class);
        }
        // Without a context there is no package to inspect, so the empty string is returned.
        Context context = PerformanceManager.getContext();
        if (context == null) {
            return "";
        }
        String appName = "";
        try {
            // 128 is PackageManager.GET_META_DATA, needed for metaData to be filled. A throw, such
            // as from an absent meta-data bundle, keeps the empty default, while a bundle without
            // APP_NAME yields null.
            appName = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getString("APP_NAME");
        } catch (Throwable e) {
        }
        return appName;
    }

    public RawCall.Factory getCallFactory() {
        return null;
    }

    public abstract String getCh();

    public String getCity() {
        return "";
    }

    public long getCityId() {
        return -1;
    }

    public String getCrashOption() {
        return "";
    }

    /**
     * Prefers the telephony device id. Otherwise it returns 15 hex characters derived from an MD5
     * over device properties. "DeviceId0" is returned when the context is null or a later step throws.
     */
    public String getDeviceId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fe9c19129e95e79a6c049e5dd292048", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fe9c19129e95e79a6c049e5dd292048", new Class[0], String.class);
        }
        Context context = PerformanceManager.getContext();
        // Preset so that any throw outside the inner catches, such as a null context reaching
        // getContentResolver, returns this value.
        String result = "DeviceId0";
        try {
            String deviceId = null;
            // A refused telephony id leaves none, so the hash fallback is used.
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    deviceId = telephonyManager.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(deviceId)) {
                // A telephony id is returned trimmed and is not hashed.
                result = deviceId.trim();
            } else {
                // fall back to an MD5 of build properties, android id and MAC address
                String buildInfo = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
                String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
                String macAddress = null;
                if (wifiManager != null) {
                    try {
                        macAddress = wifiManager.getConnectionInfo().getMacAddress();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // String concatenation renders each null part, including the trailing literal
                // null, as the text "null". On this path deviceId is null or empty, so the seed
                // starts with "null" or with buildInfo.
                String seed = deviceId + buildInfo + androidId + macAddress + null;
                MessageDigest messageDigest = null;
                try {
                    messageDigest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                messageDigest.update(seed.getBytes(), 0, seed.length());
                byte[] digest = messageDigest.digest();
                String hex = "";
                // Each byte is masked into 0..255 and written as two hex digits, with values up to
                // 15 padded by a leading zero. For example, byte -1 becomes 255, then "ff", and
                // byte 10 becomes "0a".
                for (int i = 0; i < digest.length; i++) {
                    int value = digest[i] & 255;
                    if (value <= 15) {
                        hex = hex + "0";
                    }
                    hex = hex + Integer.toHexString(value);
                }
                String upperCase = hex.toUpperCase();
                // MD5 yields 16 bytes, so hex has 32 characters and the result is its first 15,
                // upper-cased.
                result = (upperCase.length() > 15 ? upperCase.substring(0, 15) : upperCase).trim();
            }
        } catch (Throwable e) {
        }
        return result;
    }

    public String getDeviceProvider() {
        return this.deviceProvider;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public JSONObject getEnvironment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa4f02a6fc566401ea3f464637d8bbfc", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa4f02a6fc566401ea3f464637d8bbfc", new Class[0], JSONObject.class);
        }
        JSONObject jSONObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a field the constructor failed
            // to fill, such as appVersion, is absent rather than null.
            jSONObject.put("os", this.os);
            jSONObject.put("token", getToken());
            jSONObject.put("osVersion", this.osVersion);
            jSONObject.put("sdkVersion", this.sdkVersion);
            jSONObject.put("appVersion", this.appVersion);
            jSONObject.put("deviceProvider", this.deviceProvider);
            // The JSON key is deviceId, but the value comes from getUuid, not getDeviceId; a null
            // uuid is written as an empty string.
            jSONObject.put("deviceId", getUuid() == null ? "" : getUuid());
            jSONObject.put("deviceType", this.deviceType);
            jSONObject.put("mccmnc", this.mccmnc);
        } catch (JSONException e) {
            // Keys put before the exception remain in the returned object.
            LogUtil.e("MTPerformance.DefaultEnvironment", "DefaultEnvironment - getEnvironment :" + e.getMessage(), e);
        }
        return jSONObject;
    }

    public String getMccmnc() {
        return this.mccmnc;
    }

    /**
     * Final, so subclasses cannot change it. Without a context it returns a fixed label instead of
     * asking AppUtil for the network type.
     */
    public final String getNet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70908b7777c02b704f6ebd2fad54b54b", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70908b7777c02b704f6ebd2fad54b54b", new Class[0], String.class);
        }
        Context context = PerformanceManager.getContext();
        return context == null ? "未知" : AppUtil.getCurrentClassNetworkType(context);
    }

    public String getOs() {
        return this.os;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    /**
     * Final and cached. For example, a 1080 by 1920 display gives "1080*1920", stored in sc for
     * later calls. With no context, "" is returned, nothing is cached and the next call tries
     * again.
     */
    public final String getSc() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc5cecf0c46d24ebed62892e8c4b22c6", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc5cecf0c46d24ebed62892e8c4b22c6", new Class[0], String.class);
        } else if (!TextUtils.isEmpty(this.sc)) {
            return this.sc;
        } else {
            Context context = PerformanceManager.getContext();
            if (context == null) {
                return "";
            }
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            this.sc = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
            return this.sc;
        }
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public String getStartupKey() {
        return null;
    }

    /**
     * Subclasses supply the token; getEnvironment calls this on every build of the JSON.
     */
    public abstract String getToken();

    public String getUid() {
        return "";
    }

    public String getUnionId() {
        return this.unionId;
    }

    public abstract String getUuid();

    /**
     * These setters overwrite the values captured by the constructor; getEnvironment reads the
     * fields directly, so later changes show up in the next JSON.
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceProvider(String deviceProvider) {
        this.deviceProvider = deviceProvider;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMccmnc(String mccmnc) {
        this.mccmnc = mccmnc;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
