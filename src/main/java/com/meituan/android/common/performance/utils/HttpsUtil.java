package com.meituan.android.common.performance.utils;

/**
 * Holds whether the SDK runs in debug mode.
 */
public final class HttpsUtil {
    private static volatile boolean debug;

    private HttpsUtil() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
