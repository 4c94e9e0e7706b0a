/*
 * Serves the QR pay H5 page: exec reads methodID from the call's JSON arguments and dispatches
 * among eleven commands, 0 to 10, covering seed download, bank list, offline pay code, analytics
 * events, screen brightness, banner data, closing the page, clearing stored data and the window's
 * FLAG_SECURE. Commands 0, 1 and 2 first pass QRSafe.checkSafe, and a failed check wipes stored QR
 * codes. Results go back through jsCallback with JsonCallbacks payloads and failures through
 * callbackError, while command 2 also writes "fd" channel events via writeModelView and pv reports
 * via EventReporter. getSeed saves fetched offline info through QRPayManager and stamps
 * TimeLimiter, which command 2 consults before generating a code.
 */
package com.meituan.android.quickpass.qrcode.jshandler;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.android.quickpass.qrcode.analytics.EventReporter;
import com.meituan.android.quickpass.qrcode.exception.QrCodeException;
import com.meituan.android.quickpass.qrcode.net.QrErrorHandler;
import com.meituan.android.quickpass.qrcode.util.JsonCallbacks;
import com.meituan.android.quickpass.qrcode.util.DeviceUtils;
import com.meituan.android.quickpass.qrcode.util.QrLogger;
import com.meituan.android.quickpass.qrcode.util.TimeLimiter;
import com.meituan.android.quickpass.qrcode.entity.QROfflineBankcardInfo;
import com.meituan.android.quickpass.qrcode.safe.QRSafe;
import com.meituan.android.quickpass.qrcode.service.QRRequestService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import org.json.JSONObject;

