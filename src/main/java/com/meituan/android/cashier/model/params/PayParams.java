/*
 * Carries pay request values as public fields that callers set directly. Because every field is a
 * String or a primitive, clone's field copy gives an object whose changes leave the original
 * untouched.
 */
package com.meituan.android.cashier.model.params;

import java.io.Serializable;

/** What the cashier sends to pay an order: the order, the chosen pay type and its discounts. */
public class PayParams implements Serializable, Cloneable {

    private static final long serialVersionUID = -4164530117911564473L;

    public String tradeNo;
    public String payToken;
    public String payType;
    public String payTypeId;
    public String bankType;
    public String bankCard;
    public String cashierType;
    public String combineType;
    public String campaignId;
    public String couponCode;
    public String privilegeId;
    public String upsepayType;
    public String payPassword;
    public String smsCode;
    public float payMoney;
    public int period;
    public int moneyChanged;
    public int fromSelectBankCard;
    public boolean canUseNoPwdPay;

    @Override
    public PayParams clone() {
        try {
            return (PayParams) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable, so it is thrown as an error
            // rather than passed on as a checked case.
            throw new AssertionError(e);
        }
    }
}
