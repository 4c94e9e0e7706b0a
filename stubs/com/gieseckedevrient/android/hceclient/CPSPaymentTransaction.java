// Stand-in for the HCE secure-element SDK (a device library that can't be had): one card payment.
package com.gieseckedevrient.android.hceclient;

import java.math.BigDecimal;
import java.util.Currency;

public interface CPSPaymentTransaction {
    enum TransactionState { STARTED, COMPLETED_SUCCESS, COMPLETED_FAILURE, ABORTED }

    enum AbortReason { APPLICATION_ABORT, USER_ABORT }

    TransactionState getState();

    byte[] processCommandApdu(byte[] apdu);

    void abortPaymentTransaction(AbortReason reason);

    BigDecimal getPaymentAmount();

    Currency getPaymentCurrency();

    String getPaymentDateTime();

    CPSPaymentCard getPaymentCard();
}
