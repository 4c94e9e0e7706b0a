package com.meituan.android.paybase.fingerprint.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The part of a pay page that says whether this payment is to be verified by fingerprint, and
 * with which kind of sensor (FingerprintStatus' finger types).
 */
@JsonBean
public class FingerprintPayResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("verify_by_fingerprint")
    private boolean verifyByFingerprint;
    @SerializedName("finger_type")
    private int fingerType;

    public boolean isVerifyByFingerprint() {
        return verifyByFingerprint;
    }

    public int getFingerType() {
        return fingerType;
    }

    public void setFingerType(int fingerType) {
        this.fingerType = fingerType;
    }
}
