/*
 * Describes one bank card from the server: a card identifier, a name extension and a tail number,
 * mapped from JSON keys by @SerializedName and read or replaced through getters and setters.
 */
package com.meituan.android.barcodecashier.barcode.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class CardInfo implements Serializable {

    @SerializedName("bank_card")
    private String bankCard;
    @SerializedName("name_ext")
    private String nameExt;
    /**
     * The JSON key is tailno, all lower case, while the field is tailNo.
     */
    @SerializedName("tailno")
    private String tailNo;
    private static final long serialVersionUID = -2784068002088942083L;

    public String getBankCard() {
        return bankCard;
    }

    public String getNameExt() {
        return nameExt;
    }

    public String getTailNo() {
        return tailNo;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setNameExt(String nameExt) {
        this.nameExt = nameExt;
    }

    public void setTailNo(String tailNo) {
        this.tailNo = tailNo;
    }
}
