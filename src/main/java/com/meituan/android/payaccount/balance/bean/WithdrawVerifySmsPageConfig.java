/*
 * Holds what the SMS verification page needs: its title, its tip text, the URL that sends the code
 * and the URL that submits it. WithdrawConfirmResult.getVerifySmsPageConfig fills one through the
 * setters. Gson can also fill it from the keys "page_title", "page_tip", "smscode_url" and
 * "submit_url". Because it is Serializable, it can travel in an Intent or Bundle extra.
 */
package com.meituan.android.payaccount.balance.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 提现-通过短信验证码验证页面参数
 */

@JsonBean
public class WithdrawVerifySmsPageConfig implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 7037752590546719738L;
    @SerializedName("page_title")
    private String pageTitle;
    /**
     * Holds finished text. In the confirm-result path the phone number is already inserted, and
     * nothing here formats it again.
     */
    @SerializedName("page_tip")
    private String pageTip;
    @SerializedName("smscode_url")
    private String smscodeUrl;
    @SerializedName("submit_url")
    private String submitUrl;

    public WithdrawVerifySmsPageConfig() {
        // When a patch claims this constructor, accessDispatch runs it instead of the empty body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9613b15f5c4d94587c881d3c83dd8d62", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9613b15f5c4d94587c881d3c83dd8d62", new Class[0], Void.TYPE);
        }
    }

    public String getPageTip() {
        return this.pageTip;
    }

    public String getPageTitle() {
        return this.pageTitle;
    }

    public String getSmscodeUrl() {
        return this.smscodeUrl;
    }

    public String getSubmitUrl() {
        return this.submitUrl;
    }

    public void setPageTip(String pageTip) {
        this.pageTip = pageTip;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setSmscodeUrl(String smscodeUrl) {
        this.smscodeUrl = smscodeUrl;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f99cec5c9951b1a4ddafd098a7c4bfb6", 4611686018427387904L, new Class[0], String.class)) {
            // A patch that claims toString returns its own string, and the concatenation below is
            // skipped.
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f99cec5c9951b1a4ddafd098a7c4bfb6", new Class[0], String.class);
        }
        return "WithdrawVerifySmsPageConfig{pageTitle='" + this.pageTitle + '\'' + ", pageTip='" + this.pageTip + '\'' + ", smscodeUrl='" + this.smscodeUrl + '\'' + ", submitUrl='" + this.submitUrl + '\'' + '}';
    }
}
