package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the pay flow as the pay server sends it. One part is set: the password to verify,
 * the banks to bind a card of, the card factors to fill in (binding a card), the payments to choose from, the SMS code, the real-name guide, a prepay offer,
 * an alert; or the outcome (paid, card bound), with the promotion to show after paying.
 */
@JsonBean
public class BankInfo implements Serializable {

    private static final long serialVersionUID = -3027342718624516306L;

    @SerializedName("page_title")
    private String pageTitle;
    @SerializedName("page_tip")
    private String pageTip;
    @SerializedName("submit_url")
    private String submitUrl;
    @SerializedName("verify_psw")
    private VerifyPsw verifyPsw;
    @SerializedName("factors")
    private List<BankFactor> factors;
    @SerializedName("agreement")
    private Agreement agreement;
    @SerializedName("card_bin_tip")
    private CardBinTip cardBinTip;
    @SerializedName("bank_limit")
    private BankLimit bankLimit;
    @SerializedName("sms_code")
    private SMSCodeResult smsCodeResult;
    @SerializedName("page_help")
    private PageHelp pageHelp;
    @SerializedName("real_name_guide")
    private RealNameGuide realNameGuide;
    @SerializedName("prepay")
    private Prepay prepay;
    @SerializedName("alert_page")
    private AlertPage alertPage;
    @SerializedName("bank_list")
    private List<BankCard> bankList;
    @SerializedName("banklist_page")
    private MtPaymentListPage mtPaymentListPage;
    @SerializedName("no_password_pay")
    private NoPasswordPay noPasswordPay;
    @SerializedName("is_pay_success")
    private boolean paySuccess;
    @SerializedName("bind_card_success")
    private String bindCardSuccessMessage;
    @SerializedName("promotion")
    private Promotion promotion;
    @SerializedName("bankcard_id")
    private long bankCardId;

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPageTip() {
        return pageTip;
    }

    public String getSubmitUrl() {
        return submitUrl;
    }

    public VerifyPsw getVerifyPsw() {
        return verifyPsw;
    }

    public List<BankFactor> getFactors() {
        return factors;
    }

    public Agreement getAgreement() {
        return agreement;
    }

    public CardBinTip getCardBinTip() {
        return cardBinTip;
    }

    public BankLimit getBankLimit() {
        return bankLimit;
    }

    public SMSCodeResult getSmsCodeResult() {
        return smsCodeResult;
    }

    public PageHelp getPageHelp() {
        return pageHelp;
    }

    public RealNameGuide getRealNameGuide() {
        return realNameGuide;
    }

    public Prepay getPrepay() {
        return prepay;
    }

    public AlertPage getAlertPage() {
        return alertPage;
    }

    public List<BankCard> getBankList() {
        return bankList;
    }

    public MtPaymentListPage getMtPaymentListPage() {
        return mtPaymentListPage;
    }

    public NoPasswordPay getNoPasswordPay() {
        return noPasswordPay;
    }

    public boolean isPaySuccess() {
        return paySuccess;
    }

    public String getBindCardSuccessMessage() {
        return bindCardSuccessMessage;
    }

    public long getBankCardId() {
        return bankCardId;
    }

    public Promotion getPromotion() {
        return promotion;
    }
}
