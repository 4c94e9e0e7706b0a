/*
 * Static helpers: a cached app version name, a number built from its digits, the local-midnight
 * timestamp of today, and reflective loading of a native library under a given class's loader. The
 * version cache and the shared date formatter are static state, touched only while holding the
 * NetworkLogUtils class lock, getVersionName through its synchronized modifier and
 * getTodayStartMillis through an explicit block. Every method and the static initializer first ask
 * PatchProxy whether a replacement is registered and, if so, use the dispatched result instead of
 * their own body.
 */
package com.dianping.networklog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.time.DateTimeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkLogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An empty value counts as not cached, so a failed lookup is retried on the next call.
     */
    private static String versionName;
    /**
     * Day-only pattern: formatting and reparsing with it drops the time of day. SimpleDateFormat
     * is not thread-safe, so every use holds the class lock.
     */
    private static SimpleDateFormat dateFormat;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "82e8059c0ce15ef3801733b7832f016e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "82e8059c0ce15ef3801733b7832f016e", new Class[0], Void.TYPE);
        } else {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
    }

    /**
     * Never returns null: a missing or failed lookup leaves an empty string, which
     * getVersionNumber turns into 0.
     */
    private static synchronized String getVersionName(Context context) {
        PackageManager packageManager;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "bd972c9b9b742e0f910a1a6d8ce3ec59", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "bd972c9b9b742e0f910a1a6d8ce3ec59", new Class[]{Context.class}, String.class);
        }
        if (TextUtils.isEmpty(versionName)) {
            try {
                packageManager = context.getPackageManager();
                versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (versionName == null) {
            versionName = "";
        }
        return versionName;
    }

    /**
     * Digits of the app's version name joined together, e.g. "1.2.3" gives 123; 0 if none are found.
     */
    public static int getVersionNumber(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "b2f8766fee135d6ad765039d128dbbd3", 4611686018427387904L, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "b2f8766fee135d6ad765039d128dbbd3", new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        try {
            CharSequence versionName = getVersionName(context);
            // Takes the first run of digits and dots, so "v10.5-beta" matches "10.5" and gives
            // 105. A run too long for an int, such as "99.99.99.9999" giving 9999999999, throws
            // NumberFormatException and the catch returns 0.
            Matcher matcher = Pattern.compile("(\\d+\\.?)+").matcher(versionName);
            if (matcher.find()) {
                return Integer.parseInt(matcher.group().replace(".", ""));
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Start of the current day in local time, or 0 if it can't be computed.
     */
    public static long getTodayStartMillis() {
        long time;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d9d86156b0bd24c5ac725428cf6cf50c", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d9d86156b0bd24c5ac725428cf6cf50c", new Class[0], Long.TYPE)).longValue();
        }
        // Formatting this time as yyyy-MM-dd and parsing it back yields the millis of that day's
        // midnight in the default time zone; a parse failure yields 0.
        long now = DateTimeUtils.currentTimeMillis();
        try {
            synchronized (NetworkLogUtils.class) {
                time = dateFormat.parse(dateFormat.format(new Date(now))).getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
            time = 0;
        }
        return time;
    }

    /**
     * Loads a native library with the class loader of the given class through Runtime's hidden loader method.
     */
    public static boolean loadLibrary(String libName, Class cls) {
        boolean loaded;
        if (PatchProxy.isSupport(new Object[]{libName, cls}, null, changeQuickRedirect, true, "8ba6e0e554317d010e120c06ecc9c523", 4611686018427387904L, new Class[]{String.class, Class.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{libName, cls}, null, changeQuickRedirect, true, "8ba6e0e554317d010e120c06ecc9c523", new Class[]{String.class, Class.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            // The library is resolved through this loader; a null cls throws NullPointerException,
            // which none of the catches below handle.
            ClassLoader classLoader = cls.getClassLoader();
            Class runtimeClass = Runtime.getRuntime().getClass();
            Class[] paramTypes;
            Method declaredMethod;
            // Above API 24 the hidden method is loadLibrary0 taking the loader first; at 24 and
            // below it is loadLibrary taking the name first, so each branch's parameter and
            // argument order must match its method.
            if (Build.VERSION.SDK_INT > 24) {
                paramTypes = new Class[2];
                paramTypes[0] = ClassLoader.class;
                paramTypes[1] = String.class;
                declaredMethod = runtimeClass.getDeclaredMethod("loadLibrary0", paramTypes);
                // Neither method is public, so access checks must be turned off before invoke.
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(Runtime.getRuntime(), new Object[]{classLoader, libName});
            } else {
                paramTypes = new Class[2];
                paramTypes[0] = String.class;
                paramTypes[1] = ClassLoader.class;
                declaredMethod = runtimeClass.getDeclaredMethod("loadLibrary", paramTypes);
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(Runtime.getRuntime(), new Object[]{libName, classLoader});
            }
            loaded = true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            loaded = false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            loaded = false;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            loaded = false;
        }
        return loaded;
    }
}
