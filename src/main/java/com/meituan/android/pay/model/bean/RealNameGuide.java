/*
 * Carries the texts and links for a real-name guide page: title, tip, button text, agreement name
 * and URL, submit URL, an auto-submit flag and a nested ConfirmDialog. Gson's @SerializedName
 * binds each field to a snake_case JSON key. The Java names can therefore change freely, but the
 * annotation strings must match the payload. Every member is a plain accessor except the
 * constructor, which goes through the patch proxy.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class RealNameGuide implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 656676919398572970L;
    @SerializedName("agreement_name")
    private String agreementName;
    @SerializedName("agreement_url")
    private String agreementUrl;
    /**
     * This is a primitive boolean, so when the key is absent from the JSON it stays false.
     */
    @SerializedName("auto_submit")
    private boolean autoSubmit;
    @SerializedName("button_text")
    private String buttonText;
    /**
     * Nested object parsed from confirm_window. It stays null when the key is absent, so callers
     * of getConfirmDialog must handle null.
     */
    @SerializedName("confirm_window")
    private ConfirmDialog confirmDialog;
    @SerializedName("page_tip")
    private String pageTip;
    @SerializedName("page_title")
    private String pageTitle;
    /**
     * Stored as a raw string; nothing in this class checks that it is a well-formed URL.
     */
    @SerializedName("submit_url")
    private String submitUrl;

    public RealNameGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac7a9f8fb19e2b8400ac6a42cf708093", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac7a9f8fb19e2b8400ac6a42cf708093", new Class[0], Void.TYPE);
        }
    }

    public String getAgreementName() {
        return this.agreementName;
    }

    public String getAgreementUrl() {
        return this.agreementUrl;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public ConfirmDialog getConfirmDialog() {
        return this.confirmDialog;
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

    public boolean isAutoSubmit() {
        return this.autoSubmit;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public void setAutoSubmit(boolean autoSubmit) {
        this.autoSubmit = autoSubmit;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setConfirmDialog(ConfirmDialog confirmDialog) {
        this.confirmDialog = confirmDialog;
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
