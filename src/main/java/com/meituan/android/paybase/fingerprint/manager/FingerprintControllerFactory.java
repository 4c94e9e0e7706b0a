package com.meituan.android.paybase.fingerprint.manager;

import com.meituan.android.paybase.config.PayBaseConfig;

/**
 * Makes the controller of one fingerprint attempt of a pay process and scene.
 */
public final class FingerprintControllerFactory {
    private FingerprintControllerFactory() {
    }

    public static FingerprintController create(FingerprintCallback callback, int process, String scene) {
        return new FingerprintController(PayBaseConfig.getContext(), callback);
    }
}
