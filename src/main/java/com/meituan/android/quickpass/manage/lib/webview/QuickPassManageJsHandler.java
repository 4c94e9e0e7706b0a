/*
 * Routes web-page calls to quick-pass card management, choosing the operation from the numeric
 * methodId in the call's JSON arguments and delegating to the shared CpApplicationController
 * singleton. Queries such as card details, transactions and device info answer at once through
 * jsCallback, and failures go through jsCallbackPayError with code -1. Apply, activation-code,
 * activate, revoke and initialise calls first put this handler into the static methodMapJsHandler
 * under their method id and do not answer here on success. Initialisation (method 8) checks NFC
 * support and permissions, asks for missing permissions, and resumes in onRequestPermissionsResult
 * with the same steps as initCPSClient.
 */
package com.meituan.android.quickpass.manage.lib.webview;

import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.gieseckedevrient.android.data.CPSApplyCardInformation;
import com.gieseckedevrient.android.hceclient.CPSClient;
import com.gieseckedevrient.android.hceclient.CPSPaymentCard;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.quickpass.manage.lib.controller.CpApplicationController;
import com.meituan.android.quickpass.manage.lib.controller.HceTransactionController;
import com.meituan.android.quickpass.manage.lib.hce.PaymentJsonUtil;
import com.meituan.android.quickpass.manage.lib.hce.HceLogger;
import com.meituan.android.quickpass.manage.lib.hce.UserIdStore;
import com.meituan.android.quickpass.manage.lib.hce.DeviceInfo;
import com.meituan.android.quickpass.manage.lib.permission.PermissionUtils;
import com.meituan.android.quickpass.manage.lib.stats.StatsReporter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handler for one web-page call; every instance shares the static map and currentMethod below.
 */
public class QuickPassManageJsHandler extends QuickPassBaseJsHandler {

    /**
     * Keyed by method id, so a newer call with the same id replaces the older entry; values are
     * weak so the map alone does not keep a handler alive.
     */
    public static Map<Integer, WeakReference<QuickPassBaseJsHandler>> methodMapJsHandler = new HashMap<>();

    public static final int JS_CALLBACK_METHOD_ID_INCREMENTAL = 0x3C;

    /**
     * Static and overwritten on every exec, so it holds the id of the latest call from any handler
     * instance.
     */
    public static int currentMethod;
    /**
     * Keys read from the call's JSON arguments; optInt and optString return 0 or an empty string
     * when a key is absent.
     */
    private String METHOD_ID = "methodId";
    private String CARD_ID = "cardID";
    private String CARD_INFO = "cardInfo";
    private String CODE = "code";
    /**
     * Permission request code; onRequestPermissionsResult compares against the literal 700, so
     * both must change together.
     */
    private int request_init = 700;

