package com.meituan.android.pay.common.selectbank;

import com.meituan.android.pay.model.bean.Payment;

/** Told by the select bank dialog of the chosen payment, or that it closed without one. */
public interface OnSelectBankListener {

    void onPaymentSelected(Payment payment);

    void onDialogClosed();
}
