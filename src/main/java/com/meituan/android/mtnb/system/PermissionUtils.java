package com.meituan.android.mtnb.system;

import android.content.pm.PackageManager;

/**
 * Reading permission request results.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** True when every asked permission was granted; an empty answer (a cancelled request) is not. */
    public static boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
