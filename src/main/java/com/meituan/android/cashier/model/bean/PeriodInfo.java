/*
 * Holds two strings for one period, a fee and a name, read from the JSON keys period_fee and
 * period_name; Period nests it under period_info.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class PeriodInfo implements Serializable {

    private static final long serialVersionUID = -6590031355175558941L;

    /**
     * The fee is kept as a String, so it is not parsed as a number here and callers get the text
     * as received.
     */
    @SerializedName("period_fee")
    private String periodFee;

    @SerializedName("period_name")
    private String periodName;

    public String getPeriodFee() {
        return periodFee;
    }

    public void setPeriodFee(String periodFee) {
        this.periodFee = periodFee;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }
}
