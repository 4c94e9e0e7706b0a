/*
 * Serializable bean that Gson fills from one pay type of the barcode page. After parsing, only
 * selected can change, through setSelected.
 */
package com.meituan.android.barcodecashier.barcode.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * One pay type of the barcode page ("cardpay" carries the bound card in cardInfo).
 */
@JsonBean
public class PayInfo implements Serializable {
    /**
     * pay_type, status_info and card_info have JSON names that differ from their fields; the other
     * fields map by field name.
     */
    @SerializedName("pay_type")
    private String payType;
    private String name;
    private Icon icon;
    @SerializedName("status_info")
    private String statusInfo;
    /**
     * Reads false when the JSON omits it, and likewise for selected.
     */
    private boolean enable;
    private boolean selected;
    @SerializedName("card_info")
    private CardInfo cardInfo;

    public String getPayType() {
        return payType;
    }

    public String getName() {
        return name;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    /**
     * The pay type's icon while it can be chosen and while it cannot.
     */
    public static class Icon implements Serializable {
        /**
         * Both are plain strings mapped by field name; each is null when the JSON omits it.
         */
        private String enable;
        private String disable;

        public String getEnable() {
            return enable;
        }

        public String getDisable() {
            return disable;
        }
    }
}
