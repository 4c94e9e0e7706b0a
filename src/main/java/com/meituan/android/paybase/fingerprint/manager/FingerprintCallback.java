package com.meituan.android.paybase.fingerprint.manager;

import android.hardware.fingerprint.FingerprintManager;

/**
 * The outcome of one fingerprint authentication: a match, a finger that does not match, no
 * sensor, or a sensor that stopped working.
 */
public interface FingerprintCallback {
    void onAuthSucceeded(FingerprintManager.AuthenticationResult result);

    void onAuthError();

    void onHardwareNotPresent();

    void onSensorError();
}
