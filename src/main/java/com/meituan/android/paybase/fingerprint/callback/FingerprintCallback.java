/*
 * Single-method callback through which a FingerprintResult reaches the caller.
 */
package com.meituan.android.paybase.fingerprint.callback;

public interface FingerprintCallback {
    void onResult(FingerprintResult result);
}
