// Stand-in for the hot-patch runtime's APK hash reader (the maker's library, not served): no hash is built into this APK.
package com.meituan.robust;

import android.content.Context;

public final class RobustApkHashUtils {
    private RobustApkHashUtils() {
    }

    /** The hash that the patch build wrote into the APK; "" as none is there. */
    public static String readRobustApkHash(Context context) {
        return "";
    }
}
