package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** The answer to a pay request: the channel to pay through (pay_type), with the page url or the channel's pay info. */
@JsonBean
public class PayResult implements Serializable {

    private static final long serialVersionUID = 2525021906723L;

    @SerializedName("pay_type")
    private String payType;
    private String url;
    @SerializedName("pay_info")
    private String payInfo;

    public String getPayType() {
        return payType;
    }

    public String getUrl() {
        return url;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
