/*
 * Static helpers for the QR pay code. They cover network state and type from the
 * ConnectivityManager of QRPayManager's context, and whether an intent resolves to an activity in
 * this package. They also cover deep copying by Java serialization, text formatting for display,
 * and reading or setting screen brightness. Most helpers guard or catch their own failures and
 * return a neutral value (false, 0, null or "") instead of throwing. Many of them log the failure
 * through QrLogger.
 */
package com.meituan.android.quickpass.qrcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.meituan.android.quickpass.qrcode.analytics.EventReporter;
import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;

public class DeviceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;  //Robust

    /**
     * Methods that start with PatchProxy.isSupport return accessDispatch's result when
     * changeQuickRedirect redirects them, and skip their own body.
     */
    public DeviceUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b30dc221dacaa9637c52791d1fae4477", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b30dc221dacaa9637c52791d1fae4477", new Class[0], Void.TYPE);
        }
    }

    public static boolean isNetworkConnected() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4aa30a58943e3730489f32e3888ff208", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4aa30a58943e3730489f32e3888ff208", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Any active network that is connected or connecting counts, whatever its transport or
        // subtype.
        Context context = QRPayManager.getContext();
        // The context comes from QRPayManager, so this reports false until that context is
        // available.
        if (context == null) {
            QrLogger.logError("isNetworkConnected() -> Context is null");
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network rather than as an
        // error.
        NetworkInfo activeNetworkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Queries the activities that can resolve intent and returns true at the first one in
     * context's own package. For example, an intent resolved by another app and by this app
     * returns true at the second match. A null context throws inside the try, is logged, and gives
     * false.
     */
    public static boolean isIntentHandledByThisApp(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, null, changeQuickRedirect, true, "ff4b1b00d425f649e04dff33aa684b55", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, intent}, null, changeQuickRedirect, true, "ff4b1b00d425f649e04dff33aa684b55", new Class[]{Context.class, Intent.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            String packageName = context.getPackageName();
            List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
            if (queryIntentActivities != null) {
                Iterator<ResolveInfo> it = queryIntentActivities.iterator();
                while (it.hasNext()) {
                    if (packageName.equals(it.next().activityInfo.packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            QrLogger.logThrowable(e);
        }
        return false;
    }

    // 0: none or unknown, 1: wifi, 2: 2G, 3: 3G, 4: 4G
    public static int getNetType() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "29be262f079fade0348a2d8651033738", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "29be262f079fade0348a2d8651033738", new Class[0], Integer.TYPE)).intValue();
        }
        Context context = QRPayManager.getContext();
        // Each missing object in the chain (context, manager, network info) is logged by name and
        // gives 0, the same result as no connection.
        if (context == null) {
            QrLogger.logError("getNetType() -> Context is null");
            return 0;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            QrLogger.logError("getNetType() -> ConnectivityManager is null");
            return 0;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            QrLogger.logError("getNetType() -> NetworkInfo is null");
            return 0;
        } else if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return 0;
        } else {
            // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE. Any other type
            // returns 0.
            switch (activeNetworkInfo.getType()) {
                case 0:
                    // Mobile subtypes are sorted into buckets by their TelephonyManager
                    // network-type value. For example, subtype 13 returns 4, subtype 3 returns 3
                    // and subtype 2 returns 2. An unlisted subtype such as 0 or 16 returns 0.
                    switch (activeNetworkInfo.getSubtype()) {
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
                case 1:
                    return 1;
                default:
                    return 0;
            }
        }
    }

    /**
     * Round-trips obj through in-memory object streams, so the copy is rebuilt from serialized
     * bytes and transient fields come back at their default values. obj and everything it
     * references must be Serializable, otherwise writeObject throws, the error is logged and null
     * is returned. A null obj comes back as null.
     */
    public static Object deepCopy(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, true, "089a3c663f9e648c49d5fd18742f0a39", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, true, "089a3c663f9e648c49d5fd18742f0a39", new Class[]{Object.class}, Object.class);
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            new ObjectOutputStream(byteArrayOutputStream).writeObject(obj);
            return new ObjectInputStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray())).readObject();
        } catch (Exception e) {
            QrLogger.logThrowable(e);
            return null;
        }
    }

    /**
     * Adds a space after every character and a gap before each group of four after the first. The
     * first three gaps are three spaces, giving four spaces between groups. The fourth gap is one
     * space, giving two, and later gaps return to three. For example, "12345678" gives "1 2 3 4
     * 5 6 7 8 ", with the trailing space kept. Null or empty input gives "".
     */
    public static String formatWithSpaces(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "01bad8f065a94afde11f262817648251", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "01bad8f065a94afde11f262817648251", new Class[]{String.class}, String.class);
        } else if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            int extraGapCount = 0;
            for (int index = 0; index < text.length(); index++) {
                if (index > 0 && index % 4 == 0) {
                    if (extraGapCount == 3) {
                        sb.append(" ");
                    } else {
                        sb.append("   ");
                    }
                    extraGapCount++;
                }
                sb.append(text.charAt(index));
                sb.append(" ");
            }
            return sb.toString();
        }
    }

    public static String listToString(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "7638e0bea1c619d156f48c38d9aea5ef", 4611686018427387904L, new Class[]{List.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "7638e0bea1c619d156f48c38d9aea5ef", new Class[]{List.class}, String.class);
        } else if (ListUtils.isEmpty(list)) {
            return "";
        } else {
            try {
                // Serializes the list with Gson and strips every double quote and square bracket.
                // For example, ["a","b"] becomes a,b with no space after the comma. Quotes or
                // brackets inside an element are stripped too, and any escape sequences in the
                // JSON stay in.
                return QRPayManager.gson.toJson(list).replace("\"", "").replace("[", "").replace("]", "");
            } catch (Throwable th) {
                // Failures are logged locally and also reported through EventReporter, then give
                // "".
                QrLogger.logThrowable(th);
                EventReporter.logException(DeviceUtils.class, th);
                return "";
            }
        }
    }

    public static float getScreenBrightness(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "43e3fdecd2e9894253ca68f30491a2d6", 4611686018427387904L, new Class[]{Activity.class}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "43e3fdecd2e9894253ca68f30491a2d6", new Class[]{Activity.class}, Float.TYPE)).floatValue();
        }
        try {
            // Reads the system-wide setting, not this window's override, as a float on the 0..255
            // scale that setScreenBrightness expects. A missing setting or any other error gives
            // 0.
            return (float) Settings.System.getInt(activity.getContentResolver(), "screen_brightness");
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * brightness must be on the same 0..255 scale that getScreenBrightness returns. Only this activity's
     * window changes, and any exception is swallowed, leaving the window as it was.
     */
    public static void setScreenBrightness(Activity activity, float brightness) {
        if (PatchProxy.isSupport(new Object[]{activity, new Float(brightness)}, null, changeQuickRedirect, true, "c8bb9786955417511c053ed2954efef3", 4611686018427387904L, new Class[]{Activity.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Float(brightness)}, null, changeQuickRedirect, true, "c8bb9786955417511c053ed2954efef3", new Class[]{Activity.class, Float.TYPE}, Void.TYPE);
            return;
        }
        try {
            // For example, brightness 255 gives 1.0 and 128 gives about 0.502, since the factor is
            // 1/255. A value above 255 gives more than 1, and nothing here limits it.
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // scales the 0..255 system value to the window's 0..1 range
            attributes.screenBrightness = 0.003921569f * brightness;
            activity.getWindow().setAttributes(attributes);
        } catch (Exception e) {
        }
    }

    /**
     * Returns a 0..1 fraction, not a value times 100. For example, 128/255
     * = 0.50196 formats as "0.5": at most two decimals, rounded HALF_UP, trailing zeros dropped.
     * Separators follow the default locale. Failures give "".
     */
    public static String getScreenBrightnessFraction(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "c7bef0de2ef7dff07e6767444ea7a0e6", 4611686018427387904L, new Class[]{Activity.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "c7bef0de2ef7dff07e6767444ea7a0e6", new Class[]{Activity.class}, String.class);
        }
        try {
            // Dividing by 255 turns the setting into a fraction. When getScreenBrightness fails it
            // returns 0, which formats as "0" rather than "".
            float screenBrightness = getScreenBrightness(activity) / 255.0f;
            NumberFormat numberInstance = NumberFormat.getNumberInstance();
            numberInstance.setMaximumFractionDigits(2);
            numberInstance.setRoundingMode(RoundingMode.HALF_UP);
            return numberInstance.format((double) screenBrightness);
        } catch (Exception e) {
            QrLogger.logThrowable(e);
            return "";
        }
    }
}
