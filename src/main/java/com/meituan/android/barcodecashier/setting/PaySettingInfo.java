/*
 * Gson-filled bean holding one value, read from the JSON key wx_no_pass_pay; it is null when that
 * key is absent.
 */
package com.meituan.android.barcodecashier.setting;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * Settings of the barcode pay manager page.
 */
@JsonBean
public class PaySettingInfo implements Serializable {
    @SerializedName("wx_no_pass_pay")
    private WxNoPassPay wxNoPassPay;

    public WxNoPassPay getWxNoPassPay() {
        return wxNoPassPay;
    }
}
