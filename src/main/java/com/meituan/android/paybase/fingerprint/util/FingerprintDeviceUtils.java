package com.meituan.android.paybase.fingerprint.util;

import android.content.Context;

import com.meituan.android.paybase.fingerprint.bean.FingerprintStatus;

/**
 * The finger type the device's sensor supports, enrolled or not (sent as support_finger_type).
 */
public final class FingerprintDeviceUtils {
    private FingerprintDeviceUtils() {
    }

    public static int getDeviceStatus(Context context) {
        return FingerprintUtils.isHardwareDetected(context) ? FingerprintStatus.USE_GOOGLE : FingerprintStatus.CAN_NOT_USE;
    }
}