public class QRCodeControlJsHandler extends QRCodeBaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Brightness saved by command 4 and restored by command 5; being static, it is shared by every
     * instance and outlives any one handler. It starts at 0, which command 5 raises to 100.
     */
    private static float mCurBrightness;
    /**
     * Sent as qrcode_source by the writeModelView calls in exec, except command 3, which takes its
     * source from the arguments; starts empty.
     */
    private static String sQrcodeSource;
    private int ERROR_CODE_BANNER_NULL;
    private int ERROR_CODE_FAIL;
    private int ERROR_CODE_HIGH_FREQUENCY;
    private int ERROR_CODE_ID_EMPTY;
    private int ERROR_CODE_ROOT;
    private int ERROR_SEED_OUT_OF_DATE;
    /**
     * Key of the command id, both in the H5 arguments and in the callbackError reply.
     */
    private String METHOD_ID;
    private int METHOD_ID_ADD_BRIGHTNESS;
    private int METHOD_ID_BACKLIST;
    private int METHOD_ID_BANNER;
    private int METHOD_ID_CANCEL_FLAG_SECURE;
    private int METHOD_ID_CLEAR_SEED;
    private int METHOD_ID_CLOSE_QRCODE_PAGE;
    private int METHOD_ID_EVENT;
    private int METHOD_ID_FLAG_SECURE;
    private int METHOD_ID_INIT;
    private int METHOD_ID_QRCODE;
    private int METHOD_ID_RESET_BRIGHTNESS;
    /**
     * Callback of the latest seed request; each getSeed call replaces it.
     */
    private DataCallback mRequestCallback;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5ea68d6b2a9f231477a3f4056b25ccd7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5ea68d6b2a9f231477a3f4056b25ccd7", new Class[0], Void.TYPE);
        } else {
            sQrcodeSource = "";
            mCurBrightness = 0.0F;
        }
    }

    public QRCodeControlJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f41a75f6b90f751b657a5a6eb9ec5729", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f41a75f6b90f751b657a5a6eb9ec5729", new Class[0], Void.TYPE);
            return;
        }
        this.METHOD_ID = "methodID";
        // Method ids match exec's cases: 0 seed, 1 bank list, 2 pay code, 3 event, 4 and 5 raise
        // and restore brightness, 6 banner, 7 close page, 8 reset, 9 and 10 set and clear
        // FLAG_SECURE.
        this.METHOD_ID_INIT = 0;
        this.METHOD_ID_BACKLIST = 1;
        this.METHOD_ID_QRCODE = 2;
        this.METHOD_ID_EVENT = 3;
        this.METHOD_ID_ADD_BRIGHTNESS = 4;
        this.METHOD_ID_RESET_BRIGHTNESS = 5;
        this.METHOD_ID_BANNER = 6;
        this.METHOD_ID_CLOSE_QRCODE_PAGE = 7;
        this.METHOD_ID_CLEAR_SEED = 8;
        this.METHOD_ID_FLAG_SECURE = 9;
        this.METHOD_ID_CANCEL_FLAG_SECURE = 10;
        // Error codes match the third argument exec passes to callbackError as literals: 10 failed
        // safety check, 11 general failure, 13 TimeLimiter check failed, 14 empty bankCardID, 15
        // empty banner.
        this.ERROR_CODE_ROOT = 10;
        this.ERROR_CODE_FAIL = 11;
        this.ERROR_CODE_HIGH_FREQUENCY = 12;
        this.ERROR_SEED_OUT_OF_DATE = 13;
        this.ERROR_CODE_ID_EMPTY = 14;
        this.ERROR_CODE_BANNER_NULL = 15;
    }

    /**
     * Starts an asynchronous seed request whose outcome is handled in mRequestCallback; on success
     * the result is stored rather than sent back to the page.
     */
    private void getSeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2204834bf1846db785e02a37ee626c76", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2204834bf1846db785e02a37ee626c76", new Class[0], Void.TYPE);
            return;
        }
        // The callback captures this value and passes it to updateDeltaTime with the response time, so
        // it must be taken before the request starts.
        long requestTime = System.currentTimeMillis();
        this.mRequestCallback = new DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestStart(int requestCode) {
                if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "7ca0577e77495a6bb9513a4b4cabef78", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "7ca0577e77495a6bb9513a4b4cabef78", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                QrLogger.logError("onRequestStart()");
            }

            @Override
            public void onRequestFinal(int requestCode) {
                if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "585b7ff31772da0258070df645bcbe63", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "585b7ff31772da0258070df645bcbe63", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                QrLogger.logError("onRequestFinal()");
            }

            @Override
            public void onRequestException(int requestCode, Exception exception) {
                if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, "d0f2ab1d4134a014762d8fa7530ac3b4", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, "d0f2ab1d4134a014762d8fa7530ac3b4", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
                    return;
                }
                QrLogger.logError("onRequestException()");
                // Answers as method 0 with code 11, the same reply exec gives when getSeed throws
                // before the request is sent.
                QRCodeControlJsHandler.this.callbackError(0, exception.getMessage(), 11);
            }

            @Override
            public void onRequestSuccess(int requestCode, Object result) {
                if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "b14bf7516f0ae09ea2236b633526541c", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "b14bf7516f0ae09ea2236b633526541c", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
                    return;
                }
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Results of any other type are ignored.
                    if (result instanceof QROfflineBankcardInfo) {
                        QROfflineBankcardInfo qROfflineBankcardInfo = (QROfflineBankcardInfo) result;
                        // Both ends of the round trip are in milliseconds: requestTime taken
                        // before sending and currentTimeMillis taken on arrival.
                        qROfflineBankcardInfo.updateDeltaTime(requestTime, currentTimeMillis);
                        QRPayManager.saveOfflineInfo(qROfflineBankcardInfo);
                        // The stamp is written only after the save returns, so a failed save
                        // leaves TimeLimiter unstamped.
                        TimeLimiter.recordTimestamp(1);
                    }
                } catch (Throwable th) {
                    // Save failures never reach the page; they are logged, reported as pv 2047 and
                    // written as event 112 with an empty source.
                    QrLogger.logThrowable(th);
                    EventReporter.logException(QRCodeControlJsHandler.class, th);
                    EventReporter.reportPv("quickpassbiz_qrcode_save_error", 0, 2047);
                    QRCodeControlJsHandler.this.writeModelView(112, "", "");
                }
            }
        };
        // The server receives whole seconds: a requestTime of 5,000,123 ms is sent as 5000.
        QrErrorHandler.getInstance().create(QRRequestService.class, this.mRequestCallback, 0).getSeed(requestTime / 1000);
    }

    /**
     * True for commands 0, 1 and 2, the ones exec gates behind QRSafe.checkSafe; every other
     * command runs without the check.
     */
    private boolean isNeedCheck(int methodId) {
        return PatchProxy.isSupport(new Object[]{new Integer(methodId)}, this, changeQuickRedirect, false, "9eed8b9bbd0f2dc10986f555007d8968", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(methodId)}, this, changeQuickRedirect, false, "9eed8b9bbd0f2dc10986f555007d8968", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue() : methodId == 0 || methodId == 1 || methodId == 2;
    }

    /**
     * Writes one analytics event on channel "fd", where eventId selects the event. 100 is a page view,
     * 101–104 are clicks and 105–112 are module views; 107–112 pass a null page key. qrcodeSource goes into
     * "qrcode_source", and failedCode is used only by 106, as "failed_code". Other values of eventId do
     * nothing. Exceptions are logged and swallowed, so analytics never breaks the caller.
     */
    private void writeModelView(int eventId, String qrcodeSource, String failedCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(eventId), qrcodeSource, failedCode}, this, changeQuickRedirect, false, "2105b3fa10934fb5cc5cf637d2cd2d31", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(eventId), qrcodeSource, failedCode}, this, changeQuickRedirect, false, "2105b3fa10934fb5cc5cf637d2cd2d31", new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        try {
            switch (eventId) {
                case 100:
                    // The page view passes this map directly, while cases 103 to 112 wrap
                    // qrcode_source in a JSONObject stored under "custom".
                    HashMap hashMap = new HashMap();
                    hashMap.put("qrcode_source", qrcodeSource);
                    Statistics.getChannel("fd").writePageView(AppUtil.generatePageInfoKey(this), "c_c3y7yddv", hashMap);
                    return;
                case 101:
                    Statistics.getChannel("fd").writeModelClick(AppUtil.generatePageInfoKey(this), "b_v8ae2cqd", null, "c_c3y7yddv");
                    return;
                case 102:
                    Statistics.getChannel("fd").writeModelClick(AppUtil.generatePageInfoKey(this), "b_7x2xzbol", null, "c_c3y7yddv");
                    return;
                case 103:
                    HashMap hashMap2 = new HashMap();
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("qrcode_source", qrcodeSource);
                    hashMap2.put("custom", jSONObject);
                    Statistics.getChannel("fd").writeModelClick(AppUtil.generatePageInfoKey(this), "b_ha59f0l2", hashMap2, "c_c3y7yddv");
                    return;
                case 104:
                    HashMap hashMap3 = new HashMap();
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("qrcode_source", qrcodeSource);
                    hashMap3.put("custom", jSONObject2);
                    Statistics.getChannel("fd").writeModelClick(AppUtil.generatePageInfoKey(this), "b_h5zlkhub", hashMap3, "c_c3y7yddv");
                    return;
                case 105:
                    HashMap hashMap4 = new HashMap();
                    JSONObject jSONObject3 = new JSONObject();
                    jSONObject3.put("qrcode_source", qrcodeSource);
                    hashMap4.put("custom", jSONObject3);
                    Statistics.getChannel("fd").writeModelView(AppUtil.generatePageInfoKey(this), "b_p28700l3", hashMap4, "c_c3y7yddv");
                    return;
                case 106:
                    HashMap hashMap5 = new HashMap();
                    JSONObject jSONObject4 = new JSONObject();
                    jSONObject4.put("qrcode_source", qrcodeSource);
                    jSONObject4.put("failed_code", failedCode);
                    hashMap5.put("custom", jSONObject4);
                    Statistics.getChannel("fd").writeModelView(AppUtil.generatePageInfoKey(this), "b_7if5y08c", hashMap5, "c_c3y7yddv");
                    return;
                case 107:
                    HashMap hashMap6 = new HashMap();
                    JSONObject jSONObject5 = new JSONObject();
                    jSONObject5.put("qrcode_source", qrcodeSource);
                    hashMap6.put("custom", jSONObject5);
                    Statistics.getChannel("fd").writeModelView(null, "b_uo8y1irc", hashMap6, "c_c3y7yddv");
                    return;
                case 108:
                    HashMap hashMap7 = new HashMap();
                    JSONObject jSONObject6 = new JSONObject();
                    jSONObject6.put("qrcode_source", qrcodeSource);
                    hashMap7.put("custom", jSONObject6);
                    Statistics.getChannel("fd").writeModelView(null, "b_9d45kero", hashMap7, "c_c3y7yddv");
                    return;
                case 109:
                    HashMap hashMap8 = new HashMap();
                    JSONObject jSONObject7 = new JSONObject();
                    jSONObject7.put("qrcode_source", qrcodeSource);
                    hashMap8.put("custom", jSONObject7);
                    Statistics.getChannel("fd").writeModelView(null, "b_slgu3x58", hashMap8, "c_c3y7yddv");
                    return;
                case 110:
                    HashMap hashMap9 = new HashMap();
                    JSONObject jSONObject8 = new JSONObject();
                    jSONObject8.put("qrcode_source", qrcodeSource);
                    hashMap9.put("custom", jSONObject8);
                    Statistics.getChannel("fd").writeModelView(null, "b_3tgmmig8", hashMap9, "c_c3y7yddv");
                    return;
                case 111:
                    HashMap hashMap10 = new HashMap();
                    JSONObject jSONObject9 = new JSONObject();
                    jSONObject9.put("qrcode_source", qrcodeSource);
                    hashMap10.put("custom", jSONObject9);
                    Statistics.getChannel("fd").writeModelView(null, "b_4bsu2ukr", hashMap10, "c_c3y7yddv");
                    return;
                case 112:
                    HashMap hashMap11 = new HashMap();
                    JSONObject jSONObject10 = new JSONObject();
                    jSONObject10.put("qrcode_source", qrcodeSource);
                    hashMap11.put("custom", jSONObject10);
                    Statistics.getChannel("fd").writeModelView(null, "b_1cko8p2o", hashMap11, "c_c3y7yddv");
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            QrLogger.logThrowable(e);
            EventReporter.logException(QRCodeControlJsHandler.class, e);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "977b8ca48efa5e767a9659eb44e7da9e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "977b8ca48efa5e767a9659eb44e7da9e", new Class[0], Void.TYPE);
            return;
        }
        JSONObject args = jsBean().argsJson;
        QrLogger.logError("从H5页面传过来的json\t" + args.toString());
        // optInt yields 0 for a missing or non-numeric methodID, so an empty argument object
        // starts a seed download.
        int methodId = args.optInt("methodID");
        // A failed check clears stored QR codes and replies with method id 2 and error code 10
        // whichever of 0, 1 or 2 was asked, then writes event 110 and pv 2031.
        if (isNeedCheck(methodId) && !QRSafe.checkSafe()) {
            QRPayManager.clearStoredQrCodes();
            callbackError(2, "表示设备越狱", 10);
            writeModelView(110, sQrcodeSource, "");
            EventReporter.reportPv("quickpassbiz_qrcode_offlinecode", 0, 2031);
            return;
        }
        switch (methodId) {
            case 0:
                try {
                    // Only failures raised while building or sending the request land here;
                    // request errors arrive later in onRequestException.
                    getSeed();
                } catch (Throwable th) {
                    callbackError(0, th.getMessage(), 11);
                    EventReporter.logException(QRCodeControlJsHandler.class, th);
                }
                break;
            case 1:
                try {
                    String loadBankListJson = QRPayManager.loadBankListJson();
                    // A null or empty list is treated as failure with code 11, not as an empty
                    // success.
                    if (!TextUtils.isEmpty(loadBankListJson)) {
                        jsCallback(JsonCallbacks.bankCardJson(methodId, loadBankListJson));
                    } else {
                        callbackError(1, "内容为空", 11);
                    }
                } catch (Throwable th) {
                    QrLogger.logError(Log.getStackTraceString(th));
                    callbackError(1, th.getMessage(), 11);
                    EventReporter.logException(QRCodeControlJsHandler.class, th);
                }
                break;
            case 2:
                try {
                    // Checks run in order and the first failure ends the command: empty card id
                    // gives code 14, event 111 and pv 2032; no stored card info gives code 11; a
                    // failed TimeLimiter check gives code 13, event 108 and pv 2030; an empty
                    // generated code gives code 11, event 106 and pv 2028.
                    String bankCardId = args.optString("bankCardID", "");
                    if (TextUtils.isEmpty(bankCardId)) {
                        callbackError(2, "银行卡号为空", 14);
                        writeModelView(111, sQrcodeSource, "");
                        EventReporter.reportPv("quickpassbiz_qrcode_offlinecode", 0, 2032);
                    } else if (!TextUtils.isEmpty(QRPayManager.loadBankcardInfoJson())) {
                        if (!TimeLimiter.checkLimit(2)) {
                            callbackError(2, "种子已过期", 13);
                            writeModelView(108, sQrcodeSource, "");
                            EventReporter.reportPv("quickpassbiz_qrcode_offlinecode", 0, 2030);
                            // Returning here only ends exec sooner, since nothing follows the
                            // switch.
                            return;
                        }
                        String payCode = QRPayManager.generateOfflineQRCode(bankCardId);
                        if (TextUtils.isEmpty(payCode)) {
                            callbackError(2, "同步失败", 11);
                            writeModelView(106, sQrcodeSource, "");
                            EventReporter.reportPv("quickpassbiz_qrcode_offlinecode", 0, 2028);
                            return;
                        }
                        // Success answers with payCodeJson, then writes event 105 and pv 2027.
                        jsCallback(JsonCallbacks.payCodeJson(methodId, payCode));
                        writeModelView(105, sQrcodeSource, "");
                        EventReporter.reportPv("quickpassbiz_qrcode_offlinecode", 0, 2027);
                    } else {
                        callbackError(2, "内容为空", 11);
                    }
                } catch (Throwable th) {
                    // The page is answered first; a QrCodeException also reports its code, so code
                    // 7 yields pv 7 and event 109 with failed_code "7", and pv -3000 follows for
                    // every throwable.
                    callbackError(2, th.getMessage(), 11);
                    if (th instanceof QrCodeException) {
                        QrCodeException qrCodeException = (QrCodeException) th;
                        EventReporter.reportPv("quickpassbiz_qrcode_offlinecode", 0, qrCodeException.code);
                        writeModelView(109, sQrcodeSource, String.valueOf(qrCodeException.code));
                    }
                    EventReporter.reportPv("quickpassbiz_qrcode_offlinecode", 0, -3000);
                    EventReporter.logException(QRCodeControlJsHandler.class, th);
                }
                break;
            case 3: {
                // The page's eventType goes straight to writeModelView, so it can emit any of
                // events 100 to 112; other non-negative values do nothing there, and a missing
                // eventType defaults to -1 and stops here.
                int eventType = args.optInt("eventType", -1);
                if (eventType < 0) {
                    QrLogger.logError("发送埋点: eventType < 0");
                    return;
                }
                writeModelView(eventType, args.optString("qrcodeSource", ""), "");
                break;
            }
            case 4: {
                Activity activity = jsHost().getActivity();
                if (activity != null) {
                    // Saved before raising so command 5 can restore it; without an activity
                    // nothing is saved or changed.
                    mCurBrightness = DeviceUtils.getScreenBrightness(activity);
                    DeviceUtils.setScreenBrightness(activity, 255.0F);
                }
                break;
            }
            case 5: {
                Activity activity = jsHost().getActivity();
                // Values under 100 are raised to 100 and the stored value keeps it: 40 becomes
                // 100, and the initial 0, when command 4 never ran, also gives 100. After this the
                // range check can only reject values above 255.
                if (mCurBrightness < 100.0F) {
                    mCurBrightness = 100.0F;
                }
                if (activity != null && mCurBrightness >= 0.0F && mCurBrightness <= 255.0F) {
                    DeviceUtils.setScreenBrightness(activity, mCurBrightness);
                }
                break;
            }
            case 6: {
                // Empty banner data is answered under method id 2 with code 15.
                String bannerInfoJson = QRPayManager.getBannerInfoJson();
                if (!TextUtils.isEmpty(bannerInfoJson)) {
                    jsCallback(JsonCallbacks.bannerJson(methodId, bannerInfoJson));
                } else {
                    callbackError(2, "Banner数据获取失败", 15);
                }
                break;
            }
            case 7:
                // Any receiver registered for "close_qrcode_page" with LocalBroadcastManager in
                // this process gets the intent; the success reply does not wait for the page to
                // close.
                LocalBroadcastManager.getInstance(jsHost().getContext()).sendBroadcast(new Intent("close_qrcode_page"));
                jsCallback(JsonCallbacks.successJson(methodId));
                break;
            case 8:
                try {
                    // Failures here go through the base class's jsCallbackError with id 0 and the
                    // stack trace, not through callbackError.
                    QRPayManager.resetAll();
                    jsCallback(JsonCallbacks.successJson(methodId));
                } catch (Exception e) {
                    jsCallbackError(0, Log.getStackTraceString(e));
                    EventReporter.logException(QRCodeControlJsHandler.class, e);
                }
                break;
            case 9:
                try {
                    // FLAG_SECURE makes Android block screenshots of this window and hide it on
                    // non-secure displays; a null activity throws here and is answered through
                    // jsCallbackError.
                    jsHost().getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                    jsCallback(JsonCallbacks.successJson(methodId));
                } catch (Exception e) {
                    jsCallbackError(0, Log.getStackTraceString(e));
                    EventReporter.logException(QRCodeControlJsHandler.class, e);
                }
                break;
            case 10:
                try {
                    // Clears the flag set by command 9, with the same error path when there is no
                    // activity.
                    jsHost().getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    jsCallback(JsonCallbacks.successJson(methodId));
                } catch (Exception e) {
                    jsCallbackError(0, Log.getStackTraceString(e));
                    EventReporter.logException(QRCodeControlJsHandler.class, e);
                }
                break;
            default:
                break;
        }
    }
}
