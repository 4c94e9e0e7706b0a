/*
 * One row of an order info block: item_name and item_value map onto the fields through
 * SerializedName, and the getters return them unchanged as plain strings.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** One name/value row of an order info block. */
@JsonBean
public class OrderInfoContent implements Serializable {

    private static final long serialVersionUID = 9832530116355L;

    @SerializedName("item_name")
    private String itemName;
    @SerializedName("item_value")
    private String itemValue;

    public String getItemName() {
        return itemName;
    }

    public String getItemValue() {
        return itemValue;
    }
}
