package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** A bank the user can bind a card of; sort orders the list, then the name. */
@JsonBean
public class BankCard implements Serializable {

    private static final long serialVersionUID = 16158245016543L;

    @SerializedName("bank_type")
    private String bankType;
    private String name;
    private String icon;
    private int sort;

    public String getBankType() {
        return bankType;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getSort() {
        return sort;
    }
}
