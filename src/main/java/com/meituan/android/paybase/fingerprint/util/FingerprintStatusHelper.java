package com.meituan.android.paybase.fingerprint.util;

import android.content.Context;

import com.meituan.android.paybase.fingerprint.bean.FingerprintStatus;

/**
 * The finger type that fingerprint verify can use now: the system's fingerprint API once a finger
 * is enrolled, else none.
 */
public final class FingerprintStatusHelper {
    private FingerprintStatusHelper() {
    }

    public static int getStatus(Context context) {
        return FingerprintUtils.hasEnrolledFingerprints(context) ? FingerprintStatus.USE_GOOGLE : FingerprintStatus.CAN_NOT_USE;
    }
}
