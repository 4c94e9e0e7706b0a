/*
 * Holds the barcode payment page as the server describes it: @SerializedName maps snake_case JSON
 * keys onto page texts, images, a header notice, a password check, pay options, query steps and
 * payment-code tokens. Readers take values through getters. The pay-option and payment-code-token
 * getters pass their list through CollectionUtils.sanitize on each call, while the query-step list
 * is returned as stored. Setters only replace fields.
 */
package com.meituan.android.barcodecashier.barcode.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.cashier.model.bean.HeadNotice;
import com.meituan.android.pay.model.bean.CheckPayPassword;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class BarcodePageInfo implements Serializable {

    @SerializedName("page_action")
    private String pageAction;
    /**
     * Stored under the key verify_pay_password while the field and accessors use the
     * CheckPayPassword name, so renaming the key alone breaks the mapping.
     */
    @SerializedName("verify_pay_password")
    private CheckPayPassword checkPayPassword;
    @SerializedName("page_title")
    private String pageTitle;
    @SerializedName("header_notice")
    private HeadNotice headNotice;
    /**
     * Pay options for the page, one PayInfo per JSON entry; read them through getPayInfo so the
     * sanitize step runs.
     */
    @SerializedName("pay_info")
    private List<PayInfo> payInfo;
    @SerializedName("bottom_title")
    private String bottomTitle;
    @SerializedName("bottom_logo")
    private String bottomLogo;
    @SerializedName("guide_image")
    private String guideImage;
    @SerializedName("guide_bottom_logo")
    private String guideBottomLogo;
    @SerializedName("guide_first_text")
    private String guideFirstText;
    @SerializedName("guide_second_text")
    private String guideSecondText;
    @SerializedName("button_text")
    private String buttonText;
    @SerializedName("help_url")
    private String helpUrl;
    @SerializedName("query_token")
    private String queryToken;
    /**
     * Booleans absent from the JSON keep the Java default of false, so the close button, hidden
     * setting and WeChat setting stay off unless the server sends true.
     */
    @SerializedName("show_close_btn")
    private boolean showCloseBtn;
    /**
     * Numbers are read into Integer objects; a null element in the JSON stays null in the list,
     * since its getter does no sanitizing.
     */
    @SerializedName("query_steps")
    private List<Integer> querySteps;
    @SerializedName("hide_setting")
    private boolean hideSetting;
    @SerializedName("top_title")
    private String topTitle;
    @SerializedName("paycode_tokens")
    private List<String> paycodeTokens;
    @SerializedName("show_wxnp_pay_setting")
    private boolean showWxnpPaySetting;

    /**
     * Fixed serial version, so a Java-serialized copy of this page stays readable while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 4036086236649924227L;

    public CheckPayPassword getCheckPayPassword() {
        return checkPayPassword;
    }

    public String getBottomLogo() {
        return bottomLogo;
    }

    public String getBottomTitle() {
        return bottomTitle;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getGuideBottomLogo() {
        return guideBottomLogo;
    }

    public String getGuideFirstText() {
        return guideFirstText;
    }

    public String getGuideImage() {
        return guideImage;
    }

    public String getGuideSecondText() {
        return guideSecondText;
    }

    public HeadNotice getHeadNotice() {
        return headNotice;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getPageAction() {
        return pageAction;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public List<PayInfo> getPayInfo() {
        // Runs on every read, even if the list was already sanitized before; the field itself is
        // then returned, not a copy, so changes made by the caller affect this object.
        CollectionUtils.sanitize(payInfo);
        return payInfo;
    }

    public List<String> getPaycodeTokens() {
        // Same pattern as getPayInfo: the stored token list goes through sanitize, then the field
        // itself is returned, not a copy.
        CollectionUtils.sanitize(paycodeTokens);
        return paycodeTokens;
    }

    public List<Integer> getQuerySteps() {
        // No sanitize call here, unlike the other two list getters; callers get the list exactly
        // as deserialized, possibly null.
        return querySteps;
    }

    public String getQueryToken() {
        return queryToken;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public boolean isHideSetting() {
        return hideSetting;
    }

    public boolean isShowCloseBtn() {
        return showCloseBtn;
    }

    public boolean isShowWxnpPaySetting() {
        return showWxnpPaySetting;
    }

    public void setBottomLogo(String bottomLogo) {
        this.bottomLogo = bottomLogo;
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setCheckPayPassword(CheckPayPassword checkPayPassword) {
        this.checkPayPassword = checkPayPassword;
    }

    public void setGuideBottomLogo(String guideBottomLogo) {
        this.guideBottomLogo = guideBottomLogo;
    }

    public void setGuideFirstText(String guideFirstText) {
        this.guideFirstText = guideFirstText;
    }

    public void setGuideImage(String guideImage) {
        this.guideImage = guideImage;
    }

    public void setGuideSecondText(String guideSecondText) {
        this.guideSecondText = guideSecondText;
    }

    public void setHeadNotice(HeadNotice headNotice) {
        this.headNotice = headNotice;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setHideSetting(boolean hideSetting) {
        this.hideSetting = hideSetting;
    }

    public void setPageAction(String pageAction) {
        this.pageAction = pageAction;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setPayInfo(List<PayInfo> payInfo) {
        this.payInfo = payInfo;
    }

    public void setPaycodeTokens(List<String> paycodeTokens) {
        this.paycodeTokens = paycodeTokens;
    }

    public void setQuerySteps(List<Integer> querySteps) {
        this.querySteps = querySteps;
    }

    public void setQueryToken(String queryToken) {
        this.queryToken = queryToken;
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    public void setShowWxnpPaySetting(boolean showWxnpPaySetting) {
        this.showWxnpPaySetting = showWxnpPaySetting;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }
}
