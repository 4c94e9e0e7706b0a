/*
 * Groups order info rows under a title. The three fields map onto block_title, block_type and
 * order_info_contents through SerializedName, and each getter returns its field unchanged.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

/** A block of order info rows; type_1 lists rows, type_2 shows them side by side. */
@JsonBean
public class OrderInfoBlock implements Serializable {

    private static final long serialVersionUID = 27004246326189L;

    @SerializedName("block_title")
    private String blockTitle;
    /**
     * Kept as a plain string; nothing here checks its value or turns it into a layout.
     */
    @SerializedName("block_type")
    private String blockType;
    @SerializedName("order_info_contents")
    private List<OrderInfoContent> orderInfoContents;

    public String getBlockTitle() {
        return blockTitle;
    }

    public String getBlockType() {
        return blockType;
    }

    public List<OrderInfoContent> getOrderInfoContents() {
        return orderInfoContents;
    }
}
