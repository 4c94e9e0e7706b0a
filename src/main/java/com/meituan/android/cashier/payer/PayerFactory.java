/*
 * Maps a pay channel type string to a new payer instance, one per call, and gives null for empty
 * input or a type with no case.
 */
package com.meituan.android.cashier.payer;

import android.text.TextUtils;

/**
 * Picks the payer for a pay channel type; null for a type no payer handles.
 */
public final class PayerFactory {

    private PayerFactory() {
    }

    public static Payer createPayer(String type) {
        // This check must come first, because a switch on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        switch (type) {
            // Matching is exact and case sensitive, so "QuickBank" falls through to null.
            case "quickbank":
                return new QuickPayer();
            case "bankpay":
                return new BankPayer();
            case "walletpay":
                return new WalletPayer();
            case "credit":
                return new CreditPayer();
            case "wxnppay":
                return new WxnpPayer();
            case "qqpay":
                return new QQPayer();
            case "upmppay":
            // Both UnionPay types get the same payer class.
            case "upsepay":
                return new UpmpPayer();
            case "alipaywap":
                return new AlipayWapPayer();
            case "wappay":
                return new WapPayer();
            default:
                return null;
        }
    }

    /** The same as {@link #createPayer(String)}. */
    public static Payer create(String type) {
        return createPayer(type);
    }
}
