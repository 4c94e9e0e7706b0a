/*
 * Carries the data that routes a withdraw: submit, bind-card and real-name verification URLs, the
 * fee rate and total balance as strings, a bank list page, a withdraw number, and whether a
 * contract must be signed, with its title and URL. Gson fills each field from the key named in its
 * @SerializedName, or from the field name where no key is given. totalBalance() is the only method
 * that converts data; it turns the balance string into a BigDecimal and falls back to zero. Every
 * other accessor returns the stored value unchanged. The constructor, toString and totalBalance
 * first yield to a Robust patch through PatchProxy.
 */
package com.meituan.android.payaccount.balance.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 钱包路由
 */
@JsonBean
public class BalanceRoute implements Serializable {
    /**
     * Static Robust hook that every PatchProxy check in this class reads.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed serial version; changing it stops previously serialized instances from loading.
     */
    private static final long serialVersionUID = -5926582024232192939L;
    @SerializedName("submit_url")
    private String submitUrl;
    /**
     * Filled from the JSON key "navigate_url". The getter and setter follow the field name, not
     * the key.
     */
    @SerializedName("navigate_url")
    private String realNameAuthenticationUrl;
    /**
     * Kept as the raw string from JSON; no parsing or range check is done here.
     */
    private String rate;
    /**
     * Raw balance text as sent. Use totalBalance() for a numeric value with the empty-input
     * fallback.
     */
    private String totalBalance;
    private String bindcardButtonText;
    private String balanceIntroductionsLink;
    /**
     * Filled from the key "expenseIntroductionsLink", even though the field is named after a
     * service charge URL.
     */
    @SerializedName(value = "expenseIntroductionsLink")
    private String serviceChargeIntroductionUrl;
    /**
     * The nested list page under "banklist_page" is parsed with MtPaymentListPage's own mapping,
     * and stays null if the key is absent.
     */
    @SerializedName("banklist_page")
    private MtPaymentListPage paymentListPage;
    @SerializedName("withdrawNo")
    private String withdrawNo;
    @SerializedName("bindcard_url")
    private String bindcardUrl;
    /**
     * A primitive boolean, so it reads false whenever the key is missing from the response.
     */
    @SerializedName("needSign")
    private boolean needSign;
    @SerializedName("contractTitle")
    private String contractTitle;
    @SerializedName("contractUrl")
    private String contractUrl;

    public BalanceRoute() {
        // When a patch claims this constructor, accessDispatch runs the patch instead of the empty
        // body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f94cc623e68f04933df36dfb1ac5b397", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f94cc623e68f04933df36dfb1ac5b397", new Class[0], Void.TYPE);
        }
    }

    public String getBalanceIntroductionsLink() {
        return this.balanceIntroductionsLink;
    }

    public String getBindcardButtonText() {
        return this.bindcardButtonText;
    }

    public String getBindcardUrl() {
        return this.bindcardUrl;
    }

    public String getContractTitle() {
        return this.contractTitle;
    }

    public String getContractUrl() {
        return this.contractUrl;
    }

    public boolean getNeedSign() {
        return this.needSign;
    }

    public MtPaymentListPage getPaymentListPage() {
        return this.paymentListPage;
    }

    public String getRate() {
        return this.rate;
    }

    public String getRealNameAuthenticationUrl() {
        return this.realNameAuthenticationUrl;
    }

    public String getServiceChargeIntroductionUrl() {
        return this.serviceChargeIntroductionUrl;
    }

    public String getSubmitUrl() {
        return this.submitUrl;
    }

    public String getTotalBalance() {
        return this.totalBalance;
    }

    public String getWithdrawNo() {
        return this.withdrawNo;
    }

    public void setBalanceIntroductionsLink(String balanceIntroductionsLink) {
        this.balanceIntroductionsLink = balanceIntroductionsLink;
    }

    public void setBindcardButtonText(String bindcardButtonText) {
        this.bindcardButtonText = bindcardButtonText;
    }

    public void setBindcardUrl(String bindcardUrl) {
        this.bindcardUrl = bindcardUrl;
    }

    public void setContractTitle(String contractTitle) {
        this.contractTitle = contractTitle;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public void setPaymentListPage(MtPaymentListPage mtPaymentListPage) {
        this.paymentListPage = mtPaymentListPage;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRealNameAuthenticationUrl(String realNameAuthenticationUrl) {
        this.realNameAuthenticationUrl = realNameAuthenticationUrl;
    }

    public void setServiceChargeIntroductionUrl(String serviceChargeIntroductionUrl) {
        this.serviceChargeIntroductionUrl = serviceChargeIntroductionUrl;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public void setWithdrawNo(String withdrawNo) {
        this.withdrawNo = withdrawNo;
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ff0e12fe5b9f4c48f764e1ee28309a8", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ff0e12fe5b9f4c48f764e1ee28309a8", new Class[0], String.class);
        }
        // paymentListPage is appended through its own toString and prints "null" when unset.
        return "BalanceRoute{submitUrl='" + this.submitUrl + '\'' + ", realNameAuthenticationUrl='" + this.realNameAuthenticationUrl + '\'' + ", rate='" + this.rate + '\'' + ", totalBalance='" + this.totalBalance + '\'' + ", bindcardButtonText='" + this.bindcardButtonText + '\'' + ", balanceIntroductionsLink='" + this.balanceIntroductionsLink + '\'' + ", serviceChargeIntroductionUrl='" + this.serviceChargeIntroductionUrl + '\'' + ", paymentListPage=" + this.paymentListPage + ", withdrawNo='" + this.withdrawNo + '\'' + ", bindcardUrl='" + this.bindcardUrl + '\'' + ", needSign=" + this.needSign + ", contractTitle='" + this.contractTitle + '\'' + ", contractUrl='" + this.contractUrl + '\'' + '}';
    }

    /**
     * Returns the balance as a BigDecimal. Null or "" gives 0.00 at scale 2. Anything else is
     * parsed as written: "128.50" gives 128.50, and "5" gives 5 at scale 0. BigDecimal.equals
     * compares scale, so 5 and 5.00 are not equal, while compareTo treats them as equal. A new
     * instance is built on every call.
     */
    public BigDecimal totalBalance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f935a1f8f790f515ce720ed7fc57b106", 4611686018427387904L, new Class[0], BigDecimal.class)) {
            return (BigDecimal) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f935a1f8f790f515ce720ed7fc57b106", new Class[0], BigDecimal.class);
        }
        // TextUtils.isEmpty is true for both null and the zero-length string. Whitespace or text
        // with a currency sign or grouping comma is not empty, and makes the BigDecimal
        // constructor throw NumberFormatException.
        return !TextUtils.isEmpty(this.totalBalance) ? new BigDecimal(this.totalBalance) : new BigDecimal("0.00");
    }
}
