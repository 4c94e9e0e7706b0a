/*
 * Builds the form-field maps sent with the cashier's pay calls. buildHelloPayParams lays down the
 * order and payment fields, and buildDirectPayParams starts from that map and adds the SMS code,
 * the money-changed flag and the device tag. Text fields are added only when they hold text, so an
 * absent value leaves its key out of the request rather than sending it blank.
 */
package com.meituan.android.cashier.retrofit;

import android.text.TextUtils;

import com.meituan.android.cashier.model.params.PayParams;

import java.util.HashMap;

/** Turns the cashier's PayParams into the form fields of its pay requests. */
public final class CashierParamsBuilder {

    private CashierParamsBuilder() {
    }

    /** The fields of a direct pay; antiTag marks a device that looks emulated or rooted. */
    public static HashMap<String, String> buildDirectPayParams(PayParams payParams, boolean antiTag) {
        // Because it starts from the hello-pay map, a direct pay carries every hello-pay field
        // plus the three added below.
        HashMap<String, String> params = buildHelloPayParams(payParams);
        put(params, "sms_code", payParams.smsCode);
        params.put("money_changed", String.valueOf(payParams.moneyChanged));
        params.put("anti_tag", antiTag ? "1" : "0");
        return params;
    }

    /** The fields naming the order and the chosen payment. */
    public static HashMap<String, String> buildHelloPayParams(PayParams payParams) {
        HashMap<String, String> params = new HashMap<>();
        put(params, "tradeno", payParams.tradeNo);
        put(params, "pay_token", payParams.payToken);
        put(params, "pay_type", payParams.payType);
        put(params, "paytype_id", payParams.payTypeId);
        put(params, "bank_type", payParams.bankType);
        put(params, "bank_card", payParams.bankCard);
        put(params, "cashier_type", payParams.cashierType);
        put(params, "combine_type", payParams.combineType);
        put(params, "campaign_id", payParams.campaignId);
        put(params, "cashticket_code", payParams.couponCode);
        put(params, "privilege_id", payParams.privilegeId);
        put(params, "upsepay_type", payParams.upsepayType);
        // Unlike the text fields, these are always written, whatever their value.
        params.put("pay_money", String.valueOf(payParams.payMoney));
        // period is sent only when positive, so a value of 0 or below leaves the key out entirely.
        if (payParams.period > 0) {
            params.put("period", String.valueOf(payParams.period));
        }
        params.put("from_select_bankcard", String.valueOf(payParams.fromSelectBankCard));
        params.put("can_use_no_pwd_pay", payParams.canUseNoPwdPay ? "1" : "0");
        return params;
    }

    private static void put(HashMap<String, String> params, String key, String value) {
        // TextUtils.isEmpty is true for both null and zero-length text, so either one skips the
        // key.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
