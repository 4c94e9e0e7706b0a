/*
 * Holds the page of pay types to choose from, read from JSON: its title, the Payment list, a
 * separate hung_card Payment, a blacklist of pay type strings, the no password pay switch, a text
 * for when binding a card is unavailable and a ChangePayTypeWarn dialog. areAllPaymentsInvalid
 * walks the list with Payment.isPaymentAbnormal to tell whether any entry can still be chosen.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

/** The page of pay types to choose from (bound cards, balance, new card). */
@JsonBean
public class MtPaymentListPage implements Serializable {

    private static final long serialVersionUID = -1190417216404652405L;

    @SerializedName("page_title")
    private String pageTitle;
    @SerializedName("mt_payment_list")
    private List<Payment> mtPaymentList;
    @SerializedName("hung_card")
    private Payment hungCard;
    @SerializedName("paytype_blacklist")
    private List<String> paytypeBlacklist;
    @SerializedName("can_use_no_pwd_pay")
    private boolean canUseNoPwdPay;
    @SerializedName("bindcard_unavaliable_desc")
    private String bindcardUnavaliableDesc;
    @SerializedName("change_paytype_warn")
    private ChangePayTypeWarn changePayTypeWarn;

    public String getPageTitle() {
        return pageTitle;
    }

    public List<Payment> getMtPaymentList() {
        return mtPaymentList;
    }

    public Payment getHungCard() {
        return hungCard;
    }

    public List<String> getPaytypeBlacklist() {
        return paytypeBlacklist;
    }

    public boolean getCanUseNoPwdPay() {
        return canUseNoPwdPay;
    }

    public String getBindcardUnavaliableDesc() {
        return bindcardUnavaliableDesc;
    }

    public ChangePayTypeWarn getChangePayTypeWarn() {
        return changePayTypeWarn;
    }

    /** True when the list is empty or no payment in it can be chosen. */
    public boolean areAllPaymentsInvalid() {
        // A null list counts as all invalid, and null entries are skipped; hungCard is not looked
        // at. Example: statuses 1, 4, 0 return false at the third entry, while 1 and 4 alone fall
        // through to true.
        if (mtPaymentList != null) {
            for (Payment payment : mtPaymentList) {
                if (payment != null && !payment.isPaymentAbnormal()) {
                    return false;
                }
            }
        }
        return true;
    }
}
