/*
 * Holds the Gson-mapped answer of a soter fingerprint verification: whether opening fingerprint
 * pay succeeded, a message for the page, and a verify status code. Only deserialization fills the
 * fields; the class has no setters.
 */
package com.meituan.android.paybase.fingerprint.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * Answer of the soter fingerprint verification that opens fingerprint pay.
 */
@JsonBean
public class SoterVerifyInfo implements Serializable {
    /**
     * Kept fixed so serialized copies stay readable while the fields do not change.
     */
    private static final long serialVersionUID = 4207316385946272551L;
    @SerializedName("open_fingerprint_pay_success")
    private boolean openFingerprintPaySuccess;
    @SerializedName("page_message")
    private String pageMessage;
    @SerializedName("soter_verify_status")
    private int soterVerifyStatus;

    public boolean isOpenFingerprintPaySuccess() {
        return this.openFingerprintPaySuccess;
    }

    public String getPageMessage() {
        return this.pageMessage;
    }

    public int getSoterVerifyStatus() {
        return this.soterVerifyStatus;
    }
}
