package com.meituan.android.cashier.payer;

import android.app.Activity;

import com.meituan.android.cashier.model.bean.Cashier;
import com.unionpay.UPPayAssistEx;

/**
 * The UnionPay secure element pay (upsepay) of the order in hand: the SE pay's name, type and
 * status ("01" when the UnionPay component is missing), and starting the UnionPay pay.
 */
public final class PayUtils {

    private static String sePayName;
    private static String sePayType;
    private static String sePayStatus;

    private PayUtils() {
    }

    /** A new order: what was learnt of the SE pay for the last one no longer holds. */
    public static void setCashier(Cashier newCashier) {
        sePayName = null;
        sePayType = null;
        sePayStatus = null;
    }

    public static String getSePayName() {
        return sePayName;
    }

    public static String getSePayType() {
        return sePayType;
    }

    public static String getSePayStatus() {
        return sePayStatus;
    }

    /** The bank type of the SE pay, sent with an upsepay order. */
    public static String getUpsepayType() {
        return sePayType;
    }

    /** Hands the order to UnionPay; its answer comes back to the activity with request code 10. */
    public static void startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        if (UPPayAssistEx.startPay(activity, spId, sysProvider, orderInfo, mode) == -1) {
            sePayStatus = "01";
            PayManager.getInstance().notifyResult("upmppay", -1, null);
        }
    }
}
