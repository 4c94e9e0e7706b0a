/*
 * Holds one pay type of a payment list page as read from JSON, with its bound card in the nested
 * CardInfo and its discount in a PaymentReduce. Status 1 or 4 marks it unselectable, which
 * MtPaymentListPage.areAllPaymentsInvalid relies on. getPayMoney subtracts the reduction
 * PaymentReduce gives without the balance, and the pay type string tells card and balance payments
 * apart.
 */
package com.meituan.android.pay.model.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.widgets.label.Label;

import java.io.Serializable;
import java.util.List;

/**
 * One pay type of a payment list page: a bound card, the balance, a new card, ...
 * Status 1 and 4 mark a payment that can not be chosen; status 2 shows its status info.
 */
@JsonBean
public class Payment implements Serializable {

    private static final long serialVersionUID = 5270813325473211741L;

    @SerializedName("pay_type")
    private String payType;
    @SerializedName("paytype_id")
    private String payTypeId;
    @SerializedName("bank_type")
    private String bankType;
    @SerializedName("card_type")
    private String cardType;
    private String name;
    /**
     * Defaults to 0 when the JSON lacks it, which isPaymentAbnormal treats as selectable.
     */
    private int status;
    @SerializedName("status_info")
    private String statusInfo;
    @SerializedName("exceed_desc")
    private String exceedDesc;
    @SerializedName("over_amount")
    private boolean overAmount;
    private Icon icon;
    private List<Label> labels;
    @SerializedName("card_info")
    private CardInfo cardInfo;
    /**
     * Read from payment_reduce; may be null, which the reduction methods below turn into a
     * reduction of 0.
     */
    @SerializedName("payment_reduce")
    private PaymentReduce paymentDiscount;
    /**
     * Kept as a string, unlike the float reductions, so no arithmetic is done on it here.
     */
    private String amount;
    @SerializedName("amount_desc")
    private String amountDesc;
    @SerializedName("confirm_button_text")
    private String confirmButtonText;
    @SerializedName("submit_url")
    private String submitUrl;

    /** The bound card of a card payment. */
    @JsonBean
    public static class CardInfo implements Serializable {
        private static final long serialVersionUID = -2415470296452718062L;
        @SerializedName("bank_card")
        private String bankCard;
        @SerializedName("name_ext")
        private String nameExt;

        public String getBankCard() {
            return bankCard;
        }

        public String getNameExt() {
            return nameExt;
        }
    }

    public String getPayType() {
        return payType;
    }

    public String getPayTypeId() {
        return payTypeId;
    }

    public String getBankType() {
        return bankType;
    }

    public String getCardType() {
        return cardType;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public String getExceedDesc() {
        return exceedDesc;
    }

    public boolean hasOverAmount() {
        return overAmount;
    }

    public Icon getIcon() {
        return icon;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public PaymentReduce getPaymentDiscount() {
        return paymentDiscount;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public String getConfirmButtonText() {
        return confirmButtonText;
    }

    public String getSubmitUrl() {
        return submitUrl;
    }

    /**
     * Only status 1 and 4 count; any other value, including the default 0, leaves the payment
     * selectable.
     */
    public boolean isPaymentAbnormal() {
        return status == 1 || status == 4;
    }

    /**
     * TextUtils.equals is case-sensitive and null-safe, so a null or differently cased pay type
     * gives false.
     */
    public boolean isBalancePay() {
        return TextUtils.equals("balancepay", payType);
    }

    /**
     * True for cardpay and balancepay only; every other pay type string gives false.
     */
    public boolean isBankCardPayOrBalancePay() {
        return TextUtils.equals("cardpay", payType) || isBalancePay();
    }

    /** The reduction this payment gives when the balance is not used, 0 without one. */
    public float getReduceMoneyWithoutBalance() {
        return paymentDiscount == null ? 0f : paymentDiscount.getReduceMoneyWithoutBalance();
    }

    /** What is left to pay of money with this payment's reduction. */
    public float getPayMoney(float money) {
        // Example: money 50 with a reduction of 5 gives 45; without a PaymentReduce, or with a
        // reduction not above 0, it gives 50.
        return money - getReduceMoneyWithoutBalance();
    }
}