    @Override
    public void exec() {
        super.exec();
        final CpApplicationController cpApplicationController =
                CpApplicationController.getInstance();

        JSONObject json = jsBean().argsJson;
        HceLogger.logError("从H5页面传过来的json\t" + json.toString());
        currentMethod = json.optInt(METHOD_ID);
        HceLogger.logError(json.toString());
        // Hands over the application context rather than the activity before any branch runs,
        // since every branch goes through the controller.
        cpApplicationController.attachContext(
                jsHost().getContext().getApplicationContext());
        // Ids outside 1 to 10, including the 0 that optInt gives when methodId is missing, fall to
        // default and get no callback.
        switch (json.optInt(METHOD_ID)) {
            case 1:
                HceLogger.logError("获取所有云卡信息");
                // Method 1 runs on a new thread, so its callback, success or error, is sent from
                // that worker thread rather than the caller's.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            StatsReporter
                                    .reportEventDetails("", "", "");
                            List<CPSPaymentCard> cards = cpApplicationController
                                    .getPaymentCards();
                            CPSPaymentCard paymentCard = null;
                            // Example: cards [A active, B inactivated, C active] revoke B and
                            // report C; a null or empty list, or a list of only inactivated cards,
                            // reports an empty JSON object.
                            if (cards != null && cards.size() > 0) {
                                // Inactivated cards are revoked; the last remaining card is reported.
                                for (CPSPaymentCard card : cards) {
                                    if (card.getState() == CPSPaymentCard
                                            .CardState.INACTIVATED) {
                                        StatsReporter
                                                .reportEventDetails("", "", "", "");
                                        cpApplicationController
                                                .revokeCard(card.getCardId());
                                    } else {
                                        paymentCard = card;
                                    }
                                }
                                if (paymentCard != null) {
                                    StatsReporter
                                            .reportEventDetails("", "", "", "");
                                    jsCallback(PaymentJsonUtil
                                            .buildCallbackJson(1, PaymentJsonUtil
                                                    .cardToJson(paymentCard)));
                                } else {
                                    StatsReporter
                                            .reportEventDetails("", "", "", "");
                                    jsCallback(PaymentJsonUtil
                                            .buildCallbackJson(1, new JSONObject()));
                                }
                            } else {
                                StatsReporter.reportEventDetails("", "", "", "");
                                jsCallback(PaymentJsonUtil
                                        .buildCallbackJson(1, new JSONObject()));
                            }
                        } catch (Throwable e) {
                            StatsReporter
                                    .reportEventDetails("", "", "", "", e
                                            .getMessage());
                            HceLogger.logError(Log.getStackTraceString(e));
                            jsCallbackPayError(1,
                                    e.getMessage(), -1, "");
                        }
                    }
                }.start();
                break;
            case 2:
                HceLogger.logError("");
                try {
                    // Looks up a single card by the cardID argument and returns its JSON form
                    // under method 2.
                    CPSPaymentCard clientCard = cpApplicationController
                            .getPaymentCardWithId(json.optString(CARD_ID));
                    jsCallback(PaymentJsonUtil.buildCallbackJson(2, PaymentJsonUtil.cardToJson(clientCard)));
                } catch (Throwable e) {
                    HceLogger.logError(Log.getStackTraceString(e));
                    jsCallbackPayError(2, e
                            .getMessage(), -1, "");
                }
                break;
            case 3:
                HceLogger.logError("");
                StatsReporter.reportEventDetails("", "", "");
                try {
                    // The handler is registered before applyCard is called, so it is already in
                    // the map while the controller works.
                    methodMapJsHandler.put(3, new WeakReference<>(this));
                    // cardInfo is converted into the client library's apply-card object;
                    // optJSONObject yields null when the key is missing.
                    CPSApplyCardInformation applyCardInformation = PaymentJsonUtil
                            .fromJson(json.optJSONObject(CARD_INFO), CPSApplyCardInformation.class);
                    cpApplicationController.applyCard(applyCardInformation);
                } catch (Throwable e) {
                    StatsReporter.reportEventDetails("", "", "", "",
                            e.getMessage());
                    HceLogger.logError(Log.getStackTraceString(e));
                    jsCallbackPayError(3, e.getMessage(), -1, "");
                }
                break;
            case 4:
                HceLogger.logError("");
                StatsReporter.reportEventDetails("", "", "");

                try {
                    methodMapJsHandler.put(4, new WeakReference<>(this));
                    cpApplicationController.applyActivationCode(json.optString(CARD_ID));
                } catch (Throwable e) {
                    StatsReporter.reportEventDetails("", "", "", e.getMessage());
                    HceLogger.logError(Log.getStackTraceString(e));
                    jsCallbackPayError(4, e.getMessage(), -1, "");
                }
                break;
            case 5:
                HceLogger.logError("");
                StatsReporter.reportEventDetails("", "", "");
                try {
                    methodMapJsHandler.put(5, new WeakReference<>(this));
                    // Activation sends both the card id and the code from the arguments.
                    cpApplicationController.activateCard(json.optString(CARD_ID), json.optString(CODE));
                } catch (Throwable e) {
                    StatsReporter.reportEventDetails("", "", "", e.getMessage());
                    HceLogger.logError(Log.getStackTraceString(e));
                    jsCallbackPayError(5, e.getMessage(), -1, "");
                }
                break;
            case 6:
                HceLogger.logError("");
                StatsReporter.reportEventDetails("", "", "");
                try {
                    methodMapJsHandler.put(6, new WeakReference<>(this));
                    String cardId = json.optString(CARD_ID);
                    cpApplicationController.revokeCard(cardId);
                } catch (Throwable e) {
                    StatsReporter.reportEventDetails("", "", "", e.getMessage());
                    HceLogger.logError(Log.getStackTraceString(e));
                    jsCallbackPayError(6, e.getMessage(), -1, "");
                }
                break;
            case 7:
                HceLogger.logError("");
                try {
                    // If no card matches, clientCard is null and getPaymentTransactions throws,
                    // which the catch turns into an error callback for method 7.
                    CPSPaymentCard clientCard =
                            cpApplicationController.getPaymentCardWithId(json.optString(CARD_ID));
                    jsCallback(PaymentJsonUtil.buildCallbackJson(7, PaymentJsonUtil
                            .transactionsToJson(clientCard.getPaymentTransactions())));
                } catch (Throwable e) {
                    HceLogger.logError(Log.getStackTraceString(e));
                    jsCallbackPayError(7, e.getMessage(), -1, "");
                }
                break;
            case 8:
                HceLogger.logError("判断设备是否支持HCE和权限是否正常并初始化");
                try {
                    // Failures here are only logged; initCPSClient itself sends the NFC and
                    // permission errors.
                    initCPSClient();
                } catch (Throwable e) {
                    HceLogger.logError(Log.getStackTraceString(e));
                }
                break;
            case 9:
                HceLogger.logError("设置默认支付应用");
                StatsReporter.reportEventDetails("", "", "");
                try {
                    // Prepares NFC payment with the current activity; neither success nor failure
                    // sends a callback, and failures are only reported and logged.
                    HceTransactionController.getInstance().prepareNfcPayment(jsHost().getActivity());
                } catch (Throwable e) {
                    StatsReporter.reportEventDetails("", "", "",
                            e.getMessage());
                    HceLogger.logError(Log.getStackTraceString(e));
                }
                break;
            case 10:
                HceLogger.logError("");
                // Runs without a try block, so a failure in collectDeviceInfo propagates out of
                // exec.
                jsCallback(PaymentJsonUtil.buildCallbackJson(10, DeviceInfo
                        .collectDeviceInfo()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers to the request issued in initCPSClient are handled; other request codes are
        // ignored.
        if (requestCode == 700) {
            HashMap<String, String> paramMap = new HashMap<>();
            // permissions and grantResults are parallel arrays, so index i pairs each permission
            // with its result.
            for (int i = 0; i < permissions.length; i++) {
                paramMap.put(permissions[i], grantResults[i] == 0 ? "" : "");
            }
            StatsReporter.reportEventMap(paramMap);
            // Rechecks the full permission set instead of trusting grantResults, so initialisation
            // goes ahead only if every permission from getPermissions is held.
            if (PermissionUtils.checkPermissions(jsHost().getActivity(), PermissionUtils.getPermissions())) {
                HceLogger.logVerbose("");

                if (!CpApplicationController.getInstance().isClientReady()) {
                    HceLogger.logError("调用初始化函数");
                    // The scoped id is stored before initializeClient so a later changeUserId has
                    // something to compare the current user with.
                    UserIdStore.getInstance().setUserId(CpApplicationController.getInstance().getScopedId(String.valueOf(UserCenter.getInstance().getUserId())));
                    CpApplicationController.logTag = String.valueOf(CpApplicationController.getInstance().getScopedId(String.valueOf(UserCenter.getInstance().getUserId())));
                    CpApplicationController.getInstance().initializeClient();
                } else {
                    HceLogger.logError("已经初始化，可能为其他用户登录");
                    changeUserId(String.valueOf(UserCenter.getInstance().getUserId()));
                }
            } else {
                HceLogger.logVerbose("");
                PermissionUtils.showPermissionDialog(jsHost().getActivity());
                // Code -3 marks missing permissions, distinct from -2 for a device without NFC.
                jsCallbackPayError(8, "", -3, "");
            }
        }
    }

    /**
     * Compares the scoped id stored at initialisation with the scoped id of the given user.
     * Example: stored id X and current user maps to X gives a success callback for method 8; if
     * the user maps to Y, the running client's storage is cleared and no callback is sent from
     * here.
     */
    private void changeUserId(String userId) {
        String spUserId = UserIdStore.getInstance().getUserId();
        HceLogger.logError("spUserId\t" + spUserId);
        try {
            CPSClient cpsClient = CpApplicationController.getInstance()
                    .getRunningClient();
            // A ready controller without a running client ends method 8 with an error.
            if (cpsClient == null) {
                HceLogger.logError("cpsClient为空");
                jsCallbackPayError(8);
            } else {
                // logTag is updated to the new user's scoped id before comparing, so it holds the
                // current user even when storage is cleared.
                CpApplicationController.logTag = String.valueOf(CpApplicationController.getInstance().getScopedId(userId));
                HceLogger.logError("currentUserID\t" + CpApplicationController.logTag);
                if (!spUserId.equals(CpApplicationController.logTag)) {
                    HceLogger.logError("切换用户开始清理上一个用户数据。。。");
                    cpsClient.cleanStorageCacheJNI();
                } else {
                    jsCallBackPay(8, "success");
                }
            }
        } catch (Throwable e) {
            HceLogger.logError(Log.getStackTraceString(e));
        }
    }

    private void initCPSClient() {
        // NFC support is checked first; an unsupported device returns at once without registering
        // the handler.
        if (!DeviceInfo.isNfcSupported(jsHost().getContext())) {
            HceLogger.logError("");
            jsCallbackPayError(8, "", -2, "");
            return;
        }

        // Registered under 8 before either initialisation or the permission request, so the entry
        // is in place whichever path follows.
        methodMapJsHandler.put(8, new WeakReference<>(this));

        if (PermissionUtils.checkPermissions(jsHost().getContext(), PermissionUtils.getPermissions())) {

            // A client not yet ready is initialised for the logged-in user; a ready one may belong
            // to an earlier user, so changeUserId decides whether its data must be cleared.
            if (!CpApplicationController.getInstance().isClientReady()) {
                HceLogger.logError("调用初始化函数");
                UserIdStore.getInstance().setUserId(CpApplicationController.getInstance().getScopedId(String.valueOf(UserCenter.getInstance().getUserId())));
                CpApplicationController.logTag = String.valueOf(CpApplicationController.getInstance().getScopedId(String.valueOf(UserCenter.getInstance().getUserId())));
                CpApplicationController.getInstance().initializeClient();
            } else {
                HceLogger.logError("已经初始化，可能为其他用户登录");
                changeUserId(String.valueOf(UserCenter.getInstance().getUserId()));
            }
        } else {
            HceLogger.logError("");
            // The request is asynchronous: exec returns now, and onRequestPermissionsResult
            // finishes initialisation with request code 700.
            ActivityCompat.requestPermissions(jsHost().getActivity(), PermissionUtils.getPermissions(), request_init);
        }
    }
}
