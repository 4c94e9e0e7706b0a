/*
 * Supplies the texts and target for a password-verification step: page title, page tip, cancel
 * button text and the URL to submit to. Each field takes its value from a snake_case JSON key via
 * @SerializedName and is reached only through plain accessors. The constructor is the only member
 * routed through the patch proxy.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class VerifyPsw implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 3327892638409294619L;
    /**
     * Each of these four strings is null when its key is missing from the payload, so callers that
     * display them need a fallback.
     */
    @SerializedName("cancel_text")
    private String cancelText;
    @SerializedName("page_tip")
    private String pageTip;
    @SerializedName("page_title")
    private String pageTitle;
    /**
     * Kept as a raw string; no check here confirms that it is a usable address.
     */
    @SerializedName("submit_url")
    private String submitUrl;

    public VerifyPsw() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0466543e98d489741ddfbd857f904525", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0466543e98d489741ddfbd857f904525", new Class[0], Void.TYPE);
        }
    }

    public String getCancelText() {
        return this.cancelText;
    }

    public String getPageTip() {
        return this.pageTip;
    }

    public String getPageTitle() {
        return this.pageTitle;
    }

    public String getSubmitUrl() {
        return this.submitUrl;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setPageTip(String pageTip) {
        this.pageTip = pageTip;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }
}
