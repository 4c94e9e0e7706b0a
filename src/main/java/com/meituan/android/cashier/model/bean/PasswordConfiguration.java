/*
 * Holds three display strings for a password entry page, read from the JSON keys page_title,
 * page_tip and page_subtip through Gson's SerializedName mapping; PageInfo reaches it under
 * verify_pay_password.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class PasswordConfiguration implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -6055148256271326699L;

    /**
     * Each of these strings stays null when its key is missing from the JSON.
     */
    @SerializedName("page_subtip")
    private String pageSubtip;

    @SerializedName("page_tip")
    private String pageTip;

    @SerializedName("page_title")
    private String pageTitle;

    public String getPageSubtip() {
        return pageSubtip;
    }

    public void setPageSubtip(String pageSubtip) {
        this.pageSubtip = pageSubtip;
    }

    public String getPageTip() {
        return pageTip;
    }

    public void setPageTip(String pageTip) {
        this.pageTip = pageTip;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

}
