/*
 * Carries a page's text and settings as read from JSON, with Gson's SerializedName mapping each
 * snake_case key, such as campaign_id or verify_pay_password, onto a camelCase field. Nested beans
 * hold the password page wording, fingerprint pay data and risk SMS data. Every accessor passes
 * its value straight through, except getLabel, which first hands the list to
 * CollectionUtils.checkList.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.fingerprint.bean.FingerprintPayResponse;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.widgets.label.Label;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class PageInfo implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -5509133774708745590L;

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("tip")
    private String tip;

    @SerializedName("campaign_id")
    private String campaignId;

    /**
     * This is a primitive, so a response without the id key leaves it 0 rather than null.
     */
    @SerializedName("id")
    private int id;

    /**
     * This stays false when the key is absent, which is the primitive default.
     */
    @SerializedName("flashpay_end")
    private boolean flashpayEnd;

    @SerializedName("label")
    private List<Label> label;

    @SerializedName("fingerprintpay")
    private FingerprintPayResponse fingerprintPayResponse;

    /**
     * The JSON key verify_pay_password maps to a nested PasswordConfiguration that holds that
     * page's title and tip strings.
     */
    @SerializedName("verify_pay_password")
    private PasswordConfiguration passwordConfiguration;

    @SerializedName("password_tip")
    private String passwordTip;

    /**
     * This is the nested bean from the key verify_pay_risksms, and it is null when the response
     * omits that key.
     */
    @SerializedName("verify_pay_risksms")
    private VerifyPayRisksms verifyPayRisksms;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isFlashpayEnd() {
        return flashpayEnd;
    }

    public void setFlashpayEnd(boolean flashpayEnd) {
        this.flashpayEnd = flashpayEnd;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Returns the stored reference itself, which may be null if the key was absent; checkList runs
     * on it first but cannot replace the field.
     */
    public List<Label> getLabel() {
        CollectionUtils.checkList(label);
        return label;
    }

    public void setLabel(List<Label> label) {
        this.label = label;
    }

    public FingerprintPayResponse getFingerprintPayResponse() {
        return fingerprintPayResponse;
    }

    public void setFingerprintPayResponse(FingerprintPayResponse fingerprintPayResponse) {
        this.fingerprintPayResponse = fingerprintPayResponse;
    }

    public PasswordConfiguration getPasswordConfiguration() {
        return passwordConfiguration;
    }

    public void setPasswordConfiguration(PasswordConfiguration passwordConfiguration) {
        this.passwordConfiguration = passwordConfiguration;
    }

    public String getPasswordTip() {
        return passwordTip;
    }

    public void setPasswordTip(String passwordTip) {
        this.passwordTip = passwordTip;
    }

    public VerifyPayRisksms getVerifyPayRisksms() {
        return verifyPayRisksms;
    }

    public void setVerifyPayRisksms(VerifyPayRisksms verifyPayRisksms) {
        this.verifyPayRisksms = verifyPayRisksms;
    }
}
