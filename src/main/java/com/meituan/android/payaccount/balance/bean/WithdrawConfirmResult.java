/*
 * Holds the result of a withdraw confirmation: a result URL, a page title, a phone number, an SMS
 * code URL and a submit URL. getVerifySmsPageConfig turns this into a WithdrawVerifySmsPageConfig
 * for the SMS check page. It copies the title and both URLs, and builds the tip text from a string
 * resource formatted with the phone number. resultUrl is not carried into that config, so code
 * that needs it must read it here. The constructor, toString and getVerifySmsPageConfig first
 * yield to a Robust patch.
 */
package com.meituan.android.payaccount.balance.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.payaccount.R;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class WithdrawConfirmResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -3724381624541506656L;
    private String resultUrl;
    @SerializedName("page_title")
    private String pageTitle;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("smscode_url")
    private String smscodeUrl;
    @SerializedName("submit_url")
    private String submitUrl;

    public WithdrawConfirmResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65d14889aab3ff558446951fc1dc0925", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65d14889aab3ff558446951fc1dc0925", new Class[0], Void.TYPE);
        }
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getPageTitle() {
        return this.pageTitle;
    }

    public String getResultUrl() {
        return this.resultUrl;
    }

    public String getSmscodeUrl() {
        return this.smscodeUrl;
    }

    public String getSubmitUrl() {
        return this.submitUrl;
    }

    /**
     * Builds a fresh config on every call, so later setter calls on this result do not reach
     * configs already returned. context must be non-null, because getString is called on it.
     */
    public WithdrawVerifySmsPageConfig getVerifySmsPageConfig(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "536e70907c93f29ca2d87dac03aec308", 4611686018427387904L, new Class[]{Context.class}, WithdrawVerifySmsPageConfig.class)) {
            return (WithdrawVerifySmsPageConfig) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "536e70907c93f29ca2d87dac03aec308", new Class[]{Context.class}, WithdrawVerifySmsPageConfig.class);
        }
        WithdrawVerifySmsPageConfig withdrawVerifySmsPageConfig = new WithdrawVerifySmsPageConfig();
        // Copies the references only. A null URL or title here stays null in the config.
        withdrawVerifySmsPageConfig.setSmscodeUrl(this.smscodeUrl);
        withdrawVerifySmsPageConfig.setSubmitUrl(this.submitUrl);
        withdrawVerifySmsPageConfig.setPageTitle(this.pageTitle);
        // The resource text is the format pattern, and mobile is its single argument. A null
        // mobile formats through %s as the text "null".
        withdrawVerifySmsPageConfig.setPageTip(String.format(context.getString(R.string.payaccount_withdraw_verify_sms_tip), this.mobile));
        return withdrawVerifySmsPageConfig;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public void setSmscodeUrl(String smscodeUrl) {
        this.smscodeUrl = smscodeUrl;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "065101c257d5d39dbc6a515e28c4053f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "065101c257d5d39dbc6a515e28c4053f", new Class[0], String.class);
        }
        // Lists all five fields, with strings wrapped in single quotes.
        return "WithdrawConfirmResult{resultUrl='" + this.resultUrl + '\'' + ", pageTitle='" + this.pageTitle + '\'' + ", mobile='" + this.mobile + '\'' + ", smscodeUrl='" + this.smscodeUrl + '\'' + ", submitUrl='" + this.submitUrl + '\'' + '}';
    }
}
