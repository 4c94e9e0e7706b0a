// Stand-in for the HCE secure-element SDK (a device library that can't be had): one cloud card.
package com.gieseckedevrient.android.hceclient;

import java.util.List;

public interface CPSPaymentCard {
    enum CardState { INACTIVATED, ACTIVATED, READY, BEING_LOCKED, LOCKED }

    enum PaymentReadinessState { READY, NOT_READY_PAYMENT_DISABLED, NOT_READY_CARD_EXPIRED, NOT_READY_NO_KEYTOKENS }

    enum PaymentMode { CONTACTLESS_PAYMENT }

    String getCardId();

    String getImageId();

    CardState getState();

    PaymentReadinessState getPaymentReadinessState();

    String getPan();

    String getCardType();

    String getHolderName();

    boolean isDefaultCard();

    int getKeyTokensCount();

    CPSPaymentTransaction startPaymentTransaction(PaymentMode mode);

    List<? extends CPSPaymentTransaction> getPaymentTransactions();
}
