/*
 * Holds the reduction a payment gets when the balance is not used, as a ReduceInfo read from
 * no_balance_reduce_info.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** The reduction a payment gets, with and without the balance. */
@JsonBean
public class PaymentReduce implements Serializable {

    private static final long serialVersionUID = -6719421409358215640L;

    @SerializedName("no_balance_reduce_info")
    private ReduceInfo noBalanceReduceInfo;

    public ReduceInfo getNoBalanceReduceInfo() {
        return noBalanceReduceInfo;
    }

    /**
     * A missing ReduceInfo or a reduce money of 0 or less means no usable discount.
     */
    public boolean canUseDiscountWithoutBalance() {
        return noBalanceReduceInfo != null && noBalanceReduceInfo.getReduceMoney() > 0;
    }

    public float getReduceMoneyWithoutBalance() {
        // Returns 0 unless the discount is usable, so a negative amount never passes through.
        return canUseDiscountWithoutBalance() ? noBalanceReduceInfo.getReduceMoney() : 0f;
    }
}
