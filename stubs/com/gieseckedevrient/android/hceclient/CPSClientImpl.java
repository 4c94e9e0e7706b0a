// Stand-in for the HCE secure-element SDK (a device library that can't be had): keeps the cloud
// cards in memory and reports to the app's callbacks; it holds no keys, so APDUs are refused.
package com.gieseckedevrient.android.hceclient;

import android.content.Context;

import com.gieseckedevrient.android.data.CPSApplyCardInformation;
import com.gieseckedevrient.android.data.CPSError;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class CPSClientImpl implements CPSClient {
    /** ISO 7816 status "no precise diagnosis": there is no secure element behind this stand-in. */
    private static final byte[] SW_NO_ELEMENT = {(byte) 0x6F, 0x00};

    private final CPSApplicationInterface app;
    private final List<CPSPaymentCard> cards = new ArrayList<>();
    private ClientState state = ClientState.CREATED;
    private Card defaultCard;
    private int nextId = 1;

    private CPSClientImpl(CPSApplicationInterface app) {
        this.app = app;
    }

    public static CPSClient factory(Context context, CPSApplicationInterface app) {
        return new CPSClientImpl(app);
    }

    @Override
    public synchronized boolean isInitialized() {
        return state == ClientState.INITIALIZED || state == ClientState.READY;
    }

    @Override
    public void initialize(String pushId, OnInitializeListener listener) {
        synchronized (this) {
            state = ClientState.INITIALIZED;
        }
        listener.onInitializeCompleted(CPSError.ERROR_NONE, "");
    }

    @Override
    public synchronized ClientState getState() {
        return state;
    }

    @Override
    public synchronized CPSError start() {
        if (state == ClientState.READY) {
            return CPSError.ERROR_ALREADY_STARTED;
        }
        if (state != ClientState.INITIALIZED) {
            return CPSError.ERROR_NOT_INITIALIZED;
        }
        state = ClientState.READY;
        return CPSError.ERROR_NONE;
    }

    @Override
    public synchronized void close() {
        state = ClientState.CLOSED;
    }

    @Override
    public void applyCard(CPSApplyCardInformation information) {
        Card card;
        synchronized (this) {
            card = new Card(String.valueOf(nextId++), information);
            cards.add(card);
        }
        app.onPaymentCardEvent(CPSApplicationInterface.PaymentCardEvent.CARD_ADDED, card);
    }

    @Override
    public void applyActivationCode(String activationCode) {
        app.onPaymentCardEvent(CPSApplicationInterface.PaymentCardEvent.CARD_ACTIVATION_CODE_APPLIED, null);
    }

    @Override
    public void activateCard(String cardId, String otp) {
        Card card = find(cardId);
        if (card == null) {
            app.onPaymentCardError(CPSError.ERROR_CARD_NOT_FOUND, null, cardId);
        } else if (otp == null || otp.isEmpty()) {
            app.onPaymentCardError(CPSError.ERROR_INVALID_ACTIVATION_CODE, card, "empty code");
        } else {
            card.state = CPSPaymentCard.CardState.READY;
            app.onPaymentCardEvent(CPSApplicationInterface.PaymentCardEvent.CARD_ACTIVATED, card);
        }
    }

    @Override
    public void revokeCard(String cardId) {
        Card card = find(cardId);
        if (card == null) {
            app.onPaymentCardError(CPSError.ERROR_CARD_NOT_FOUND, null, cardId);
            return;
        }
        synchronized (this) {
            cards.remove(card);
            if (defaultCard == card) {
                defaultCard = null;
            }
        }
        app.onPaymentCardEvent(CPSApplicationInterface.PaymentCardEvent.CARD_DELETED, card);
    }

    @Override
    public synchronized List<CPSPaymentCard> getPaymentCards() {
        return new ArrayList<>(cards);
    }

    @Override
    public synchronized CPSPaymentCard getDefaultPaymentCard() {
        return defaultCard;
    }

    @Override
    public synchronized void setDefaultPaymentCard(CPSPaymentCard card) {
        defaultCard = find(card == null ? null : card.getCardId());
    }

    @Override
    public String startOnlineTransaction(CPSPaymentCard card, String request) {
        return "6F00";
    }

    @Override
    public void cleanStorageCacheJNI() {
        synchronized (this) {
            cards.clear();
            defaultCard = null;
        }
        app.onOperationEvent(CPSApplicationInterface.OperationEvent.USER_DATA_CLEANED);
    }

    private synchronized Card find(String cardId) {
        for (CPSPaymentCard card : cards) {
            if (card.getCardId().equals(cardId)) {
                return (Card) card;
            }
        }
        return null;
    }

    private final class Card implements CPSPaymentCard {
        private final String id;
        private final CPSApplyCardInformation info;
        private volatile CardState state = CardState.INACTIVATED;

        Card(String id, CPSApplyCardInformation info) {
            this.id = id;
            this.info = info == null ? new CPSApplyCardInformation() : info;
        }

        @Override
        public String getCardId() {
            return id;
        }

        @Override
        public String getImageId() {
            return info.imageId;
        }

        @Override
        public CardState getState() {
            return state;
        }

        @Override
        public PaymentReadinessState getPaymentReadinessState() {
            return state == CardState.READY ? PaymentReadinessState.READY : PaymentReadinessState.NOT_READY_PAYMENT_DISABLED;
        }

        @Override
        public String getPan() {
            return info.pan;
        }

        @Override
        public String getCardType() {
            return info.cardType == null ? "DEBIT" : info.cardType;
        }

        @Override
        public String getHolderName() {
            return info.holderName;
        }

        @Override
        public boolean isDefaultCard() {
            return defaultCard == this;
        }

        @Override
        public int getKeyTokensCount() {
            return 0;
        }

        @Override
        public CPSPaymentTransaction startPaymentTransaction(PaymentMode mode) {
            return new Transaction(this);
        }

        @Override
        public List<? extends CPSPaymentTransaction> getPaymentTransactions() {
            return Collections.emptyList();
        }
    }

    private static final class Transaction implements CPSPaymentTransaction {
        private final CPSPaymentCard card;
        private volatile TransactionState state = TransactionState.STARTED;

        Transaction(CPSPaymentCard card) {
            this.card = card;
        }

        @Override
        public TransactionState getState() {
            return state;
        }

        @Override
        public byte[] processCommandApdu(byte[] apdu) {
            return SW_NO_ELEMENT.clone();
        }

        @Override
        public void abortPaymentTransaction(AbortReason reason) {
            state = TransactionState.ABORTED;
        }

        @Override
        public BigDecimal getPaymentAmount() {
            return BigDecimal.ZERO;
        }

        @Override
        public Currency getPaymentCurrency() {
            return Currency.getInstance("CNY");
        }

        @Override
        public String getPaymentDateTime() {
            return "";
        }

        @Override
        public CPSPaymentCard getPaymentCard() {
            return card;
        }
    }
}
