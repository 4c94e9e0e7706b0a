/*
 * Holds the wallet balance page data that Gson maps from JSON: the amount as text, two int flags
 * for the withdraw and deposit buttons, a balance detail link, and a bottom text with its link.
 * All values are stored exactly as received, and nothing is parsed or checked. The constructor and
 * toString first let PatchProxy hand control to an installed Robust patch, and run their own
 * bodies only when no patch takes the call.
 */
package com.meituan.android.payaccount.balance.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 钱包余额
 */
@JsonBean
public class BalancePage implements Serializable {
    /**
     * Static Robust hook that every PatchProxy check in this class reads; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed serial version, so Java serialization keeps accepting stored instances; changing it
     * makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = 4056526906192721946L;
    private String amount;
    /**
     * A plain int that defaults to 0 when the JSON key is absent; no values are given meaning
     * here.
     */
    private int withdrawButtonFlag;
    /**
     * Filled from the JSON key "rechargeButtonFlag", not from the field name, so editing this
     * annotation value breaks parsing.
     */
    @SerializedName("rechargeButtonFlag")
    private int depositButtonFlag;
    private String balanceDetailLink;
    private String bottomText;
    private String bottomLink;

    public BalancePage() {
        // When a patch claims this constructor, accessDispatch runs the patch in place of the
        // empty body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d58452f4131604c5727264be0098c56", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d58452f4131604c5727264be0098c56", new Class[0], Void.TYPE);
        }
    }

    public String getAmount() {
        return amount;
    }

    public String getBalanceDetailLink() {
        return balanceDetailLink;
    }

    public String getBottomLink() {
        return bottomLink;
    }

    public String getBottomText() {
        return bottomText;
    }

    public int getDepositButtonFlag() {
        return depositButtonFlag;
    }

    public int getWithdrawButtonFlag() {
        return withdrawButtonFlag;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalanceDetailLink(String balanceDetailLink) {
        this.balanceDetailLink = balanceDetailLink;
    }

    public void setBottomLink(String bottomLink) {
        this.bottomLink = bottomLink;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public void setDepositButtonFlag(int depositButtonFlag) {
        this.depositButtonFlag = depositButtonFlag;
    }

    public void setWithdrawButtonFlag(int withdrawButtonFlag) {
        this.withdrawButtonFlag = withdrawButtonFlag;
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2648a12318243d06a98c602515eeaa7", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2648a12318243d06a98c602515eeaa7", new Class[0], String.class);
        }
        // Strings are wrapped in single quotes and ints are not, so an unset amount prints as
        // amount='null'.
        return "BalancePage{amount='" + this.amount + '\'' + ", withdrawButtonFlag=" + this.withdrawButtonFlag + ", depositButtonFlag=" + this.depositButtonFlag + ", balanceDetailLink='" + this.balanceDetailLink + '\'' + ", bottomText='" + this.bottomText + '\'' + ", bottomLink='" + this.bottomLink + '\'' + '}';
    }
}
