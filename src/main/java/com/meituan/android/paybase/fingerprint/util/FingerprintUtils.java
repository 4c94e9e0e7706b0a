package com.meituan.android.paybase.fingerprint.util;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.meituan.android.paybase.config.PayBaseConfig;

/**
 * What the device's fingerprint sensor offers to fingerprint pay, read from the system's
 * fingerprint service (none before Android M).
 */
public final class FingerprintUtils {
    private FingerprintUtils() {
    }

    static FingerprintManager manager(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    static boolean isHardwareDetected(Context context) {
        FingerprintManager manager = manager(context);
        return manager != null && manager.isHardwareDetected();
    }

    static boolean hasEnrolledFingerprints(Context context) {
        FingerprintManager manager = manager(context);
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public static boolean isHardwareDetected() {
        return isHardwareDetected(PayBaseConfig.getContext());
    }

    public static boolean hasEnrolledFingerprints() {
        return hasEnrolledFingerprints(PayBaseConfig.getContext());
    }

    /** The device can verify a fingerprint for pay: a sensor with a finger enrolled. */
    public static boolean isSupported() {
        return hasEnrolledFingerprints();
    }

    /** Sent to the server as hardwareDetected. */
    public static String getSupportStatus() {
        return String.valueOf(isHardwareDetected());
    }

    /** Sent with flash pay as fingerprint_info: the sensor, its enrolled state and the finger type. */
    public static String getFingerprintInfo() {
        Context context = PayBaseConfig.getContext();
        return "{\"hardware_detected\":" + isHardwareDetected(context) + ",\"has_enrolled\":" + hasEnrolledFingerprints(context)
                + ",\"finger_type\":" + FingerprintStatusHelper.getStatus(context) + "}";
    }
}
