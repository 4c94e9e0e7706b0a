/*
 * Wraps the list read under the order_info_blocks key. The getter returns the held list itself,
 * with no copy and no null check, so a caller sees null when it was never set.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

/** The order info shown on the cashier page. */
@JsonBean
public class OrderInfo implements Serializable {

    private static final long serialVersionUID = 25414182921658L;

    @SerializedName("order_info_blocks")
    private List<OrderInfoBlock> orderInfoBlocks;

    public List<OrderInfoBlock> getOrderInfoBlocks() {
        return orderInfoBlocks;
    }
}
