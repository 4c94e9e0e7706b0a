/*
 * Receives a chosen bank with its string parameters, and a changed time value.
 */
package com.meituan.android.pay.ui;

import com.meituan.android.pay.model.bean.BankInfo;

import java.util.HashMap;

public interface PaymentCallback {
    void onBankSelected(BankInfo bankInfo, HashMap<String, String> params);

    void onTimeChanged(long time);
}
