/*
 * Answers a JavaScript request for device details by building one JSON object in exec and sending
 * it through jsCallback. The imei helper finds a device ID in three steps: the static imei field,
 * then a two-line file in the app cache directory keyed by Android release, model and brand, then
 * the TelephonyManager, writing or deleting that file by the result. The mac helper reads the
 * Wi-Fi MAC address; both helpers return an empty string without READ_PHONE_STATE.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.util.BatteryUtil;

import org.json.JSONObject;

public class GetDeviceInfoJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int jsHandlerType() {
        return 1;
    }

    public GetDeviceInfoJsHandler() {
        // Same PatchProxy guard as in every method here: a patched method runs through
        // accessDispatch instead of the body.
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
    }

    private String imei() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], String.class))
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], String.class);
        // The permission is checked before the static field, so a stored ID is withheld once the
        // permission is gone.
        if(!isPermissionGranted(jsHost().getContext(), "android.permission.READ_PHONE_STATE"))
            return "";
        // The field is static, so the file and the TelephonyManager are consulted only until some
        // instance has stored a value in it.
        if(imei == null) {
            String deviceInfo = (new StringBuilder()).append(android.os.Build.VERSION.RELEASE).append(";").append(android.os.Build.MODEL).append(";").append(android.os.Build.BRAND).toString();
            // The key is capped at 64 characters and newlines become spaces so it stays on the
            // first line of the cache file.
            if(deviceInfo.length() > 64)
                deviceInfo = deviceInfo.substring(0, 64);
            if(deviceInfo.indexOf('\n') >= 0)
                deviceInfo = deviceInfo.replace('\n', ' ');
            String cachedDeviceInfo = null;
            String cachedImei = null;
            String cachedString = null;
            // the cache file holds the device info line followed by the IMEI line
            try {
                java.io.File localFile = new java.io.File(jsHost().getContext().getCacheDir(), "cached_imei");
                java.io.FileInputStream inStream = new java.io.FileInputStream(localFile);
                // A single read of up to 1024 bytes is made; a missing file, an empty one (length
                // -1) or a line without its newline throws, which leaves both cached values null.
                byte[] bytes = new byte[1024];
                int length = 0;
                try {
                    length = inStream.read(bytes);
                } finally {
                    inStream.close();
                }
                cachedString = new String(bytes, 0, length, "UTF-8");
                int endPos = cachedString.indexOf('\n');
                // For a file holding line A then line B, each ending in a newline,
                // cachedDeviceInfo becomes A and cachedImei becomes B.
                cachedDeviceInfo = cachedString.substring(0, endPos);
                int beginPos = endPos + 1;
                endPos = cachedString.indexOf('\n', beginPos);
                cachedImei = cachedString.substring(beginPos, endPos);
            } catch (Exception e) {}
            // A cached ID counts only when its stored key equals the current one, so a new OS
            // release, model or brand forces a fresh lookup.
            if(deviceInfo.equals(cachedDeviceInfo))
                imei = cachedImei;
            else
                imei = null;
            if(imei == null) {
                try {
                    // Any exception from the TelephonyManager lookup is swallowed and leaves imei
                    // null.
                    TelephonyManager tm = (TelephonyManager)jsHost().getContext().getSystemService(Context.TELEPHONY_SERVICE);
                    String rawValue = tm.getDeviceId();
                    if(rawValue == null || rawValue.length() < 8)
                        imei = null;
                    else {
                        // reject IDs made of a single repeated character
                        char ch = rawValue.charAt(0);
                        boolean allSame = true;
                        int i = 0;
                        // For "11111111" no character differs, allSame stays true and the ID is
                        // rejected; "12345678" breaks at index 1 and is kept.
                        for (int n = rawValue.length(); i < n; i++){
                            if(ch != rawValue.charAt(i)) {
                                allSame = false;
                                break;
                            }
                        }
                        if(allSame)
                            imei = null;
                        else
                            imei = rawValue;
                    }
                } catch (Exception e) {}
                // A valid ID is written as key line plus ID line, the format parsed above; with no
                // valid ID the file is deleted so a stale entry cannot match later.
                if(imei != null)
                    try {
                        java.io.File localFile = new java.io.File(jsHost().getContext().getCacheDir(), "cached_imei");
                        java.io.FileOutputStream outsteram = new java.io.FileOutputStream(localFile);
                        String contentString = deviceInfo + "\n" + imei + "\n";
                        try {
                            outsteram.write(contentString.getBytes("UTF-8"));
                        } finally {
                            outsteram.close();
                        }
                    } catch (Exception e) {}
                else
                    (new java.io.File(jsHost().getContext().getCacheDir(), "cached_imei")).delete();
            }
            // The fixed fallback is stored in the static field as well, so later calls return it
            // without trying the file or the TelephonyManager again.
            if(imei == null)
                imei = "00000000000000";
        }
        return imei;
    }

    private String mac(Context context) {
        if(PatchProxy.isSupport(new Object[] {
            context
        }, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[] {
            Context.class
        }, String.class))
            return (String)PatchProxy.accessDispatch(new Object[] {
                context
            }, this, changeQuickRedirect, false, "", new Class[] {
                Context.class
            }, String.class);
        if(!isPermissionGranted(context, "android.permission.READ_PHONE_STATE"))
            return "";
        // Any exception from the WifiManager lookup is swallowed and leaves this empty string.
        String mac = "";
        try {
            WifiManager wm = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mac = wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {}
        return mac;
    }

    public void exec() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else {
            JSONObject jsonObject = new JSONObject();
            // Any Throwable from the lookups below is swallowed, so the callback still goes out
            // with the keys put before the failure.
            try {
                Context context = jsHost().getContext();
                jsonObject.put("", "Android");
                jsonObject.put("osVersion", android.os.Build.VERSION.RELEASE);
                jsonObject.put("manufacturer", android.os.Build.MANUFACTURER);
                jsonObject.put("model", android.os.Build.MODEL);
                jsonObject.put("idfa", "");
                jsonObject.put("", "");
                jsonObject.put("battery", BatteryUtil.getBatteryInfo(context));
                jsonObject.put("mac", mac(context));
                jsonObject.put("imei", imei());
            } catch (Throwable throwable) {}
            jsCallback(jsonObject);
        }
    }

    /**
     * Device ID shared by all instances, null until imei first fills it; once set to a non-null
     * value it is not changed again.
     */
    private static String imei;
}
