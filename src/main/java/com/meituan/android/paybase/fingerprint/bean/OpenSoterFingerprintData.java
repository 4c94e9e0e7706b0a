package com.meituan.android.paybase.fingerprint.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What the fingerprint screen needs to open soter fingerprint pay: the server's challenge to sign,
 * with the page texts and extra request params handed on with the result.
 */
@JsonBean
public class OpenSoterFingerprintData implements Serializable {
    private static final long serialVersionUID = -6391729016335488127L;
    @SerializedName("title")
    private String title;
    @SerializedName("challenge")
    private String challenge;
    @SerializedName("tip")
    private String tip;
    @SerializedName("extra_params")
    private HashMap<String, String> extraParams;

    public OpenSoterFingerprintData(String title, String challenge, String tip, HashMap<String, String> extraParams) {
        this.title = title;
        this.challenge = challenge;
        this.tip = tip;
        this.extraParams = extraParams;
    }

    public String getTitle() {
        return title;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getTip() {
        return tip;
    }

    public HashMap<String, String> getExtraParams() {
        return extraParams;
    }
}
