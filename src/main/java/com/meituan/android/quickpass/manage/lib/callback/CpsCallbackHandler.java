/*
 * Receives callbacks from the HCE payment client library and turns them into log lines, statistics
 * reports, client maintenance and replies to the web page's JavaScript handlers. Card events and
 * card errors are answered through QuickPassManageJsHandler.methodMapJsHandler. There, a reply
 * code selects a weakly held handler, which gets one callback before its reference is cleared. A
 * user-data-cleaned event aborts any payment transaction, closes the client, resets the stored
 * user id and initializes a new client, in that order. Each method with a body first asks
 * PatchProxy whether a replacement is registered, and if so dispatches to it and skips its own
 * body.
 */
package com.meituan.android.quickpass.manage.lib.callback;

import android.text.TextUtils;
import android.util.Log;

import com.gieseckedevrient.android.data.CPSError;
import com.gieseckedevrient.android.hceclient.CPSApplicationInterface;
import com.gieseckedevrient.android.hceclient.CPSClient;
import com.gieseckedevrient.android.hceclient.CPSPaymentCard;
import com.gieseckedevrient.android.hceclient.CPSPaymentTransaction;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.quickpass.manage.lib.controller.CpApplicationController;
import com.meituan.android.quickpass.manage.lib.controller.HceTransactionController;
import com.meituan.android.quickpass.manage.lib.hce.HceLogger;
import com.meituan.android.quickpass.manage.lib.hce.PaymentJsonUtil;
import com.meituan.android.quickpass.manage.lib.hce.UserIdStore;
import com.meituan.android.quickpass.manage.lib.stats.StatsReporter;
import com.meituan.android.quickpass.manage.lib.webview.QuickPassBaseJsHandler;
import com.meituan.android.quickpass.manage.lib.webview.QuickPassManageJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CpsCallbackHandler implements CPSApplicationInterface {

    /**
     * Consulted by every PatchProxy check in this class to decide whether a patched body replaces
     * the original one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Remaining attempts to clear the storage cache when the card belongs to another user
    public static int cleanRetries;

    /**
     * Holds no instance state; everything the callbacks use is static or comes from singletons.
     */
    public CpsCallbackHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7aac1057c77936a68d8c2a0c523b90f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7aac1057c77936a68d8c2a0c523b90f0", new Class[0], Void.TYPE);
        }
    }

    @Override // com.gieseckedevrient.android.hceclient.CPSApplicationInterface
    public void pushNotificationIdArrived() {
    }

    /**
     * Only USER_DATA_CLEANED is acted on; every other operation event falls to the default branch
     * and is ignored.
     */
    @Override // com.gieseckedevrient.android.hceclient.CPSApplicationInterface
    public void onOperationEvent(CPSApplicationInterface.OperationEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "70de4221c54d24da77bd366f3cf154ac", 4611686018427387904L, new Class[]{CPSApplicationInterface.OperationEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "70de4221c54d24da77bd366f3cf154ac", new Class[]{CPSApplicationInterface.OperationEvent.class}, Void.TYPE);
            return;
        }
        switch (event) {
            case USER_DATA_CLEANED:
                HceLogger.logVerbose("清除用户数据成功");
                try {
                    HceLogger.logVerbose("关闭CPSClient");
                    // Order matters: the transaction is aborted and the client closed before the
                    // user id is reset and a new client is initialized. This way the new client
                    // starts after the old one is shut down and reads the reset id through
                    // getUserId.
                    HceTransactionController.getInstance().abortPaymentTransaction();
                    CpApplicationController.getInstance().closeClientWhenPossible();
                    UserIdStore.getInstance().setUserId(CpApplicationController.logTag);
                    HceLogger.logVerbose("重新初始化CPSClient");
                    CpApplicationController.getInstance().initializeClient();
                    return;
                } catch (Throwable throwable) {
                    HceLogger.logVerbose(Log.getStackTraceString(throwable));
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Operation errors are only reported to statistics, with the error's enum name as the event
     * and the message as its action; no JavaScript handler is answered.
     */
    @Override // com.gieseckedevrient.android.hceclient.CPSApplicationInterface
    public void onOperationError(CPSError error, String message) {
        if (PatchProxy.isSupport(new Object[]{error, message}, this, changeQuickRedirect, false, "a51c75e746c946ac3798da121aa8fea6", 4611686018427387904L, new Class[]{CPSError.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error, message}, this, changeQuickRedirect, false, "a51c75e746c946ac3798da121aa8fea6", new Class[]{CPSError.class, String.class}, Void.TYPE);
        } else {
            StatsReporter.reportEventWithAction(error.name(), message);
        }
    }

    @Override // com.gieseckedevrient.android.hceclient.CPSApplicationInterface
    public void onClientEvent(CPSApplicationInterface.ClientEvent event) {
    }

    @Override // com.gieseckedevrient.android.hceclient.CPSApplicationInterface
    public void onPaymentCardError(CPSError error, CPSPaymentCard card, String message) {
        if (PatchProxy.isSupport(new Object[]{error, card, message}, this, changeQuickRedirect, false, "e7ffcf5ac8f8b6c774742184b4e22fe6", 4611686018427387904L, new Class[]{CPSError.class, CPSPaymentCard.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error, card, message}, this, changeQuickRedirect, false, "e7ffcf5ac8f8b6c774742184b4e22fe6", new Class[]{CPSError.class, CPSPaymentCard.class, String.class}, Void.TYPE);
            return;
        }
        HceLogger.logVerbose("onPaymentCardError\tcpsError:" + error + "\t详细信息" + message);
        // The cache is cleaned only for the other-user error and only while cleanRetries is
        // positive. Each such error uses up one attempt even when cleaning is skipped or throws,
        // so with cleanRetries at 2 a third such error no longer cleans. Cleaning also needs a
        // non-empty stored user id and a running client.
        if (error == CPSError.ERROR_CPSLIBRARY_OTHER_USER && cleanRetries > 0) {
            cleanRetries--;
            try {
                if (!TextUtils.isEmpty(UserIdStore.getInstance().getUserId())) {
                    CPSClient client = CpApplicationController.getInstance().getRunningClient();
                    if (client != null) {
                        client.cleanStorageCacheJNI();
                    }
                }
            } catch (Throwable throwable) {
                HceLogger.logVerbose(Log.getStackTraceString(throwable));
            }
        }
        // Every card error, cleaned or not, is answered to the handler registered under
        // QuickPassManageJsHandler.currentMethod, with the library message and the error's text.
        respondWithError(QuickPassManageJsHandler.currentMethod, message, error.toString());
    }

    @Override // com.gieseckedevrient.android.hceclient.CPSApplicationInterface
    public void onPaymentCardEvent(CPSApplicationInterface.PaymentCardEvent event, CPSPaymentCard paymentCard) {
        if (PatchProxy.isSupport(new Object[]{event, paymentCard}, this, changeQuickRedirect, false, "d9a8bbc987fe1a01821db9f3aee51187", 4611686018427387904L, new Class[]{CPSApplicationInterface.PaymentCardEvent.class, CPSPaymentCard.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, paymentCard}, this, changeQuickRedirect, false, "d9a8bbc987fe1a01821db9f3aee51187", new Class[]{CPSApplicationInterface.PaymentCardEvent.class, CPSPaymentCard.class}, Void.TYPE);
            return;
        }
        HceLogger.logVerbose("onPaymentCardEvent\t" + event);
        StatsReporter.reportEvent(event.name());
        // Each event has already been logged and reported by name. The switch then maps it to a
        // reply code: key tokens 5, activation code applied 4, card added 3 (with the card as
        // JSON) and card deleted 6. Events without a case get no reply.
        switch (event) {
            case KEY_TOKENS_RECEIVED:
                respondWithMessage(5, "success");
                return;
            case CARD_ACTIVATION_CODE_APPLIED:
                respondWithMessage(4, "success");
                return;
            case CARD_ADDED:
                respondWithJson(3, PaymentJsonUtil.cardToJson(paymentCard));
                return;
            case CARD_DELETED:
                respondWithMessage(6, "success");
                return;
            // An activated card becomes the default payment card on the running client and no
            // JavaScript reply is sent; any exception here is logged and swallowed.
            case CARD_ACTIVATED:
                try {
                    CpApplicationController.getInstance().getRunningClient().setDefaultPaymentCard(paymentCard);
                    return;
                } catch (Throwable throwable) {
                    HceLogger.logVerbose(Log.getStackTraceString(throwable));
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Transaction errors are reported to statistics with the error name as the event and the
     * message as its category; nothing is sent to JavaScript.
     */
    @Override // com.gieseckedevrient.android.hceclient.CPSApplicationInterface
    public void onPaymentTransactionError(CPSError error, CPSPaymentTransaction transaction, String message) {
        if (PatchProxy.isSupport(new Object[]{error, transaction, message}, this, changeQuickRedirect, false, "da31eacfd330a5ddc5e8fe7a8e31f076", 4611686018427387904L, new Class[]{CPSError.class, CPSPaymentTransaction.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error, transaction, message}, this, changeQuickRedirect, false, "da31eacfd330a5ddc5e8fe7a8e31f076", new Class[]{CPSError.class, CPSPaymentTransaction.class, String.class}, Void.TYPE);
        } else {
            StatsReporter.reportEventWithCategory(error.name(), message);
        }
    }

    @Override // com.gieseckedevrient.android.hceclient.CPSApplicationInterface
    public void onPaymentTransactionEvent(CPSApplicationInterface.PaymentTransactionEvent event, CPSPaymentTransaction transaction) {
        if (PatchProxy.isSupport(new Object[]{event, transaction}, this, changeQuickRedirect, false, "79bb4f60857dd9bee95c6a7ff9a72750", 4611686018427387904L, new Class[]{CPSApplicationInterface.PaymentTransactionEvent.class, CPSPaymentTransaction.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, transaction}, this, changeQuickRedirect, false, "79bb4f60857dd9bee95c6a7ff9a72750", new Class[]{CPSApplicationInterface.PaymentTransactionEvent.class, CPSPaymentTransaction.class}, Void.TYPE);
            return;
        }
        // Transaction events are only logged; transaction must be non-null because its state is
        // read with no check.
        HceLogger.logVerbose("CPSApplicationEvent：PaymentTransactionEvent：" + event.name());
        HceLogger.logVerbose("CPSApplicationEvent：CPSPaymentTransaction：" + transaction.getState());
    }

    /**
     * Looks up the weak handler reference for code and sends the code and JSON wrapped by
     * PaymentJsonUtil.buildCallbackJson. It then clears the reference, so a later event with the
     * same code finds it empty and sends nothing. If there is no entry, or the handler was already
     * collected or cleared, the reply is dropped without notice.
     */
    private void respondWithJson(int code, JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), json}, this, changeQuickRedirect, false, "51cae46447b05ea35880290ee49c1c7c", 4611686018427387904L, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), json}, this, changeQuickRedirect, false, "51cae46447b05ea35880290ee49c1c7c", new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        WeakReference<QuickPassBaseJsHandler> methodMapJsHandler = QuickPassManageJsHandler.methodMapJsHandler.get(code);
        if (methodMapJsHandler != null) {
            QuickPassBaseJsHandler handler = methodMapJsHandler.get();
            if (handler != null) {
                handler.jsCallback(PaymentJsonUtil.buildCallbackJson(code, json));
                methodMapJsHandler.clear();
            }
        }
    }

    /**
     * Same lookup and one-shot delivery as respondWithJson, but the payload is a plain message
     * string, for example code 6 with "success" after a card is deleted.
     */
    private void respondWithMessage(int code, String message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "91a4493bd919a37ce530f1c6e4324b9d", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "91a4493bd919a37ce530f1c6e4324b9d", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        WeakReference<QuickPassBaseJsHandler> methodMapJsHandler = QuickPassManageJsHandler.methodMapJsHandler.get(code);
        if (methodMapJsHandler != null) {
            QuickPassBaseJsHandler handler = methodMapJsHandler.get();
            if (handler != null) {
                handler.jsCallback(PaymentJsonUtil.buildCallbackJson(code, message));
                methodMapJsHandler.clear();
            }
        }
    }

    /**
     * Error form of the one-shot reply: calls jsCallbackPayError with the code, the library
     * message, a fixed -1 and the error text, then clears the reference.
     */
    private void respondWithError(int code, String message, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), message, errorMsg}, this, changeQuickRedirect, false, "7ca35cece72a7faf22efc9dc2a56ffc2", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), message, errorMsg}, this, changeQuickRedirect, false, "7ca35cece72a7faf22efc9dc2a56ffc2", new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        WeakReference<QuickPassBaseJsHandler> methodMapJsHandler = QuickPassManageJsHandler.methodMapJsHandler.get(code);
        if (methodMapJsHandler != null) {
            QuickPassBaseJsHandler handler = methodMapJsHandler.get();
            if (handler != null) {
                handler.jsCallbackPayError(code, message, -1, errorMsg);
                methodMapJsHandler.clear();
            }
        }
    }

    /**
     * Resolves the id the library ties its data to, falling back in three steps. First the stored
     * id is used unless it is empty or "0". Next comes CpApplicationController.logTag, and if that
     * is empty too, the controller's scoped id for the logged-in account's id. For example, a
     * stored "0" and an empty logTag with account id 42 give getScopedId("42").
     */
    @Override // com.gieseckedevrient.android.hceclient.CPSApplicationInterface
    public String getUserId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d484ce48e3db85c121f15812f8a63adf", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d484ce48e3db85c121f15812f8a63adf", new Class[0], String.class);
        }
        String userId = UserIdStore.getInstance().getUserId();
        HceLogger.logVerbose("getUserId\tspUserId\t" + userId);
        if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
            userId = CpApplicationController.logTag;
            HceLogger.logVerbose("getUserId\tcurrentUserId\t" + userId);
            if (TextUtils.isEmpty(userId)) {
                userId = CpApplicationController.getInstance().getScopedId(String.valueOf(UserCenter.getInstance().getUserId()));
            }
        }
        return userId;
    }
}
