/*
 * Converts bytes to hex text, gathers Build fields into a JSONObject for reporting, and decides
 * whether the device can act as an NFC host-emulated card. Every public static method first offers
 * its arguments to PatchProxy through the shared changeQuickRedirect hook. When a replacement is
 * reported, the method returns that result without running its own body. bytesToHex builds on
 * byteToHex, while the other two methods stand alone, and no state is kept between calls.
 */
package com.meituan.android.quickpass.manage.lib.hce;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Patch hook shared by every method of the class and passed to each PatchProxy.isSupport and
     * accessDispatch call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Convert a byte to a hex string.
     *
     * @param data the byte to convert
     * @return String the converted byte
     */
    public static String byteToHex(byte data) {
        if (PatchProxy.isSupport(new Object[]{new Byte(data)}, null, changeQuickRedirect, true, "8a797a206df1029abd4256661b998d30", 4611686018427387904L, new Class[]{Byte.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Byte(data)}, null, changeQuickRedirect, true, "8a797a206df1029abd4256661b998d30", new Class[]{Byte.TYPE}, String.class);
        }
        String result;
        // Masking with 0xFF maps the signed byte onto 0..255, so (byte)-1 gives "ff" rather than
        // the sign-extended "ffffffff".
        result = Integer.toHexString(data & 0xFF);
        // Values below 16 yield a single digit and get a leading zero, e.g. 10 gives "a" and then
        // "0a", so each byte becomes exactly two lowercase characters.
        if (result.length() == 1) {
            result = '0' + result;
        }
        return result;
    }

    /**
     * Convert a byte array to an upper-case hex string.
     *
     * @param array the byte array to convert
     * @param offset whether to append a space after each byte
     * @return String the byte array as a String, or null if the array is null
     */
    public static String bytesToHex(byte[] array, final boolean offset) {
        String result = null;
        if (PatchProxy.isSupport(new Object[]{array, new Byte((byte) (offset ? 1 : 0))}, null, changeQuickRedirect, true, "0dfc0ea96a29fc7e7e7aacc731e96e39", 4611686018427387904L, new Class[]{byte[].class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{array, new Byte((byte) (offset ? 1 : 0))}, null, changeQuickRedirect, true, "0dfc0ea96a29fc7e7e7aacc731e96e39", new Class[]{byte[].class, Boolean.TYPE}, String.class);
        } else {
            if (array != null) {
                // Three characters per byte covers the two hex digits plus the optional space.
                StringBuffer sb = new StringBuffer(array.length * 3);
                for (int i = 0; i < array.length; i++) {
                    sb.append(byteToHex(array[i]));
                    if (offset) {
                        sb.append(' ');
                    }
                }
                // Uppercasing is applied once over the whole text; for {0x0A, 0xFF} the result is
                // "0A FF " with offset true, trailing space included, or "0AFF" with offset false.
                result = sb.toString().toUpperCase();
            }
            // Logged on both paths; a null array simply leaves result null.
            Log.v("Util", "binaryArrayToHexString() end");
            return result;
        }

    }

    /**
     * 收集设备信息
     */
    public static JSONObject collectDeviceInfo() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8a28820c6311ebf024f6df0457787b9b", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8a28820c6311ebf024f6df0457787b9b", new Class[0], JSONObject.class);
        }
        // Created before the try so the caller always gets an object, even when a put fails part
        // way and only the earlier keys are filled.
        JSONObject jsonObject = new JSONObject();
        try {
            String board = Build.BOARD;
            HceLogger.logVerbose(board);
            String display = Build.DISPLAY;
            HceLogger.logVerbose(display);
            String fingerprint = Build.FINGERPRINT;
            HceLogger.logVerbose(fingerprint);
            String model = Build.MODEL;
            HceLogger.logVerbose(model);
            String device = Build.DEVICE;
            HceLogger.logVerbose(device);
            String brand = Build.BRAND;
            HceLogger.logVerbose(brand);
            String product = Build.PRODUCT;
            HceLogger.logVerbose(product);
            String release = Build.VERSION.RELEASE;
            HceLogger.logVerbose(release);
            // SDK_INT is stored as text under sdkInt, so consumers see "19" rather than the number
            // 19.
            String sdk_int = String.valueOf(Build.VERSION.SDK_INT);
            HceLogger.logVerbose(sdk_int);
            String incremental = Build.VERSION.INCREMENTAL;
            HceLogger.logVerbose(incremental);
            jsonObject.put("board", board);
            jsonObject.put("display", display);
            jsonObject.put("fingerprint", fingerprint);
            jsonObject.put("model", model);
            jsonObject.put("device", device);
            jsonObject.put("brand", brand);
            jsonObject.put("product", product);
            jsonObject.put("release", release);
            jsonObject.put("sdkInt", sdk_int);
            jsonObject.put("incremental", incremental);
            // The assembled JSON is written at error level, so it appears even when verbose output
            // is filtered.
            HceLogger.logError("设备信息\t" + jsonObject.toString());
        } catch (Throwable e) {
            // Any Throwable is swallowed here; the method never throws and returns whatever was
            // put before the failure.
            HceLogger.logError(Log.getStackTraceString(e));
        }
        return jsonObject;
    }

    /**
     * Whether the device can emulate a card: KitKat or later, an armeabi-v7a CPU
     * and both the NFC and the NFC host card emulation features.
     */
    public static boolean isNfcSupported(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "f2aaa4891e5f46c17c170e03acaa44c3", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "f2aaa4891e5f46c17c170e03acaa44c3", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // KitKat is the first release with host card emulation; older versions fall through to
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This is a substring test, so "armeabi-v7a" passes, while an ABI string such as
            // "arm64-v8a" or "x86" ends in false.
            if (Build.CPU_ABI != null && Build.CPU_ABI.contains("armeabi-v7a")) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager != null) {
                        // Both features are required; NFC alone, without host card emulation, is
                        // not enough.
                        return packageManager.hasSystemFeature(PackageManager.FEATURE_NFC) &&
                                packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
                    }
                } catch (Throwable e) {
                    // A failure while querying the package manager is logged, and the method ends
                    // at return false.
                    HceLogger.logError(Log.getStackTraceString(e));
                }
            }
        }
        return false;
    }
}
