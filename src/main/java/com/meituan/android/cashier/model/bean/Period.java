/*
 * Pairs an int period with its PeriodInfo fee and name; periodInfo comes from the key period_info,
 * while period has no SerializedName, so Gson uses its field name.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class Period implements Serializable {

    private static final long serialVersionUID = 3252516776660279015L;

    @SerializedName("period_info")
    private PeriodInfo periodInfo;

    /**
     * This defaults to 0 when the JSON omits it.
     */
    private int period;

    public PeriodInfo getPeriodInfo() {
        return periodInfo;
    }

    public void setPeriodInfo(PeriodInfo periodInfo) {
        this.periodInfo = periodInfo;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
