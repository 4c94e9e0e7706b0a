package com.meituan.android.paybase.fingerprint.core.key.manager;

import java.security.KeyStore;

/**
 * The fingerprint pay key in the Android keystore: "1" when it is there, "0" when it is not,
 * "-1" when the keystore cannot be read.
 */
public final class FingerprintKeyManager {
    static final String KEY_ALIAS = "paybase_fingerprint_key";

    private FingerprintKeyManager() {
    }

    public static String getKeyStatus() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return keyStore.containsAlias(KEY_ALIAS) ? "1" : "0";
        } catch (Exception e) {
            return "-1";
        }
    }
}
