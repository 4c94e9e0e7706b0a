// Stand-in for the maker's emulator detection library (not served): checks the build values emulators report.
package com.meituan.android.common.emulatordetection;

import android.os.Build;

public final class EmulatorDetectionProcessor {
    private EmulatorDetectionProcessor() {
    }

    /** 1 when the device looks like an emulator, else 0. */
    public static int getIsEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String hardware = String.valueOf(Build.HARDWARE);
        boolean emulator = fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || fingerprint.contains("sdk_gphone") || "goldfish".equals(hardware) || "ranchu".equals(hardware);
        return emulator ? 1 : 0;
    }
}
