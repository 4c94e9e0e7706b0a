/*
 * Turns payment-card and transaction objects from the HCE client library into JSON, and maps JSON
 * back into typed objects with a shared Gson instance. Results are wrapped in a callback envelope
 * with methodId, data and errorCode fields. Transaction lists go through transactionToJson one
 * item at a time, and card data is built as a JSONObject, which fits the JSONObject overload of
 * buildCallbackJson. JSON errors are caught inside each method, which then returns an empty string
 * or empty object instead of throwing.
 */
package com.meituan.android.quickpass.manage.lib.hce;

import com.gieseckedevrient.android.hceclient.CPSPaymentCard;
import com.gieseckedevrient.android.hceclient.CPSPaymentTransaction;
import com.google.gson.Gson;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentJsonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken once from GsonProvider in the static block and reused by fromJson.
     */
    private static Gson gson;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4c939bce5ad010de204a5b135f11b28c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4c939bce5ad010de204a5b135f11b28c", new Class[0], Void.TYPE);
        } else {
            gson = GsonProvider.getGson();
        }
    }

	/**
	 * Round-trips through text: the org.json object is serialized with toString and Gson parses
	 * that string into clazz, so the JSON field names must match what Gson expects for that class.
	 */
	public static <T> T fromJson(JSONObject data, Class<T> clazz) {
		if (PatchProxy.isSupport(new Object[]{data, clazz}, null, changeQuickRedirect, true, "b26a2a1a7d3c13f9d7960996a4d19436", 4611686018427387904L, new Class[]{JSONObject.class, Class.class}, Object.class)) {
			return (T) PatchProxy.accessDispatch(new Object[]{data, clazz}, null, changeQuickRedirect, true, "b26a2a1a7d3c13f9d7960996a4d19436", new Class[]{JSONObject.class, Class.class}, Object.class);
		}
		return gson.fromJson(data.toString(), clazz);
	}

	/**
	 * Envelope for a plain string payload. methodId is the caller's number plus 60, so method 3
	 * produces {"methodId":63,"data":"...","errorCode":0}, and errorCode is always 0 here.
	 */
	public static String buildCallbackJson(int method, String data) {
		if (PatchProxy.isSupport(new Object[]{new Integer(method), data}, null, changeQuickRedirect, true, "2c97c439609e3adb835aae00078dbed1", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{new Integer(method), data}, null, changeQuickRedirect, true, "2c97c439609e3adb835aae00078dbed1", new Class[]{Integer.TYPE, String.class}, String.class);
		}
		try {
			JSONObject root = new JSONObject();
			root.put("methodId", method + 60);
			root.put("data", data);
			root.put("errorCode", 0);
			// This overload logs the full envelope, payload included.
			HceLogger.logError("jsonCallBack" + root.toString());
			return root.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Same envelope with a nested JSON object as data, but only the computed methodId is logged,
	 * not the payload.
	 */
	public static String buildCallbackJson(int method, JSONObject data) {
		if (PatchProxy.isSupport(new Object[]{new Integer(method), data}, null, changeQuickRedirect, true, "af0fa69b8434a517fa08c4f86590d6ec", 4611686018427387904L, new Class[]{Integer.TYPE, JSONObject.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{new Integer(method), data}, null, changeQuickRedirect, true, "af0fa69b8434a517fa08c4f86590d6ec", new Class[]{Integer.TYPE, JSONObject.class}, String.class);
		}
		try {
			JSONObject root = new JSONObject();
			root.put("methodId", method + 60);
			root.put("data", data);
			root.put("errorCode", 0);
			HceLogger.logError("jsonCallBack" + (method + 60));
			return root.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Stores the amount as its toString text, the date as getPaymentDateTime returns it, and the
	 * currency as its currency code; any JSONException yields an empty string.
	 */
	private static String transactionToJson(CPSPaymentTransaction cpsPaymentTransaction) {
		if (PatchProxy.isSupport(new Object[]{cpsPaymentTransaction}, null, changeQuickRedirect, true, "416a6dda97d1fccdd077cde37e46b17b", 4611686018427387904L, new Class[]{CPSPaymentTransaction.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{cpsPaymentTransaction}, null, changeQuickRedirect, true, "416a6dda97d1fccdd077cde37e46b17b", new Class[]{CPSPaymentTransaction.class}, String.class);
		}
		JSONObject transaction = new JSONObject();
		try {
			transaction.put("amount", cpsPaymentTransaction.getPaymentAmount().toString());
			transaction.put("date", cpsPaymentTransaction.getPaymentDateTime());
			transaction.put("currency", cpsPaymentTransaction.getPaymentCurrency().getCurrencyCode());
			return transaction.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Each item is serialized to text and parsed back into a JSONObject so it nests as an object
	 * rather than a quoted string. An empty list gives "[]".
	 */
	public static String transactionsToJson(List<? extends CPSPaymentTransaction> items) {
		if (PatchProxy.isSupport(new Object[]{items}, null, changeQuickRedirect, true, "7d67640db95d593380ec8149a2295794", 4611686018427387904L, new Class[]{List.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{items}, null, changeQuickRedirect, true, "7d67640db95d593380ec8149a2295794", new Class[]{List.class}, String.class);
		}
		JSONArray jsonArray = new JSONArray();
		for (CPSPaymentTransaction item : items) {
			try {
				// If transactionToJson returned "" after a failure, new JSONObject("") throws and
				// the catch below swallows it. That transaction is left out of the array while the
				// rest still appear.
				jsonArray.put(new JSONObject(transactionToJson(item)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray.toString();
	}

    /**
     * Copies card fields into a JSONObject; on JSONException the caller gets an empty object
     * rather than a partial one.
     */
    public static JSONObject cardToJson(CPSPaymentCard card) {
        if (PatchProxy.isSupport(new Object[]{card}, null, changeQuickRedirect, true, "c0db2e6e21d2bf74cb2a6020045436f7", 4611686018427387904L, new Class[]{CPSPaymentCard.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{card}, null, changeQuickRedirect, true, "c0db2e6e21d2bf74cb2a6020045436f7", new Class[]{CPSPaymentCard.class}, JSONObject.class);
        } else {
            try {
                JSONObject paymentCard = new JSONObject();
                paymentCard.put("cardID", card.getCardId());
                paymentCard.put("imageID", card.getImageId());
                // Only the five listed states get a cardState entry; any other value falls to
                // default and the key is left out.
                switch (card.getState()) {
                    case READY:
                        paymentCard.put("cardState", "ready");
                        break;
                    case INACTIVATED:
                        paymentCard.put("cardState", "inactivated");
                        break;
                    case ACTIVATED:
                        paymentCard.put("cardState", "activated");
                        break;
                    case BEING_LOCKED:
                        paymentCard.put("cardState", "being_locked");
                        break;
                    case LOCKED:
                        paymentCard.put("cardState", "locked");
                        break;
                    default:
                        break;
                }
                paymentCard.put("pan", card.getPan());
                paymentCard.put("cardType", card.getCardType());
                paymentCard.put("holderName", card.getHolderName());
                // Readiness is mapped the same way, so an unlisted value leaves
                // paymentReadinessState absent.
                switch (card.getPaymentReadinessState()) {
                    case READY:
                        paymentCard.put("paymentReadinessState", "ready");
                        break;
                    case NOT_READY_PAYMENT_DISABLED:
                        paymentCard.put("paymentReadinessState", "not_ready_payment_disable");
                        break;
                    case NOT_READY_CARD_EXPIRED:
                        paymentCard.put("paymentReadinessState", "not_ready_card_expired");
                        break;
                    case NOT_READY_NO_KEYTOKENS:
                        paymentCard.put("paymentReadinessState", "not_ready_no_keyTokens");
                        break;
                    default:
                        break;
                }
                // tokensCount carries the number of key tokens the card reports.
                paymentCard.put("isDefaultCard", card.isDefaultCard());
                paymentCard.put("tokensCount", card.getKeyTokensCount());
                // The card JSON holds the PAN and holder name, so it is not written to the log.
                HceLogger.logError("paymentCardToJson");
                return paymentCard;
            } catch (JSONException e) {
                e.printStackTrace();
                return new JSONObject();
            }
        }
    }
}
