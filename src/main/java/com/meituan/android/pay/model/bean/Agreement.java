/*
 * Holds one agreement shown on a pay page, read from the server's JSON under the keys its
 * SerializedName annotations name: a prefix text, the agreement's name, the address it launches
 * and whether its checkbox starts ticked. All fields are read through getters only.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** An agreement the user accepts on a pay page: "prefix" + a link named name to url. */
@JsonBean
public class Agreement implements Serializable {

    private static final long serialVersionUID = -1540239871204463531L;

    @SerializedName("agreement_prefix")
    private String agreementPrefix;
    @SerializedName("agreement_name")
    private String agreementName;
    @SerializedName("agreement_launch_url")
    private String agreementUrl;
    @SerializedName("is_default_checkbox")
    private boolean checked;

    public String getAgreementPrefix() {
        return agreementPrefix;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public boolean isChecked() {
        return checked;
    }
}
