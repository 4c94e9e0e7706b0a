/*
 * Carries one error message, read by Gson from the JSON key err_msg; OrderInfo holds an instance
 * under wxnppay_fail.
 */
package com.meituan.android.barcodecashier.push.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderError implements Serializable {

    private static final long serialVersionUID = 3170580193049377372L;

    @SerializedName("err_msg")
    private String errMsg;

    public String getErrMsg() {
        return errMsg;
    }
}
