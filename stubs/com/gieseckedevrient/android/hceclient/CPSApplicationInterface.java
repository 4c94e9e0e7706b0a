// Stand-in for the HCE secure-element SDK (a device library that can't be had): the app's callbacks.
package com.gieseckedevrient.android.hceclient;

import com.gieseckedevrient.android.data.CPSError;

public interface CPSApplicationInterface {
    enum OperationEvent { USER_DATA_CLEANED }

    enum ClientEvent { CLIENT_STARTED, CLIENT_CLOSED }

    enum PaymentCardEvent { CARD_ADDED, CARD_ACTIVATION_CODE_APPLIED, CARD_ACTIVATED, KEY_TOKENS_RECEIVED, CARD_DELETED }

    enum PaymentTransactionEvent { TRANSACTION_STARTED, TRANSACTION_COMPLETED, TRANSACTION_ABORTED }

    void pushNotificationIdArrived();

    void onOperationEvent(OperationEvent event);

    void onOperationError(CPSError error, String message);

    void onClientEvent(ClientEvent event);

    void onPaymentCardError(CPSError error, CPSPaymentCard card, String message);

    void onPaymentCardEvent(PaymentCardEvent event, CPSPaymentCard card);

    void onPaymentTransactionError(CPSError error, CPSPaymentTransaction transaction, String message);

    void onPaymentTransactionEvent(PaymentTransactionEvent event, CPSPaymentTransaction transaction);

    String getUserId();
}
