/*
 * Describes one field to fill in while binding a card, read from JSON under the keys its
 * SerializedName annotations give: a key, a display name, a hint, a preset value, a list of Option
 * choices and a FactorExtend object, each exposed only by a getter.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

/** One thing to fill in when binding a card: the card number, the name, the id number, the phone, ... */
@JsonBean
public class BankFactor implements Serializable {

    private static final long serialVersionUID = 195811142028729L;

    @SerializedName("factor_key")
    private String factorKey;
    @SerializedName("factor_name")
    private String factorName;
    private String hint;
    @SerializedName("factor_value")
    private String factorValue;
    /**
     * Has no annotation, so the JSON key is options; stays null when the key is absent, so check
     * before iterating.
     */
    private List<Option> options;
    @SerializedName("factor_extend")
    private FactorExtend factorExtend;

    public String getFactorKey() {
        return factorKey;
    }

    public String getFactorName() {
        return factorName;
    }

    public String getHint() {
        return hint;
    }

    public String getFactorValue() {
        return factorValue;
    }

    public List<Option> getOptions() {
        return options;
    }

    public FactorExtend getFactorExtend() {
        return factorExtend;
    }
}
