// Stand-in for the maker's root detection library (not served): looks for an su binary in the usual places.
package com.meituan.android.common.rootdetection;

import java.io.File;

public final class RootDetectionProcessor {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su"};

    private RootDetectionProcessor() {
    }

    /** 1 when the device looks rooted, else 0. */
    public static int getIsRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }
}
