/*
 * Holds the installment help's title and content, which PaymentView.onInstallmentHelpClick shows
 * as an alert dialog's title and message. Both fields have getters only.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** How installment repayment works, shown from the periods' help icon. */
@JsonBean
public class InstallmentHelp implements Serializable {

    private static final long serialVersionUID = 32058208215933L;

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
