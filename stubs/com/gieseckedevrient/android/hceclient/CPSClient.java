// Stand-in for the HCE secure-element SDK (a device library that can't be had): the card client.
package com.gieseckedevrient.android.hceclient;

import com.gieseckedevrient.android.data.CPSApplyCardInformation;
import com.gieseckedevrient.android.data.CPSError;

import java.util.List;

public interface CPSClient {
    enum ClientState { CREATED, INITIALIZED, READY, CLOSED }

    interface OnInitializeListener {
        void onInitializeCompleted(CPSError error, String message);
    }

    boolean isInitialized();

    void initialize(String pushId, OnInitializeListener listener);

    ClientState getState();

    CPSError start();

    void close();

    void applyCard(CPSApplyCardInformation information);

    void applyActivationCode(String activationCode);

    void activateCard(String cardId, String otp);

    void revokeCard(String cardId);

    List<CPSPaymentCard> getPaymentCards();

    CPSPaymentCard getDefaultPaymentCard();

    void setDefaultPaymentCard(CPSPaymentCard card);

    String startOnlineTransaction(CPSPaymentCard card, String request);

    void cleanStorageCacheJNI();
}
