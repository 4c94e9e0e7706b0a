package com.meituan.android.paybase.fingerprint.callback;

import java.util.HashMap;

/**
 * The outcome of a fingerprint operation: the verify screen's result code and, on success, its
 * verify result.
 */
public class FingerprintResult {
    private final int resultCode;
    private final HashMap<String, String> verifyResult;

    public FingerprintResult(int resultCode, HashMap<String, String> verifyResult) {
        this.resultCode = resultCode;
        this.verifyResult = verifyResult;
    }

    public int getResultCode() {
        return resultCode;
    }

    public HashMap<String, String> getVerifyResult() {
        return verifyResult;
    }
}
