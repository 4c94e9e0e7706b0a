/*
 * Immutable pair of a signed JSON text and its signature, both set once in the constructor and
 * only read afterwards.
 */
package com.meituan.android.paybase.fingerprint.crypto.sign.model;

/**
 * A fingerprint-signed statement: the signed JSON and its signature.
 */
public class SignatureResult {
    private final String authJson;
    private final String signature;

    public SignatureResult(String authJson, String signature) {
        this.authJson = authJson;
        this.signature = signature;
    }

    public String getAuthJson() {
        return authJson;
    }

    public String getSignature() {
        return signature;
    }
}
