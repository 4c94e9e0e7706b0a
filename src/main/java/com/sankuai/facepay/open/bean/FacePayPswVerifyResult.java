package com.sankuai.facepay.open.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** Result of checking the pay password before opening face pay; verify_success 1 means passed. */
@JsonBean
public class FacePayPswVerifyResult implements Serializable {

    private static final long serialVersionUID = 31248252547206L;

    @SerializedName("verify_success")
    private int verifySuccess;

    public int getVerifySuccess() {
        return verifySuccess;
    }
}
