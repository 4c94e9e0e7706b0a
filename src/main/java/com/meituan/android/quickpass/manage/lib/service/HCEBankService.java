/*
 * Bound Android service that offers card listing and online payment to a client over a binder
 * interface. getCardInfo checks a JSON signature and at once returns a session key encrypted with
 * the fixed key. A background thread then gathers the ready cards, encrypts them with the session
 * key and sends them through the callback. getPayInfo decrypts the chosen card id and the request
 * with the session key, runs an online transaction on the matching card and returns encrypted tag
 * data through the callback. Both calls share the cards field, so getPayInfo can reuse the list
 * loaded by an earlier getCardInfo.
 */
package com.meituan.android.quickpass.manage.lib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.gieseckedevrient.android.hceclient.CPSPaymentCard;
import com.gieseckedevrient.android.util.HCEPBOCUtils;
import com.gieseckedevrient.android.util.HCEPbocApplication;
import com.meituan.android.quickpass.manage.lib.controller.CpApplicationController;
import com.meituan.android.quickpass.manage.lib.hce.CryptoUtil;
import com.meituan.android.quickpass.manage.lib.hce.HceLogger;
import com.meituan.android.quickpass.manage.lib.hce.SessionKeyGenerator;
import com.meituan.android.quickpass.manage.lib.hce.SignatureVerifier;
import com.unionpay.mobile.android.e.a.IHcePaymentCallback;
import com.unionpay.mobile.android.e.a.IHcePaymentService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HCEBankService extends Service {

    /**
     * Card list written by the getCardInfo worker thread and read by getPayInfo; it stays null
     * until one of them loads it.
     */
    private List<? extends CPSPaymentCard> cards;
    private static final String tag = HCEBankService.class.getSimpleName();

    public HCEBankService() {
    }

    public static String getTag() {return tag;}


    /**
     * Binder stub returned from onBind; each method reports success or failure through the
     * client's callback.
     */
    public class PaymentBinder extends IHcePaymentService.Stub {

        /**
         * getCardInfo
         * @param signature
         * @param extra
         * @return encrypted session key; the card list is delivered through the callback
         */
        @Override
        public String getCardInfo(String signature, String extra, final IHcePaymentCallback callback) throws RemoteException {
            HceLogger.logError("HCEBankService_getCardInfo");
            Context context = HCEBankService.this.getApplicationContext();

            // Without a context the controller cannot be attached, so the call fails at once and
            // returns an empty string.
            if (context == null) {
                HceLogger.logError("context is null");
                callback.onError("context is null");
                return "";
            } else {
                // The context is attached before any controller call, including the card lookup
                // started below.
                CpApplicationController.getInstance().attachContext(context);
                if (checkSignature(HCEBankService.this, signature, context)) {
                    // A new session key is made on each call; the caller gets it encrypted with
                    // the fixed key, while the card list below is encrypted with the key from
                    // getSessionKey.
                    final String sessionKey = SessionKeyGenerator.generateSessionKey();
                    String encSess = CryptoUtil.encrypt(sessionKey, SessionKeyGenerator.getFixedKey());
                    HceLogger.logError("encSess： " + encSess);

                    //thread
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            JSONArray cardInfoArray = new JSONArray();
                            try {
                                //get payment card list
                                cards = CpApplicationController.getInstance().getPaymentCards();
                                if (cards == null) {
                                    HceLogger.logError("paymentCardList is null");
                                    callback.onError("payment dard list is null");
                                    return;
                                }

                                for (int cardIndex = 0; cardIndex < cards.size(); cardIndex++) {
                                    CPSPaymentCard paymentCard = cards.get(cardIndex);

                                    // Only cards in READY state are reported; the others are
                                    // skipped without notice.
                                    if (paymentCard.getState() == CPSPaymentCard.CardState.READY) {
                                        JSONObject cardInfo = new JSONObject();
                                        cardInfo.put("num", paymentCard.getCardId());
                                        cardInfo.put("name", "示例支付");
                                        HceLogger.logErrorWithTag(tag, "CardType" + paymentCard.getCardType());
                                        // Maps the card type to a two-digit code: DEBIT gives 01,
                                        // CREDIT gives 02, and any other type falls back to 01.
                                        switch (paymentCard.getCardType()) {
                                            case "DEBIT":
                                                cardInfo.put("type", "01");
                                                break;
                                            case "CREDIT":
                                                cardInfo.put("type", "02");
                                                break;
                                            default:
                                                cardInfo.put("type", "01");
                                                break;
                                        }
                                        // The name and institution number are the same constant
                                        // values for every card.
                                        cardInfo.put("instNum", "48179100");
                                        cardInfoArray.put(cardInfo);
                                    }
                                }

                                // Cards existed but none was READY; this is reported as an error
                                // rather than as an empty list.
                                if (cardInfoArray.length() == 0) {
                                    HceLogger.logError("no avialable cards");
                                    callback.onError("no avialable cards");
                                    return;
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                                try {
                                    callback.onError(t.getLocalizedMessage());
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                return;
                            }


                            try {
                                String cardInfo = cardInfoArray.toString();
                                HceLogger.logError("cardInfo count: " + cardInfoArray.length());
                                // Encrypted with the session key rather than the fixed key, so
                                // reading it needs the session key carried by this method's return
                                // value.
                                String enc_cardInfo = CryptoUtil.encrypt(cardInfo, SessionKeyGenerator.getSessionKey());
                                HceLogger.logError("enc cardInfo" + enc_cardInfo);

                                callback.onResult(enc_cardInfo, null);

                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();


                    // Returned at once, while the worker may still be running.
                    return encSess;
                } else {
                    HceLogger.logError("getCardInfo error");
                    // A rejected signature returns an empty string, and no card data is sent.
                    callback.onError("invalidate signature");
                    return "";
                }
            }
        }

        /**
         * getPayInfo
         * @param bankCard  encrypted card info
         * @param req   encrypted request info
         * @param extra
         */
        @Override
        public void getPayInfo(final String bankCard, final String req, final String extra, final IHcePaymentCallback callback)
                throws RemoteException {
            HceLogger.logError("HCEBankService_getPayInfo");

            // Both inputs must be encrypted with the session key from getCardInfo; decryption uses
            // whatever getSessionKey holds at this moment.
            final String card = CryptoUtil.decrypt(bankCard, SessionKeyGenerator.getSessionKey());
            final String reqInfo = CryptoUtil.decrypt(req, SessionKeyGenerator.getSessionKey());

            HceLogger.logError("bankCard decrypted");
            HceLogger.logError("tagInfo decrypted");
            CPSPaymentCard paymentCard = null;

            HCEPbocApplication payClient = new HCEPbocApplication();

            try {
                // If getCardInfo has not loaded the list yet, it is fetched from the running
                // client instead.
                if (cards == null) {
                    cards = CpApplicationController.getInstance().getRunningClient().getPaymentCards();
                }
                // The loop has no break, so if two cards share an id the last match is used.
                for (CPSPaymentCard pc : cards) {
                    if (pc.getCardId().equals(card)) {
                        paymentCard = pc;
                    }
                }

                if (paymentCard == null) {
                    HceLogger.logError("paymentcard is null");
                    callback.onError("paymentcard is null");
                    return;
                }

                // A card that is found but not READY is refused, and no transaction is started.
                if (paymentCard.getState() == CPSPaymentCard.CardState.READY) {

                    String reStr = CpApplicationController.getInstance().getRunningClient().startOnlineTransaction(paymentCard, reqInfo);

                    JSONObject tagObj = new JSONObject();
                    //if successfully get responce
                    if (HCEPBOCUtils.checkSWcode(reStr)) {
                        payClient.getInfo(reStr, tagObj);
                    } else {
                        callback.onError("online transaction failed");
                        return;
                    }

                    HceLogger.logError("tagObj count: " + tagObj.length());

                    // The tag JSON goes back encrypted with the session key, with an empty string
                    // as the second callback argument.
                    String reTag = CryptoUtil.encrypt(tagObj.toString(), SessionKeyGenerator.getSessionKey());

                    callback.onResult(reTag, "");

                } else {
                    callback.onError("payment card not ready.");
                }

            } catch (Throwable tr) {
                callback.onError(tr.getLocalizedMessage());
                HceLogger.logError(Log.getStackTraceString(tr));
            }
        }
    }

    /**
     * check signature
     * @param signature, context
     * @return true if valid, false if invalid
     */
    private boolean verifySignature(String signature, Context context) {
        // Expects a JSON string whose org field holds a yyyyMMddHHmmss timestamp and whose enc
        // field holds the signature over it.
        HceLogger.logError("signature" + signature);

        try {
            JSONObject signatureJSON = new JSONObject(signature);
            String timeStamp = signatureJSON.optString("org");
            String signAcp = signatureJSON.optString("enc");

            // Acceptance by either verifier is enough for the signature part.
            boolean isValid = SignatureVerifier.verifyAcpSignature(timeStamp, signAcp, context) || SignatureVerifier.verifyTestSignature(timeStamp, signAcp, context);
            //check timestamp is valid within 5min
            Date chargeTimeDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(timeStamp);
            Date nowDate = new Date(System.currentTimeMillis());
            long nowTimeStamp = nowDate.getTime();

            // Valid only when a verifier accepts and the timestamp lies less than 300000 ms (5
            // minutes) from now in either direction. For example, a timestamp of 10:00:00 passes
            // with a clock of 10:04:59 and fails at 10:05:00. The timestamp is parsed in the
            // device's default time zone.
            return Math.abs(nowTimeStamp - chargeTimeDate.getTime()) < 300000 && isValid;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Malformed JSON or an unparsable timestamp throws above and ends here as invalid.
        return false;
    }

    /**
     * Static entry point used by the binder, which reaches the private check through the given
     * service instance.
     */
    public static boolean checkSignature(HCEBankService service, String signature, Context context) {
        return service.verifySignature(signature, context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        HceLogger.logError("HCEBankService_onBind");
        // Each bind gets a new binder, but all binders share the service's cards field.
        return new PaymentBinder();
    }
}
