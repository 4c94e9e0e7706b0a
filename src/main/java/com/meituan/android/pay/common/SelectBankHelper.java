package com.meituan.android.pay.common;

import com.meituan.android.pay.model.bean.Payment;

/** The select bank dialog's types as the balance pages name them. */
public final class SelectBankHelper {

    private SelectBankHelper() {
    }

    /** What the dialog's top button does. */
    public enum CloseAction {
        CLOSE,
        BACK
    }

    /** Told of the chosen payment, or that the dialog was closed without one. */
    public interface OnPaymentSelectListener {

        void onPaymentSelected(Payment payment);

        void onSelectCanceled();
    }
}
