/*
 * Groups the string values that a withdraw password check carries: the card id, the rate, the
 * amount and the withdraw number. Unlike the other beans it has no @JsonBean or @SerializedName,
 * so any Gson parsing would use the field names as keys. Values are set and read unchanged, and
 * toString yields to a Robust patch first.
 */
package com.meituan.android.payaccount.balance.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class WithdrawVerifyPswDialogConfig implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 5349467568493550866L;
    private String cardId;
    private String rate;
    /**
     * Kept as text, so nothing here rounds it or changes its scale.
     */
    private String amount;
    private String withdrawNo;

    public WithdrawVerifyPswDialogConfig() {
        // When a patch claims this constructor, accessDispatch runs it and the fields remain null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4c952a7ddda8353e3ad6fcc2a58bca6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4c952a7ddda8353e3ad6fcc2a58bca6", new Class[0], Void.TYPE);
        }
    }

    public String getAmount() {
        return this.amount;
    }

    public String getCardId() {
        return this.cardId;
    }

    public String getRate() {
        return this.rate;
    }

    public String getWithdrawNo() {
        return this.withdrawNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setWithdrawNo(String withdrawNo) {
        this.withdrawNo = withdrawNo;
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ca702fb3ae831c0378e72a379f1d24e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ca702fb3ae831c0378e72a379f1d24e", new Class[0], String.class);
        }
        // Wraps every field in single quotes, so unset values print as 'null'.
        return "WithdrawVerifyPswDialogConfig{cardId='" + this.cardId + '\'' + ", rate='" + this.rate + '\'' + ", amount='" + this.amount + '\'' + ", withdrawNo='" + this.withdrawNo + '\'' + '}';
    }
}
