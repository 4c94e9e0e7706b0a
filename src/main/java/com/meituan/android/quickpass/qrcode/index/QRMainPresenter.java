/*
 * Runs the payment QR code page for a QRMainView: it fetches page data, shows the code, follows up
 * on the payment, and sends the user to password, card binding and web pages. onComplete creates
 * the content resolver, a close-page broadcast receiver and two QrCodeTimers, then loads the
 * banner when QRPayManager is configured; the onPause hook may load or reload the code, and it
 * starts the timers and a MediaStore screenshot observer. With a network connection the code comes
 * from the server (loadOnlineQrCode), and without one it comes from stored card data
 * (loadOfflineQrCode); an online failure can fall back to the stored data, and both paths feed
 * initPage, which branches on pageActionType. One timer calls refresh through checkQrUpdate, and
 * the other polls the pay status of selectedBankInfo through checkPayState, where tickEnabled lets
 * only one status request run at a time. onScanClick stops the timers and the observer, and
 * onBackPressed releases the receiver and the timers.
 */
package com.meituan.android.quickpass.qrcode.index;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.quickpass.qrcode.R;
import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.android.quickpass.qrcode.core.QrCodeConfig;
import com.meituan.android.quickpass.qrcode.entity.QRBankInfo;
import com.meituan.android.quickpass.qrcode.entity.QRBannerInfo;
import com.meituan.android.quickpass.qrcode.entity.QRButtonInfo;
import com.meituan.android.quickpass.qrcode.entity.QRLoopPayInfo;
import com.meituan.android.quickpass.qrcode.entity.QROfflineBankcardInfo;
import com.meituan.android.quickpass.qrcode.entity.QRPageInfo;
import com.meituan.android.quickpass.qrcode.entity.QRPayStatus;
import com.meituan.android.quickpass.qrcode.exception.QrCodeException;
import com.meituan.android.quickpass.qrcode.net.ActivityErrorListener;
import com.meituan.android.quickpass.qrcode.net.QrErrorHandler;
import com.meituan.android.quickpass.qrcode.analytics.EventReporter;
import com.meituan.android.quickpass.qrcode.safe.QRSafe;
import com.meituan.android.quickpass.qrcode.service.QRRequestService;
import com.meituan.android.quickpass.qrcode.util.ButtonInfoProvider;
import com.meituan.android.quickpass.qrcode.util.DeviceUtils;
import com.meituan.android.quickpass.qrcode.util.ListUtils;
import com.meituan.android.quickpass.qrcode.util.QrCodeTimer;
import com.meituan.android.quickpass.qrcode.util.QrLogger;
import com.meituan.android.quickpass.qrcode.util.TimeLimiter;
import com.meituan.android.quickpass.qrcode.webview.QRWebViewActivity;
import com.meituan.android.quickpass.qrcode.widget.BaseDialog;
import com.meituan.android.quickpass.qrcode.widget.CustomDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.PassportToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Presenter of the QR code payment page.
 */
public class QRMainPresenter implements QRMainContract.Presenter
{
    /**
     * Each PatchProxy.isSupport check in this class reads this field. When a check returns true,
     * the call goes to PatchProxy.accessDispatch and the method's own body is skipped. The
     * anonymous classes below declare a field of the same name, which their own checks read.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Columns read from a MediaStore image row: the file path and the time the image was added,
     * which MediaStore stores in seconds. The newest-image query and the single-row query in
     * screenshotObserver both use this array.
     */
    private static String[] projection;
    /**
     * Lowercase spellings matched as substrings of a lowercased image path; a path that contains
     * any one of them counts as a screenshot.
     */
    private static String[] screenshotKeywords;

    static {
        // Fills both arrays unless the PatchProxy check takes over, in which case they stay null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "718d0f753ef69d310e22d1300f54160e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "718d0f753ef69d310e22d1300f54160e", new Class[0], Void.TYPE);
        } else {
            projection = new String[]{"_data", "date_added"};
            screenshotKeywords = new String[]{"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap"};
        }
    }

    /**
     * Card id taken from a card emend or bind result by handleBankcardResult. The onPause hook
     * passes it to chooseBankcard when pendingEmendResult is set, then resets it to an empty
     * string.
     */
    private String bankCardId;
    /**
     * Registered in onComplete together with localReceiver and set back to null in onBackPressed,
     * so the null check there makes a second call do nothing.
     */
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver localReceiver;
    /**
     * Page data from the last online success, or built by loadOfflineQrCode. It is null until one
     * of them runs, and getButtons, getBankcards, getLoopPayInfo and onResume each fall back or
     * return early while it is null.
     */
    private QRPageInfo pageInfo;
    private ContentResolver contentResolver;
    /**
     * Card whose qrCodeId and qrCode checkPayState polls. It is set from the online default card
     * or from the offline card that got a generated code. A status reply of type 1 (result page)
     * or type 4 (card list) clears it, which stops polling.
     */
    private QRBankInfo selectedBankInfo;
    /**
     * Message from an online failure that fell into the default error-code branch.
     * loadOfflineQrCode shows it with status 1 and clears it on its final failure path.
     */
    private String statusMessage;
    /**
     * Fires checkQrUpdate; initPage sets its interval from pageInfo.qrCodeLife.
     */
    private QrCodeTimer refreshTimer;
    /**
     * Fires checkPayState; initPage sets its intervals from the positive entries of
     * pageInfo.querySteps.
     */
    private QrCodeTimer payStatusTimer;
    /**
     * Gate for pollPayStatus. It is cleared before each status request so that timer ticks during
     * the request are skipped. It is set again by replies of type 2, 3 and 5, by a request
     * exception, by an error thrown in the reply handler, and by reloadQrCode. Replies of type 1
     * or 4, replies of any other type, and handleFault with a suspend flag leave it false.
     */
    private boolean tickEnabled;
    /**
     * The four request codes, set to 101, 102, 103 and 104 in the constructor, tell apart the
     * activity results that onActivityResult receives: password check, card binding from the
     * dialog, card emend, and card binding from result type 5.
     */
    private int passwordRequestCode;
    private int bindCardRequestCode;
    private int emendCardRequestCode;
    private int bindCardAltRequestCode;
    /**
     * Kept so that onActivityResult can dismiss the dialog on result code 10, and so that initPage
     * does not show a second bind dialog while one is showing.
     */
    private CustomDialog bindCardDialog;
    private CustomDialog emendCardDialog;
    private QRMainView view;
    private String passwordToken;
    /**
     * True until the first onPause hook, which loads the code and clears the flag.
     */
    private boolean firstLoad;
    /**
     * Lets the onPause hook reload the code when neither firstLoad nor pendingEmendResult applies.
     * onPayResult clears it before it starts password verification, and the password result sets
     * it again.
     */
    private boolean pendingLoad;
    /**
     * Set by handleBankcardResult. The next onPause hook consumes it by choosing bankCardId with
     * chooseType "3".
     */
    private boolean pendingEmendResult;
    /**
     * Set by onDestroy and cleared by onRetry; checkQrUpdate refreshes the code only while it is
     * true.
     */
    private boolean paused;

    /**
     * Registered on the external images table in the onPause hook and unregistered in onScanClick.
     * When an image is added within three seconds and its path looks like a screenshot, the
     * observer updates the code view.
     */
    public ContentObserver screenshotObserver;

    /**
     * Callbacks for the five requests; each call of the matching load method replaces the stored
     * reference with a new callback.
     */
    private DataCallback seedCallback;
    private DataCallback userQrCallback;
    private DataCallback changeBankcardCallback;
    private DataCallback payStatusCallback;
    private DataCallback bannerCallback;

    /**
     * Lets the onlyonecodepage report go out once per presenter. The first of these to run clears
     * it: an online success with a code, an online failure, an offline success, or the offline
     * final failure path.
     */
    private boolean oneCodeHint;

    /**
     * Sets the default flags and request codes, builds the screenshot observer, and binds itself
     * to the view through setPresenter; nothing is registered or loaded here.
     */
    public QRMainPresenter(QRMainView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a025ecb1162ae19524be7f902ef91f5a", 4611686018427387904L, new Class[]{QRMainView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a025ecb1162ae19524be7f902ef91f5a", new Class[]{QRMainView.class}, Void.TYPE);
            return;
        }
        // Polling starts out allowed, so the first status tick after a code is shown can send a
        // request.
        this.tickEnabled = true;
        this.passwordRequestCode = 101;
        this.bindCardRequestCode = 102;
        this.emendCardRequestCode = 103;
        this.bindCardAltRequestCode = 104;
        // Both load flags start true: the first onPause hook uses firstLoad, and pendingLoad keeps
        // later hooks reloading until password verification clears it.
        this.firstLoad = true;
        this.pendingLoad = true;
        this.pendingEmendResult = false;
        this.oneCodeHint = true;
        // The handler on the main looper makes onChange run on the main thread, where the view
        // calls below are made.
        this.screenshotObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.database.ContentObserver
            public void onChange(boolean selfChange) {
                if (PatchProxy.isSupport(new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2aa5ab640494165f8fc48d4ff2f665f3", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2aa5ab640494165f8fc48d4ff2f665f3", new Class[]{Boolean.TYPE}, Void.TYPE);
                    return;
                }
                super.onChange(selfChange);
                // The older one-argument callback forwards with a null uri, which sends it to the
                // newest-image query below.
                onChange(selfChange, null);
            }

            @Override // android.database.ContentObserver
            public void onChange(boolean selfChange, Uri uri) {
                if (PatchProxy.isSupport(new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0), uri}, this, changeQuickRedirect, false, "34318b553108aeccde550325a6398c10", 4611686018427387904L, new Class[]{Boolean.TYPE, Uri.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0), uri}, this, changeQuickRedirect, false, "34318b553108aeccde550325a6398c10", new Class[]{Boolean.TYPE, Uri.class}, Void.TYPE);
                    return;
                }
                Context context = QRMainPresenter.this.view.getHostContext();
                // 判断READ_EXTERNAL_STORAGE权限，判断是否出现截图提示
                if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                    // Without READ_EXTERNAL_STORAGE, checkSelfPermission returns a non-zero value
                    // and no query runs; debug builds also show a toast.
                    if (QRPayManager.isDebuggable()) {
                        new PassportToast((Activity) context, "没有授权，不弹出截图提示（只在测试包提示）", 0).show();
                    }
                    QrLogger.logDebug("没有授权，不弹出截图提示");
                } else if (uri == null) {
                    // With no uri, all external images are sorted by date_added in descending
                    // order and only the first row, the most recently added image, is inspected.
                    Cursor cursor = QRMainPresenter.this.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, QRMainPresenter.projection, null, null, "date_added DESC");
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                String path = cursor.getString(cursor.getColumnIndex("_data"));
                                long dateTakenValue = cursor.getLong(cursor.getColumnIndex("date_added"));
                                // date_added is in seconds, so the clock is divided by 1000 before
                                // the comparison. With a clock of 1000 s, an image added at 998 s
                                // gives a gap of 2 and passes, and one added at 996 s gives 4 and
                                // fails. The absolute value also accepts a timestamp up to 3 s
                                // ahead.
                                if (Math.abs((System.currentTimeMillis() / 1000) - dateTakenValue) <= 3 && isScreenshotPath(path)) {
                                    QrLogger.logDebug("截图提示");
                                    // A recent screenshot sets the code life to 2 and shows the
                                    // pay result view.
                                    QRMainPresenter.this.view.setQrCodeLife(2);
                                    QRMainPresenter.this.view.showPayResult();
                                }
                            }
                        } catch (Exception e) {
                            QrLogger.logThrowable(e);
                        } finally {
                            // Closed in finally, so a read that fails still releases the cursor.
                            if (!cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                    }
                } else if (uri.toString().matches(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/\\d+")) {
                    Cursor cursor = QRMainPresenter.this.contentResolver.query(uri, QRMainPresenter.projection, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                String path = cursor.getString(cursor.getColumnIndex("_data"));
                                long dateTakenValue = cursor.getLong(cursor.getColumnIndex("date_added"));
                                if (Math.abs((System.currentTimeMillis() / 1000) - dateTakenValue) <= 3 && isScreenshotPath(path)) {
                                    QrLogger.logDebug("截图提示");
                                    QRMainPresenter.this.view.setQrCodeLife(2);
                                    QRMainPresenter.this.view.showPayResult();
                                }
                            }
                        } catch (Exception e) {
                            QrLogger.logThrowable(e);
                        } finally {
                            if (!cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                    }
                }
            }

            // Returns false for a null or empty path. Otherwise it lowercases the path and checks
            // each keyword in turn, so "/DCIM/Screenshots/a.png" becomes "/dcim/screenshots/a.png"
            // and matches "screenshot".
            private boolean isScreenshotPath(String path) {
                if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, "84406bee2f6fb733d867a547c1853a5c", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, "84406bee2f6fb733d867a547c1853a5c", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
                }
                if (TextUtils.isEmpty(path)) {
                    return false;
                }
                String matchPath = path.toLowerCase();
                for (String keyword : QRMainPresenter.screenshotKeywords) {
                    if (matchPath.contains(keyword)) {
                        return true;
                    }
                }
                return false;
            }
        };
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Requests offline seed data; the online success handler calls it when offlineQrCodeManager is
     * 1. The request time is taken before the call, sent in seconds, and used again in the reply
     * together with the response time.
     */
    private void loadSeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a887d05ea0e794b35b81ebb495d089f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a887d05ea0e794b35b81ebb495d089f", new Class[0], Void.TYPE);
            return;
        }
        long requestTime = System.currentTimeMillis();
        this.seedCallback = new DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestSuccess(int id, Object result) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), result}, this, changeQuickRedirect, false, "53b0712840fcf501127f6f0bb9c5e385", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(id), result}, this, changeQuickRedirect, false, "53b0712840fcf501127f6f0bb9c5e385", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
                    return;
                }
                QrLogger.logDebug("[离线接口] - 正常返回数据");
                try {
                    // A null reply, or one that is not a QROfflineBankcardInfo, is only logged and
                    // nothing is saved.
                    if (result != null && (result instanceof QROfflineBankcardInfo)) {
                        QrLogger.logDebug("[离线接口] - 处理和存储数据：");
                        QROfflineBankcardInfo offlineInfo = (QROfflineBankcardInfo) result;
                        long responseTime = System.currentTimeMillis();
                        // Both times, taken on this device around the request, are handed to the
                        // info object before it is stored.
                        offlineInfo.updateDeltaTime(requestTime, responseTime);
                        List<QRBankInfo> bankList = offlineInfo.bankcardList;
                        if (!ListUtils.isEmpty(bankList)) {
                            // 第一张卡的 bankcardId 不为 "1" 时设为默认，其余卡取消默认
                            for (int i = 0; i < bankList.size(); i++) {
                                QRBankInfo bankInfo = bankList.get(i);
                                // Example: ids ["5","1","7"] give default flags true, false,
                                // false, while ids ["1","5"] give false, false, so no card is
                                // default. Every card is also marked enabled and signed.
                                if (i == 0 && !"1".equals(bankInfo.bankcardId)) {
                                    bankInfo.isDefault = true;
                                } else {
                                    bankInfo.isDefault = false;
                                }
                                bankInfo.isEnable = true;
                                bankInfo.isSign = true;
                            }
                        }
                        // The save and the timestamp for slot 1 run only after the loop; an
                        // exception in either is caught below and reported with event 112.
                        QRPayManager.saveOfflineInfo(offlineInfo);
                        TimeLimiter.recordTimestamp(1);
                    } else {
                        QrLogger.logDebug("[离线接口] - 数据对象为空 或 对象类型不对：");
                    }
                } catch (Throwable e) {
                    QrLogger.logError("[离线接口] - 处理和存储数据异常：\n" + Log.getStackTraceString(e));
                    EventReporter.logException(QRMainPresenter.class, e);
                    EventReporter.reportPv("quickpassbiz_qrcode_save_error", 0L, 2047);
                    ActionLogger.reportEvent(112);
                }
            }

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestFinal(int id) {
            }

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestStart(int id) {
            }

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestException(int id, Exception e) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), e}, this, changeQuickRedirect, false, "38ace051e9a7d9cc065db96f2446e734", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(id), e}, this, changeQuickRedirect, false, "38ace051e9a7d9cc065db96f2446e734", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
                } else {
                    QrLogger.logThrowable(e);
                }
            }
        };
        // Request id 2; the reply goes to seedCallback.
        QrErrorHandler.getInstance().create(QRRequestService.class, this.seedCallback, 2).getSeed(requestTime / 1000);
    }

    /**
     * Fetches banner data and stores it through QRPayManager.saveBannerInfo; a request exception
     * stores null instead.
     */
    private void loadBanner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87ad9172ea4611b9c5f0c0b4c1bd0938", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87ad9172ea4611b9c5f0c0b4c1bd0938", new Class[0], Void.TYPE);
            return;
        }
        this.bannerCallback = new DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestSuccess(int id, Object result) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), result}, this, changeQuickRedirect, false, "c504dbda6c17b2d39e92909f3fa26eda", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(id), result}, this, changeQuickRedirect, false, "c504dbda6c17b2d39e92909f3fa26eda", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
                    return;
                }
                try {
                    // A reply of any other type is ignored and nothing is saved.
                    if (result != null && (result instanceof QRBannerInfo)) {
                        QRPayManager.saveBannerInfo((QRBannerInfo) result);
                        QrLogger.logDebug("Banner Info -> " + QRPayManager.gson.toJson((QRBannerInfo) result));
                        QrLogger.logDebug("[Banner] - 数据存储成功");
                    }
                } catch (Throwable e) {
                    QrLogger.logError("[Banner] - 数据存储异常：\n" + Log.getStackTraceString(e));
                    EventReporter.logException(QRMainPresenter.class, e);
                }
            }

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestFinal(int id) {
            }

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestStart(int id) {
            }

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestException(int id, Exception e) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), e}, this, changeQuickRedirect, false, "66596718813903718434212d1b7c7a33", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(id), e}, this, changeQuickRedirect, false, "66596718813903718434212d1b7c7a33", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
                    return;
                }
                QRPayManager.saveBannerInfo(null);
                QrLogger.logError("[Banner] - 接口异常");
                QrLogger.logThrowable(e);
            }
        };
        QrCodeConfig config = QRPayManager.getEnvironment();
        // deviceType defaults to 1 and is replaced by the device UUID when that string is
        // non-empty and made only of digits. "12345" gives 12345. "99999999999" passes
        // isDigitsOnly but overflows int, so parseInt throws, the error is reported and the value
        // stays 1.
        int deviceType = 1;
        if (!TextUtils.isEmpty(config.getDeviceUuid()) && TextUtils.isDigitsOnly(config.getDeviceUuid())) {
            try {
                deviceType = Integer.parseInt(config.getDeviceUuid());
            } catch (Exception e) {
                QrLogger.logThrowable(e);
                EventReporter.logException(QRMainPresenter.class, e);
            }
        }
        String traceId = config.getUserId();
        String phone = config.getPhone();
        // Request id 4; the user id, the phone, the platform "android" and the "QRCODE" tag are
        // sent with the device type.
        QrErrorHandler.getInstance().create(QRRequestService.class, this.bannerCallback, 4).getBannerInfo(deviceType, traceId, phone, "android", "QRCODE");
    }


    /**
     * Sends one pay-status request for a code; checkPayState runs it on each payStatusTimer tick.
     * The reply's pageActionType picks the next step: 1 opens the result web page, 2 keeps
     * polling, 3 shows progress and keeps polling, 4 shows the card list and stops polling, and 5
     * shows a toast and keeps polling.
     */
    private void pollPayStatus(int qrCodeId, String qrCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(qrCodeId), qrCode}, this, changeQuickRedirect, false, "4f2deec8f95d3afa7b7cad15128b6653", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(qrCodeId), qrCode}, this, changeQuickRedirect, false, "4f2deec8f95d3afa7b7cad15128b6653", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        QrLogger.logDebug("[tick] - 开关：" + this.tickEnabled + "  qrCodeId:" + qrCodeId + " qrCode:" + qrCode);
        // Skips the request when there is no network, when an earlier request is still open
        // (tickEnabled is false), or when the code is empty; nothing changes on a skip.
        if (!DeviceUtils.isNetworkConnected() || !this.tickEnabled || TextUtils.isEmpty(qrCode)) {
            QrLogger.logDebug("[tick] - 不符合请求条件,退出");
            return;
        }
        // Cleared before the request so that overlapping ticks cannot start a second one; each
        // branch that should keep polling sets it back.
        this.tickEnabled = false;
        this.payStatusCallback = new DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestSuccess(int id, Object result) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), result}, this, changeQuickRedirect, false, "f48d418b601aa91630c9bdc57fef1c5e", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(id), result}, this, changeQuickRedirect, false, "f48d418b601aa91630c9bdc57fef1c5e", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
                    return;
                }
                try {
                    if (result != null && (result instanceof QRPayStatus)) {
                        QRPayStatus payStatus = (QRPayStatus) result;
                        QrLogger.logDebug("[pageActionType] - " + payStatus.pageActionType);
                        // Event 220 is reported for every type except 2 and 3, unknown types
                        // included.
                        if (payStatus.pageActionType != 2 && payStatus.pageActionType != 3) {
                            ActionLogger.reportEventWithDetail(220, String.valueOf(qrCode));
                        }
                        // Type 1 clears selectedBankInfo and leaves tickEnabled false, so
                        // checkPayState stops polling until a reload. Without a host context,
                        // nothing in this branch runs.
                        if (payStatus.pageActionType == 1) {
                            Context context = QRMainPresenter.this.view.getHostContext();
                            if (context != null) {
                                QRMainPresenter.this.view.hideProgress();
                                QRMainPresenter.this.selectedBankInfo = null;
                                QRWebViewActivity.open(context, payStatus.jumpUrl);
                                QrLogger.logDebug("jumpUrl = " + payStatus.jumpUrl);
                                EventReporter.reportPv("quickpassbiz_qrcode_payresult", 0L, 2044);
                                ActionLogger.reportEvent(222);
                            }
                        } else if (payStatus.pageActionType == 2) {
                            QRMainPresenter.this.tickEnabled = true;
                        } else if (payStatus.pageActionType == 3) {
                            QRMainPresenter.this.view.showProgress();
                            QRMainPresenter.this.tickEnabled = true;
                        } else if (payStatus.pageActionType == 4) {
                            QRMainPresenter.this.view.hideProgress();
                            List<QRBankInfo> cards = payStatus.userBankcardList;
                            QRMainPresenter.this.view.showBankcards(cards, payStatus.pageActionMsg);
                            QRMainPresenter.this.tickEnabled = false;
                            QRMainPresenter.this.selectedBankInfo = null;
                            ActionLogger.reportEventWithDetail(211, String.valueOf(payStatus.pageActionType));
                        } else if (payStatus.pageActionType == 5) {
                            try {
                                QRMainPresenter.this.view.hideProgress();
                                QRMainPresenter.this.tickEnabled = true;
                                Context hostContext = QRMainPresenter.this.view.getHostContext();
                                if ((hostContext instanceof Activity) && !((Activity) hostContext).isFinishing()) {
                                    new PassportToast((Activity) hostContext, payStatus.pageActionMsg, -1).show();
                                }
                            } catch (Exception e) {
                                QrLogger.logError(e.getMessage());
                                EventReporter.logException(QRMainPresenter.class, e);
                            }
                        }
                    }
                } catch (Throwable e2) {
                    // Any error while handling the reply re-enables polling, so the next tick can
                    // retry.
                    QRMainPresenter.this.tickEnabled = true;
                    QrLogger.logThrowable(e2);
                    EventReporter.logException(QRMainPresenter.class, e2);
                }
            }

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestFinal(int id) {
            }

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestStart(int id) {
            }

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestException(int id, Exception e) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), e}, this, changeQuickRedirect, false, "e1a259d8c142cf1a22b6815beecebc39", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(id), e}, this, changeQuickRedirect, false, "e1a259d8c142cf1a22b6815beecebc39", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
                    return;
                }
                // A failed request re-enables polling, so the next tick retries.
                QRMainPresenter.this.tickEnabled = true;
                QrLogger.logThrowable(e);
            }
        };
        // Request id 3; the reply goes to payStatusCallback.
        QrErrorHandler.getInstance().create(QRRequestService.class, this.payStatusCallback, 3).getPayStatus(qrCodeId, qrCode);
    }

    /**
     * Listener of payStatusTimer. It polls only when QRPayManager is configured, the timer still
     * exists (onBackPressed sets it to null), and a card with a code is selected.
     */
    private void checkPayState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "416851cabb34b96f600eedef9c17df48", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "416851cabb34b96f600eedef9c17df48", new Class[0], Void.TYPE);
            return;
        }
        QrLogger.logDebug("[tick] - pay state result");
        if (QRPayManager.isConfigured() && this.payStatusTimer != null && this.selectedBankInfo != null) {
            pollPayStatus(this.selectedBankInfo.qrCodeId, this.selectedBankInfo.qrCode);
        }
    }

    /**
     * Listener of refreshTimer. It reloads the code only when QRPayManager is configured, the
     * timer still exists, and paused is true.
     */
    private void checkQrUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef458771632ee3e81f866d0d693a7915", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef458771632ee3e81f866d0d693a7915", new Class[0], Void.TYPE);
            return;
        }
        QrLogger.logDebug("[tick] - QRcode update" + this.paused);
        if (QRPayManager.isConfigured() && this.refreshTimer != null && this.paused) {
            refresh();
        }
    }

    @Override // com.meituan.android.quickpass.qrcode.VoidCallback
    public void onComplete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c4f956c5f3832334f14348ce0f37f5d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c4f956c5f3832334f14348ce0f37f5d", new Class[0], Void.TYPE);
            return;
        }
        // Creates what the rest of the class uses: the content resolver for the screenshot
        // observer and the onPause hook, the close-page receiver, and both timers. It has to run
        // before the onPause hook, because that hook's registration and timer starts use these
        // objects.
        final Context context = this.view.getHostContext();
        this.contentResolver = context.getContentResolver();
        // Progress stays visible from here until initPage, a failed load path, or the
        // not-configured branch hides it.
        this.view.showProgress();
        this.localReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.BroadcastReceiver
            public void onReceive(Context receiverContext, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{receiverContext, intent}, this, changeQuickRedirect, false, "4382fcc905b92aa7e4c32832f9803ee7", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{receiverContext, intent}, this, changeQuickRedirect, false, "4382fcc905b92aa7e4c32832f9803ee7", new Class[]{Context.class, Intent.class}, Void.TYPE);
                    return;
                }
                QrLogger.logDebug("close QR page");
                // Only an intent whose action is exactly "close_qrcode_page" finishes the host,
                // and only while the host is an Activity that is not already finishing.
                if (intent != null && !TextUtils.isEmpty(intent.getAction()) && "close_qrcode_page".equals(intent.getAction())) {
                    Context hostContext = QRMainPresenter.this.view.getHostContext();
                    if ((hostContext instanceof Activity) && !((Activity) hostContext).isFinishing()) {
                        ((Activity) hostContext).finish();
                    }
                }
            }
        };
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // The receiver is registered through LocalBroadcastManager, which delivers only broadcasts
        // sent inside this app's process; onBackPressed unregisters it.
        localBroadcastManager.registerReceiver(localReceiver, new IntentFilter("close_qrcode_page"));
        // Both timers are created here but not started. The onPause hook starts them, and initPage
        // sets their intervals from the page data.
        this.refreshTimer = QrCodeTimer.create(true).withListener(() -> checkQrUpdate());
        this.payStatusTimer = QrCodeTimer.create(true).withListener(() -> checkPayState());
        // The entry report goes out before the configured check, so users who are not configured
        // are counted too.
        reportEntry(this.view.getEntryBrightness());
        // When QRPayManager is not configured, the host gets error 401 through the configured
        // callback, the code life is set to 1, and the method returns before the banner request. A
        // failure in the callback is reported but does not stop these steps.
        if (!QRPayManager.isConfigured()) {
            try {
                EventReporter.reportPv("quickpassbiz_qrcode_loginalert", 0L, 2000);
                ActionLogger.reportEvent(241);
                QRPayManager.getCallback().showError((Activity) context, 401, "");
            } catch (Exception e) {
                QrLogger.logThrowable(e);
                EventReporter.logException(QRMainPresenter.class, e);
            }
            this.view.setQrCodeLife(1);
            this.view.hideProgress();
            QrLogger.logDebug("未登录状态进入二维码页面");
            return;
        }
        // Only configured users reach the banner request; the onPause hook loads the QR code
        // itself.
        loadBanner();
    }

    @Override // com.meituan.android.quickpass.qrcode.index.QRMainContract
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "dfced02863816866690ca7532bde3fd1", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "dfced02863816866690ca7532bde3fd1", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Bind-card result from the dialog flow. Result code 10 dismisses and drops the bind
        // dialog and reports 2018 and 236; any other code reports 2019 and 237 and keeps the
        // dialog.
        if (requestCode == this.bindCardRequestCode) {
            if (resultCode == 10) {
                if (this.bindCardDialog != null && this.bindCardDialog.isShowing()) {
                    this.bindCardDialog.dismiss();
                    this.bindCardDialog = null;
                }
                EventReporter.reportPv("quickpassbiz_qrcode_bingcardpage", 0L, 2018);
                ActionLogger.reportEvent(236);
            } else {
                EventReporter.reportPv("quickpassbiz_qrcode_bingcardpage", 0L, 2019);
                ActionLogger.reportEvent(237);
            }
        } else if (requestCode == this.passwordRequestCode) {
            // Set before the branch, so the next onPause hook reloads the code whether the check
            // passed or not.
            this.pendingLoad = true;
            // An empty token is still stored and refresh still runs;
            // only the reported event differs. Any other result finishes the page.
            if (resultCode == Activity.RESULT_OK) {
                // The token is stored for loadOnlineQrCode, which sends it once and then clears
                // it.
                String passwordToken = data.getStringExtra("password_token");
                QrLogger.logDebug("password_token " + (TextUtils.isEmpty(passwordToken) ? "empty" : "***"));
                if (TextUtils.isEmpty(passwordToken)) {
                    EventReporter.reportPv("quickpassbiz_qrcode_password", 0L, 2013);
                    ActionLogger.reportEvent(228);
                } else {
                    EventReporter.reportPv("quickpassbiz_qrcode_password", 0L, 2015);
                    ActionLogger.reportEvent(230);
                }
                this.passwordToken = passwordToken;
                refresh();
            } else {
                EventReporter.reportPv("quickpassbiz_qrcode_password", 0L, 2014);
                ActionLogger.reportEvent(229);
                ((Activity) this.view.getHostContext()).finish();
            }
        } else if (requestCode == this.emendCardRequestCode) {
            // Emend result code 10 dismisses the emend dialog, ends loading, shows the push guide,
            // and lets handleBankcardResult record the chosen card for the next onPause hook.
            if (resultCode == 10) {
                if (this.emendCardDialog != null && this.emendCardDialog.isShowing()) {
                    this.emendCardDialog.dismiss();
                    this.emendCardDialog = null;
                }
                this.view.setLoading(false);
                this.view.showPushGuide();
                handleBankcardResult(data);
                EventReporter.reportPv("quickpassbiz_qrcode_emendbankcardpage", 0L, 2020);
                ActionLogger.reportEvent(232);
            } else {
                EventReporter.reportPv("quickpassbiz_qrcode_emendbankcardpage", 0L, 2021);
                ActionLogger.reportEvent(233);
            }
        } else if (requestCode == this.bindCardAltRequestCode) {
            // Bind-card result after result type 5. No dialog is dismissed, but result code 10
            // records the card in the same way as an emend result.
            if (resultCode == 10) {
                handleBankcardResult(data);
                EventReporter.reportPv("quickpassbiz_qrcode_bingcardpage", 0L, 2018);
                ActionLogger.reportEvent(236);
            } else {
                EventReporter.reportPv("quickpassbiz_qrcode_bingcardpage", 0L, 2019);
                ActionLogger.reportEvent(237);
            }
        }
    }

    @Override // com.meituan.android.quickpass.qrcode.index.QRMainContract
    public void onPayResult(int resultType, String bankcardID, String tip) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resultType), bankcardID, tip}, this, changeQuickRedirect, false, "882a2c01b0ac4e5e4480484d866898b4", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resultType), bankcardID, tip}, this, changeQuickRedirect, false, "882a2c01b0ac4e5e4480484d866898b4", new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        // Routes a business result. Types 3 and 5 open the bind-card web page with different
        // request codes, type 4 opens the emend page for bankcardID, and types 1 and 2 start
        // password verification; any other type does nothing.
        QrLogger.logDebug("[业务结果返回] - type=" + resultType + " bankcardID=" + bankcardID + " msg=" + tip);
        try {
            Activity activity = (Activity) this.view.getHostContext();
            if (resultType == 3) {
                QRWebViewActivity.openForResult(activity, QRPayManager.getBindCardUrl(false), this.bindCardRequestCode);
                EventReporter.reportPv("quickpassbiz_qrcode_bingcardpage", 0L, 2000);
                ActionLogger.reportEvent(235);
            } else if (resultType != 1 && resultType != 2) {
                if (resultType == 4) {
                    // The card id is appended unencoded as bank_card after the URL from
                    // getBindCardUrl(true); a null id appends the text "null".
                    QRWebViewActivity.openForResult(activity, QRPayManager.getBindCardUrl(true) + "&bank_card=" + bankcardID, this.emendCardRequestCode);
                    EventReporter.reportPv("quickpassbiz_qrcode_emendbankcardpage", 0L, 2000);
                    ActionLogger.reportEvent(231);
                } else if (resultType == 5) {
                    ActionLogger.reportEvent(208);
                    QRWebViewActivity.openForResult(activity, QRPayManager.getBindCardUrl(false), this.bindCardAltRequestCode);
                    EventReporter.reportPv("quickpassbiz_qrcode_bingcardpage", 0L, 2000);
                    ActionLogger.reportEvent(235);
                }
            } else {
                // Types 1 and 2 clear pendingLoad, so the onPause hook does not reload while
                // verification is pending; the password branch of onActivityResult sets it again.
                this.pendingLoad = false;
                // The tip is URL-encoded into pagesubtip so that spaces or symbols keep the query
                // intact. setPackage keeps the view intent inside this app.
                Uri passwordUri = Uri.parse("examplepay://auth/verifypassword?partner_id=YOUR_PARTNER_ID&merchant_no=YOUR_PARTNER_ID&pagetype=2&pagesubtip=" + Uri.encode(tip));
                Intent passwordIntent = new Intent("android.intent.action.VIEW", passwordUri);
                passwordIntent.setPackage(activity.getPackageName());
                activity.startActivityForResult(passwordIntent, this.passwordRequestCode);
                EventReporter.reportPv("quickpassbiz_qrcode_password", 0L, 2000);
                ActionLogger.reportEvent(225);
            }
        } catch (Exception e) {
            QrLogger.logThrowable(e);
            EventReporter.logException(QRMainPresenter.class, e);
        }
    }

    @Override // com.meituan.android.quickpass.qrcode.index.QRMainContract
    public void onQrCodeChanged(String bankcardID) {
        if (PatchProxy.isSupport(new Object[]{bankcardID}, this, changeQuickRedirect, false, "e4c924f0313e0cdf05371951ffb6a164", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bankcardID}, this, changeQuickRedirect, false, "e4c924f0313e0cdf05371951ffb6a164", new Class[]{String.class}, Void.TYPE);
        } else {
            // A code change from the view chooses the card with chooseType "0".
            chooseBankcard(bankcardID, "0");
        }
    }

    // 切换默认银行卡，chooseType 随埋点上报
    public void chooseBankcard(final String id, final String chooseType) {
        if (PatchProxy.isSupport(new Object[]{id, chooseType}, this, changeQuickRedirect, false, "ad5f32971577993a17f89b28b51f3b96", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, chooseType}, this, changeQuickRedirect, false, "ad5f32971577993a17f89b28b51f3b96", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // An empty id stops here. The id must also parse as a long, or the error is reported and
        // nothing changes: "12" gives 12, while "abc" returns early.
        if (TextUtils.isEmpty(id)) {
            QrLogger.logError("QRMainPresenter -> chooseBankcard() -> bankcardID is null");
            return;
        }
        QrLogger.logDebug("chooseBankcard() -> bankcardID is " + id);
        long bankcardId = 0;
        try {
            bankcardId = Long.parseLong(id);
        } catch (Exception e) {
            QrLogger.logThrowable(e);
            EventReporter.logException(QRMainPresenter.class, e);
            return;
        }
        // Without a network, the card is marked default in the stored list and the code is
        // reloaded; with no network, the reload builds the code from that list.
        if (!DeviceUtils.isNetworkConnected()) {
            markDefaultBankcard(id);
            refresh();
            ActionLogger.reportEvent(104);
            return;
        }

        // With a network, the server changes the default card; the request uses id 1.
        this.view.showProgress();
        this.changeBankcardCallback = new DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestSuccess(int requestCode, Object result) {
                if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "455fd1ae50cadc8dff4f9ae3bb0782d0", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "455fd1ae50cadc8dff4f9ae3bb0782d0", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
                    return;
                }
                try {
                    if (result != null && (result instanceof QRBankInfo)) {
                        // On success the card is shown, the code is reloaded, and the stored list
                        // is updated to match. The report detail is JSON with the current
                        // pageActionType, or "0" without page data, and chooseType, for example
                        // {"qrpage_action_type":"0","backcard_status":"3"} after an emend.
                        QRBankInfo bankcard = (QRBankInfo) result;
                        bankcard.isEnable = true;
                        QRMainPresenter.this.view.showBankcard(bankcard);
                        QRMainPresenter.this.refresh();
                        QRMainPresenter.this.markDefaultBankcard(bankcard.bankcardId);
                        JSONObject reportData = new JSONObject();
                        reportData.put("qrpage_action_type",
                                QRMainPresenter.this.pageInfo != null ? String.valueOf(QRMainPresenter.this.pageInfo.pageActionType) : "0");
                        reportData.put("backcard_status",
                                chooseType);
                        ActionLogger.reportEventWithDetail(209, reportData.toString());
                    }
                } catch (Throwable e2) {
                    // Progress is hidden only when an error occurs here; the success path leaves
                    // that to the reload it starts.
                    QRMainPresenter.this.view.hideProgress();
                    QrLogger.logThrowable(e2);
                    EventReporter.logException(QRMainPresenter.class, e2);
                }
            }

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestFinal(int requestCode) {
            }

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestStart(int requestCode) {
            }

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestException(int requestCode, Exception exception) {
                if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, "8cd569eb0c9d8c8715413aa3f57924b7", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, "8cd569eb0c9d8c8715413aa3f57924b7", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
                    return;
                }
                try {
                    // A failed request hides progress and shows the network error toast on an
                    // activity that is not finishing; the default card stays as it was.
                    QRMainPresenter.this.view.hideProgress();
                    Context context = QRMainPresenter.this.view.getHostContext();
                    if ((context instanceof Activity) && !((Activity) context).isFinishing()) {
                        new PassportToast((Activity) context, context.getString(R.string.quickpass_qr_network_error), -1).show();
                    }
                } catch (Exception inner) {
                    QrLogger.logError(inner.getMessage());
                    EventReporter.logException(QRMainPresenter.class, exception);
                }
            }
        };
        QrErrorHandler.getInstance().create(QRRequestService.class, this.changeBankcardCallback, 1).changeDefaultBankcard(bankcardId);
    }

    public void loadQrCodeSource(boolean onlineFirst) {
        if (PatchProxy.isSupport(new Object[]{new Byte(onlineFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0492ddba2867f4dce366af6f46e3980a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(onlineFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0492ddba2867f4dce366af6f46e3980a", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Starts the load-timing event, then picks the source by network state alone: the server
        // when connected, stored data otherwise.
        EventReporter.beginEvent(QRMainActivity.class.getName());
        if (DeviceUtils.isNetworkConnected()) {
            QrLogger.logDebug("[有网络]，尝试获取在线二维码");
            loadOnlineQrCode();
        } else {
            QrLogger.logDebug("[无网络]，尝试加载离线二维码");
            loadOfflineQrCode();
        }
    }

    @Override // com.meituan.android.quickpass.qrcode.index.QRMainContract
    public boolean applyPageInfo(QRPageInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "754bda460a079985110c6d4e9ec7cb60", 4611686018427387904L, new Class[]{QRPageInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "754bda460a079985110c6d4e9ec7cb60", new Class[]{QRPageInfo.class}, Boolean.TYPE)).booleanValue();
        }
        // Returns true only when this is not the first launch, at least two cards have an id other
        // than "1", and a top button has type 7. Cards ["1","8","9"] with button types [2,7] give
        // true, a single such card gives false, and null info gives false.
        if (info != null && !QRPayManager.isFirstLaunch()) {
            List<QRBankInfo> list = info.userBankcardList;
            int validBankcardCount = 0;
            if (!ListUtils.isEmpty(list)) {
                for (QRBankInfo bankInfo : list) {
                    if (!"1".equals(bankInfo.bankcardId)) {
                        validBankcardCount++;
                    }
                }
            }
            List<QRButtonInfo> buttons = info.pageTopButtons;
            boolean hasSign = false;
            if (!ListUtils.isEmpty(buttons)) {
                Iterator<QRButtonInfo> iterator = buttons.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().type == 7) {
                        hasSign = true;
                        break;
                    }
                }
            }
            return validBankcardCount >= 2 && hasSign;
        }
        return false;
    }

    @Override // com.meituan.android.quickpass.qrcode.index.QRMainContract
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67cc0897f333e41e173c1a2943d21b2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67cc0897f333e41e173c1a2943d21b2c", new Class[0], Void.TYPE);
        } else {
            // refresh calls reloadQrCode(false), which also re-enables polling.
            reloadQrCode(false);
        }
    }

    /**
     * Applies page data to the view. pageActionType -2 and -1 return right after their branch,
     * before the timers and the code are set, while the other types go on to the shared steps
     * below. Errors anywhere are logged, and the steps already applied stay applied.
     */
    public void initPage(QRPageInfo pageInfo) {
        if (PatchProxy.isSupport(new Object[]{pageInfo}, this, changeQuickRedirect, false, "645ef1252ad6f807c3b2a666d405942e", 4611686018427387904L, new Class[]{QRPageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageInfo}, this, changeQuickRedirect, false, "645ef1252ad6f807c3b2a666d405942e", new Class[]{QRPageInfo.class}, Void.TYPE);
            return;
        }
        try {
            // Null page data is logged and ignored, and progress stays as it was.
            if (pageInfo == null) {
                QrLogger.logDebug("[初始化] - init() - 0：info 对象为空");
                return;
            }
            EventReporter.addEvent(QRMainActivity.class.getName(), 2);
            this.view.hideProgress();
            this.view.showScanHint();
            QrLogger.logDebug("[初始化] - pageActionType = " + pageInfo.pageActionType);
            Activity activity = (Activity) this.view.getHostContext();
            switch (pageInfo.pageActionType) {
                // -2 shows error status 3 with the server message and returns.
                case -2:
                    this.view.showStatus(3, pageInfo.pageActionMsg);
                    return;
                // -1 opens iEntranceUrl and finishes the page when the URL is set; with no URL the
                // method returns and nothing is shown.
                case -1:
                    if (!TextUtils.isEmpty(pageInfo.iEntranceUrl)) {
                        EventReporter.reportPv("quickpassbiz_qrcode_webpage", 0L, 2000);
                        ActionLogger.reportEvent(206);
                        QRWebViewActivity.open(activity, pageInfo.iEntranceUrl);
                        activity.finish();
                        return;
                    }
                    return;
                case 0:
                    // 0 shows the push notice dialog only when pushOpenStatus is 1 and
                    // QRPayManager.isQrCodeEnabled returns false; saveBoolean(true) is called
                    // before the dialog is shown.
                    if (pageInfo.pushOpenStatus == 1 && !QRPayManager.isQrCodeEnabled()) {
                        QRPayManager.saveBoolean(true);
                        ((CustomDialog) new CustomDialog.CustomDialogBuilder(activity).setMessage(pageInfo.pushOpenNotice).setLeftButton(activity.getString(R.string.quickpass_qr_dialog_commit), clickedDialog -> releaseDialog(clickedDialog)).setCancelable(true).setCanceledOnTouchOutside(true).build()).show();
                    }
                    break;
                // Type 1 has no break: it reports its own events, then the type 2 events, then
                // starts password verification through onPayResult.
                case 1:
                    EventReporter.reportPv("quickpassbiz_qrcode_password", 0L, 2011);
                    ActionLogger.reportEvent(226);
                case 2:
                    EventReporter.reportPv("quickpassbiz_qrcode_password", 0L, 2012);
                    ActionLogger.reportEvent(227);
                    onPayResult(pageInfo.pageActionType, null, pageInfo.pageActionMsg);
                    break;
                case 3:
                    // 3 skips when the bind dialog is already showing. Otherwise it builds a
                    // dialog that cannot be cancelled, with back (finish), bind (onPayResult) and
                    // supported-banks link buttons, and keeps it in bindCardDialog.
                    if (this.bindCardDialog != null && this.bindCardDialog.isShowing()) {
                        break;
                    }
                    CustomDialog bindDialog = (CustomDialog) new CustomDialog.CustomDialogBuilder(activity).setMessage(pageInfo.pageActionMsg).setLeftButton(activity.getString(R.string.quickpass_qr_dialog_back), clickedDialog -> finishActivity(activity, clickedDialog)).setRightButton(activity.getString(R.string.quickpass_qr_dialog_to_bind), clickedDialog -> handleBindCardDialog(pageInfo, clickedDialog)).setTitleVisible(false).setLinkText(activity.getString(R.string.quickpass_qr_sport_bank)).setLinkClickListener(clickedDialog -> openBankPage(activity, clickedDialog)).setCancelable(false).setCanceledOnTouchOutside(false).setButtonStyle(BaseDialog.ButtonStyle.DIFF).build();
                    bindDialog.show();
                    this.bindCardDialog = bindDialog;
                    EventReporter.reportPv("quickpassbiz_qrcode_bindcardalert", 0L, 2000);
                    ActionLogger.reportEvent(238);
                    break;
                case 4:
                    // For 4, only enabled, unsigned cards whose id is not "1" count. With none the
                    // page shows status 3; otherwise the full card list goes to the view.
                    List<QRBankInfo> unsignList = new ArrayList<>();
                    if (!ListUtils.isEmpty(pageInfo.userBankcardList)) {
                        for (QRBankInfo bankInfo : pageInfo.userBankcardList) {
                            if (bankInfo.isEnable && !bankInfo.isSign && !TextUtils.equals("1", bankInfo.bankcardId)) {
                                unsignList.add(bankInfo);
                            }
                        }
                    }
                    if (unsignList.size() == 0) {
                        this.view.showStatus(3, "无转签银行卡");
                        QrLogger.logError("[初始化] - 错误：无需要转签的卡");
                        EventReporter.logMessage(QRMainPresenter.class, "[初始化] - 错误：无需要转签的卡");
                        break;
                    } else {
                        this.view.updateBankcards(pageInfo.userBankcardList, pageInfo.pageActionMsg);
                        EventReporter.reportPv("quickpassbiz_qrcode_emendbankcardalert", 0L, 2000);
                        ActionLogger.reportEvent(234);
                        break;
                    }
                default:
                    break;
            }
            // A positive qrCodeLife sets the refresh interval and restarts the timer; zero or a
            // negative value leaves the timer as it was.
            if (pageInfo.qrCodeLife > 0) {
                this.refreshTimer.setInterval(pageInfo.qrCodeLife);
                this.refreshTimer.restart();
            }
            if (!ListUtils.isEmpty(pageInfo.querySteps)) {
                List<Long> query = new ArrayList<>();
                // Only positive steps are kept, so [0, 2, -1, 5] gives [2, 5]; if none remain, the
                // pay timer is left untouched.
                for (int step : pageInfo.querySteps) {
                    if (step > 0) {
                        query.add(Long.valueOf(step));
                    }
                }
                if (query.size() > 0) {
                    this.payStatusTimer.setIntervals(query);
                    this.payStatusTimer.restart();
                }
            }
            this.view.showMessage(pageInfo.pageTitle);
            // Type 0 shows the code from the page data, and an empty code sets life 1. The other
            // types show the code text the view already holds, passing true to showNotice.
            if (pageInfo.pageActionType == 0) {
                if (!TextUtils.isEmpty(pageInfo.qrCode)) {
                    this.view.showNotice(pageInfo.qrCode, false);
                    this.view.showPageAction(pageInfo.qrCode);
                } else {
                    QrLogger.logError("[初始化] - 错误：二维码为空");
                    this.view.setQrCodeLife(1);
                }
            } else {
                String qrCode = this.view.getQrCodeText();
                this.view.showNotice(qrCode, true);
                this.view.showPageAction(qrCode);
            }
            this.view.showTopButtons(pageInfo.pageBottomButtons);
            this.view.setPushOpen(!ListUtils.isEmpty(pageInfo.pageTopButtons));
            QRBankInfo bankcardInfo = null;
            // The loop does not break, so the last card flagged default wins; with none flagged,
            // QRBankInfo.getDefaultBackcard is shown.
            if (!ListUtils.isEmpty(pageInfo.userBankcardList)) {
                for (QRBankInfo bankInfo3 : pageInfo.userBankcardList) {
                    if (bankInfo3.isDefault) {
                        bankcardInfo = bankInfo3;
                    }
                }
            }
            if (bankcardInfo == null) {
                bankcardInfo = QRBankInfo.getDefaultBackcard();
            }
            this.view.showBankcard(bankcardInfo);
            // onResume recomputes from this.pageInfo whether the buttons are enabled.
            onResume();
            // Refreshing is allowed only when customPaySettingsPower is 1.
            this.view.setRefreshable(pageInfo.customPaySettingsPower == 1);
            // A fault in the page data is applied after the steps above.
            if (pageInfo.fault != null) {
                handleFault(pageInfo.fault);
            }
            EventReporter.addEvent(QRMainActivity.class.getName(), 3);
            EventReporter.sendEvent(QRMainActivity.class.getName());
            QrLogger.logDebug("[初始化] - init()，顺利完成");
        } catch (Throwable th) {
            QrLogger.logError("[初始化] - init()，发生异常，异常信息:\n" + Log.getStackTraceString(th));
            EventReporter.logException(QRMainPresenter.class, th);
        }
    }

    /**
     * Loads the code, then re-enables pay-status polling, which a type 1 or 4 reply, an unknown
     * type, or a suspend fault may have left off.
     */
    public void reloadQrCode(boolean onlineFirst) {
        if (PatchProxy.isSupport(new Object[]{new Byte(onlineFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1ad2b192155e1581afb8ed3c1635ded8", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(onlineFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1ad2b192155e1581afb8ed3c1635ded8", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        loadQrCodeSource(onlineFirst);
        this.tickEnabled = true;
    }

    @Override // com.meituan.android.quickpass.qrcode.index.QRMainContract
    public List<QRButtonInfo> getButtons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a157a8c996c229671deaf888ba4ae12a", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a157a8c996c229671deaf888ba4ae12a", new Class[0], List.class);
        }
        // The default buttons are used without a network, before page data exists, or when the
        // server sent no top buttons.
        if (!DeviceUtils.isNetworkConnected() || this.pageInfo == null || ListUtils.isEmpty(this.pageInfo.pageTopButtons)) {
            return ButtonInfoProvider.getDefaultButtons();
        }
        return this.pageInfo.pageTopButtons;
    }

    @Override // com.meituan.android.quickpass.qrcode.index.QRMainContract
    public List<QRBankInfo> getBankcards() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97b1d458435e30dfd99d00fd2444ef20", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97b1d458435e30dfd99d00fd2444ef20", new Class[0], List.class);
        }
        // Without a network, or without server cards, the stored list is used. If no stored card
        // is default, the first one is flagged, even when its id is "1": stored flags [false,
        // false] come back as [true, false].
        if (!DeviceUtils.isNetworkConnected() || this.pageInfo == null || ListUtils.isEmpty(this.pageInfo.userBankcardList)) {
            List<QRBankInfo> bankcardList = QRPayManager.loadBankList();
            if (!ListUtils.isEmpty(bankcardList)) {
                boolean hasDefault = false;
                Iterator<QRBankInfo> iterator = bankcardList.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    } else if (iterator.next().isDefault) {
                        hasDefault = true;
                        break;
                    }
                }
                if (!hasDefault) {
                    bankcardList.get(0).isDefault = true;
                }
            }
            return bankcardList;
        }
        return this.pageInfo.userBankcardList;
    }

    @Override // com.meituan.android.quickpass.qrcode.index.QRMainContract
    public QRLoopPayInfo getLoopPayInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a05a46a2017126a22a196673fed9d159", 4611686018427387904L, new Class[0], QRLoopPayInfo.class)) {
            return (QRLoopPayInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a05a46a2017126a22a196673fed9d159", new Class[0], QRLoopPayInfo.class);
        }
        // Without page data or cards, the empty info is returned and customPaySettingsPower is not
        // copied.
        QRLoopPayInfo info = QRLoopPayInfo.newEmpty();
        if (this.pageInfo == null || ListUtils.isEmpty(this.pageInfo.userBankcardList)) {
            return info;
        }
        info.customPaySettingsPower = this.pageInfo.customPaySettingsPower;
        List<QRBankInfo> bankcardList = (List) DeviceUtils.deepCopy(this.pageInfo.userBankcardList);
        if (!ListUtils.isEmpty(bankcardList)) {
            // The loop stops after the first card with id "1" is removed from the list returned by
            // DeviceUtils.deepCopy, so at most one such card is dropped before the rest are added.
            Iterator<QRBankInfo> iterator = bankcardList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                } else if ("1".equals(iterator.next().bankcardId)) {
                    iterator.remove();
                    break;
                }
            }
        }
        info.bankcardList.addAll(bankcardList);
        return info;
    }

    @Override // com.meituan.android.quickpass.qrcode.index.QRMainContract
    public QRPageInfo getPageInfo() {
        return this.pageInfo;
    }

    @Override // com.meituan.android.quickpass.qrcode.index.QRMainContract
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd1e0d9b7dd9364b711c788bcedd81cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd1e0d9b7dd9364b711c788bcedd81cc", new Class[0], Void.TYPE);
            return;
        }
        // Without page data the buttons keep their state; an error in applyPageInfo is only
        // logged.
        QRPageInfo info = this.pageInfo;
        if (info == null) {
            return;
        }
        try {
            this.view.setButtonsEnabled(applyPageInfo(info));
        } catch (Exception e) {
            QrLogger.logThrowable(e);
        }
    }

    @Override // com.meituan.android.quickpass.qrcode.index.QRMainContract
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21086276a833a8b2bd2d33af5960f8ef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21086276a833a8b2bd2d33af5960f8ef", new Class[0], Void.TYPE);
            return;
        }
        try {
            // One load path runs per call. The first hook loads the code; after that, a pending
            // emend result chooses its card with chooseType "3", and otherwise pendingLoad
            // reloads. After an emend reply with bankCardID "42", the hook calls
            // chooseBankcard("42", "3") and resets the id to "".
            if (this.firstLoad) {
                this.firstLoad = false;
                loadQrCodeSource(true);
            } else if (this.pendingEmendResult) {
                this.pendingEmendResult = false;
                chooseBankcard(this.bankCardId, "3");
                this.bankCardId = "";
            } else if (this.pendingLoad) {
                reloadQrCode(true);
            }
            // Descendant notification is on, so per-image uris reach the observer as well as the
            // table uri. The timers start here on each call, and onScanClick stops them.
            this.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this.screenshotObserver);
            this.refreshTimer.start();
            this.payStatusTimer.start();
        } catch (Exception e) {
            QrLogger.logThrowable(e);
            EventReporter.logException(QRMainPresenter.class, e);
        }
    }

    @Override // com.meituan.android.quickpass.qrcode.index.QRMainContract
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b23cd58f170883e3e12e36147a9d1130", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b23cd58f170883e3e12e36147a9d1130", new Class[0], Void.TYPE);
        } else {
            // Lets checkQrUpdate refresh the code; onRetry clears the flag again.
            this.paused = true;
        }
    }

    @Override // com.meituan.android.quickpass.qrcode.index.QRMainContract
    public void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ce015745ab175195ff715be05ac1694", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ce015745ab175195ff715be05ac1694", new Class[0], Void.TYPE);
        } else {
            this.paused = false;
        }
    }

    @Override // com.meituan.android.quickpass.qrcode.index.QRMainContract
    public void onScanClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42d374bf3e4f114700e24eaab4f4356e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42d374bf3e4f114700e24eaab4f4356e", new Class[0], Void.TYPE);
            return;
        }
        try {
            // Undoes the observer registration and timer starts of the onPause hook; errors are
            // logged and reported.
            this.contentResolver.unregisterContentObserver(this.screenshotObserver);
            this.refreshTimer.stop();
            this.payStatusTimer.stop();
        } catch (Exception e) {
            QrLogger.logThrowable(e);
            EventReporter.logException(QRMainPresenter.class, e);
        }
    }

    @Override // com.meituan.android.quickpass.qrcode.index.QRMainContract
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa6d3f787325a1cb17a1ccebd6e54869", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa6d3f787325a1cb17a1ccebd6e54869", new Class[0], Void.TYPE);
            return;
        }
        // Releases the receiver and both timers and sets them to null. The null checks make later
        // calls do nothing, and checkPayState and checkQrUpdate stop acting once the timers are
        // null.
        if (this.localBroadcastManager != null) {
            this.localBroadcastManager.unregisterReceiver(this.localReceiver);
            this.localBroadcastManager = null;
            this.localReceiver = null;
        }
        if (this.payStatusTimer != null) {
            this.payStatusTimer.release();
            this.payStatusTimer = null;
        }
        if (this.refreshTimer != null) {
            this.refreshTimer.release();
            this.refreshTimer = null;
        }
        QrLogger.logDebug("[销毁] - " + QRMainPresenter.class.getName());
    }

    public void loadOnlineQrCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59291158e1c20acaf9a3732db1a604ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59291158e1c20acaf9a3732db1a604ca", new Class[0], Void.TYPE);
            return;
        }
        // The password token is sent once: a non-empty token is cleared right after it is read, so
        // later loads send "". A null token is sent as "".
        String token = TextUtils.isEmpty(this.passwordToken) ? "" : this.passwordToken;
        if (!TextUtils.isEmpty(token)) {
            this.passwordToken = "";
        }
        ActivityErrorListener errorListener = new ActivityErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestSuccess(int id, Object result) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), result}, this, changeQuickRedirect, false, "21d6ee944f2836e612e86b6e91901b51", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(id), result}, this, changeQuickRedirect, false, "21d6ee944f2836e612e86b6e91901b51", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
                    return;
                }
                QrLogger.logDebug("[在线数据-接口成功]");
                // A null or wrong-type reply sets code life 1 and stops, and pageInfo keeps its
                // old value.
                if (result == null || !(result instanceof QRPageInfo)) {
                    QrLogger.logDebug(new StringBuilder().append("[在线数据]，无法QRPageInfo, 实际类型为:").append(result == null ? "对象为空" : result.getClass().getName()).toString());
                    QRMainPresenter.this.view.setQrCodeLife(1);
                    return;
                }
                QrLogger.logDebug("[在线数据]，可转为QRPageInfo");
                QRPageInfo info = (QRPageInfo) result;
                // offlineQrCodeManager 0 saves an empty encrypted string and 1 requests fresh seed
                // data; every value, including others, is saved with saveIntValue.
                if (info.offlineQrCodeManager == 0) {
                    QRPayManager.saveEncryptedString("");
                } else if (info.offlineQrCodeManager == 1) {
                    QRMainPresenter.this.loadSeed();
                }
                QRPayManager.saveIntValue(info.offlineQrCodeManager);
                // The reply becomes the page data and its default card becomes the card to poll,
                // both before initPage runs.
                QRMainPresenter.this.pageInfo = info;
                QRMainPresenter.this.selectedBankInfo = info.getDefaultBankcardInfo();
                QrLogger.logDebug("[在线数据]，开始初始化-init");
                if (!TextUtils.isEmpty(info.qrCode)) {
                    EventReporter.reportPv("quickpassbiz_qrcode_onlinecode", 0L, 2022);
                    ActionLogger.reportEvent(200);
                }
                // The onlyonecodepage report for an online code goes out only on the first load of
                // this presenter that reaches this point.
                if (QRMainPresenter.this.oneCodeHint && !TextUtils.isEmpty(info.qrCode)) {
                    QRMainPresenter.this.oneCodeHint = false;
                    EventReporter.reportPv("quickpassbiz_qrcode_onlyonecodepage", 0L, 2005);
                    ActionLogger.reportEvent(242);
                }
                QRMainPresenter.this.initPage(info);
            }

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestFinal(int id) {
            }

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestStart(int id) {
            }

            @Override // com.meituan.android.paybase.request.DataCallback
            public void onRequestException(int id, Exception e) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), e}, this, changeQuickRedirect, false, "ddc919ffd7c086c4ae2bb319c90c8cf6", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(id), e}, this, changeQuickRedirect, false, "ddc919ffd7c086c4ae2bb319c90c8cf6", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
                    return;
                }
                QrLogger.logError("[在线数据-接口异常]，异常信息：" + e.getMessage());
                if (QRMainPresenter.this.oneCodeHint) {
                    QRMainPresenter.this.oneCodeHint = false;
                    EventReporter.reportPv("quickpassbiz_qrcode_onlyonecodepage", 0L, 2007);
                    ActionLogger.reportEvent(250);
                }
                // Every online failure reports -3000 and 201 before it is sorted into a case
                // below.
                EventReporter.reportPv("quickpassbiz_qrcode_onlinecode", 0L, -3000);
                ActionLogger.reportEvent(201);
                QRMainPresenter.this.view.hideProgress();
                boolean isOfflineAllow = false;
                try {
                    // A PayRequestException whose error JSON has a "fault" object is applied
                    // through handleFault and does not fall back to offline. Otherwise, code
                    // 300110 blocks the fallback, 300301 allows it, and any other code allows it
                    // and keeps a non-empty message in statusMessage for the offline status view.
                    // Other exception types fall back, and an error while parsing blocks the
                    // fallback.
                    if (e instanceof PayRequestException) {
                        PayRequestException payException = (PayRequestException) e;
                        String errorJson = payException.getErrorJson();
                        boolean handledException = false;
                        if (!TextUtils.isEmpty(errorJson)) {
                            JsonElement errorElement = new JsonParser().parse(errorJson);
                            if (errorElement.isJsonObject() && errorElement.getAsJsonObject().has("fault")) {
                                JsonObject faultJson = errorElement.getAsJsonObject().get("fault").getAsJsonObject();
                                QRPageInfo.Fault fault = (QRPageInfo.Fault) QRPayManager.gson.fromJson(faultJson, QRPageInfo.Fault.class);
                                QRMainPresenter.this.handleFault(fault);
                                handledException = true;
                                EventReporter.reportPv("quickpassbiz_qrcode_onlinecode", 0L, 2025);
                                ActionLogger.reportEvent(203);
                            }
                        }
                        if (!handledException) {
                            String msg = payException.getMessage();
                            switch (payException.getCode()) {
                                case 300110:
                                    isOfflineAllow = false;
                                    EventReporter.reportPv("quickpassbiz_qrcode_onlinecode", 0L, 2024);
                                    ActionLogger.reportEvent(202);
                                    break;
                                case 300301:
                                    isOfflineAllow = true;
                                    EventReporter.reportPv("quickpassbiz_qrcode_onlinecode", 0L, 2023);
                                    ActionLogger.reportEvent(204);
                                    break;
                                default:
                                    if (!TextUtils.isEmpty(msg)) {
                                        isOfflineAllow = true;
                                        QRMainPresenter.this.statusMessage = msg;
                                    } else {
                                        isOfflineAllow = true;
                                    }
                                    EventReporter.reportPv("quickpassbiz_qrcode_onlinecode", 0L, 2026);
                                    ActionLogger.reportEvent(205);
                                    break;
                            }
                        }
                    } else {
                        EventReporter.reportPv("quickpassbiz_qrcode_onlinecode", 0L, 2026);
                        ActionLogger.reportEvent(205);
                        isOfflineAllow = true;
                    }
                } catch (Exception exe) {
                    QrLogger.logError("[在线数据-接口异常]，处理一键故障异常，异常信息：" + Log.getStackTraceString(exe));
                    isOfflineAllow = false;
                    EventReporter.logException(QRMainPresenter.class, e);
                }
                // When the fallback is allowed, the stored data is tried next; otherwise code life
                // 1 is set.
                if (isOfflineAllow) {
                    QrLogger.logError("[在线数据-接口异常]，尝试加载离线二维码");
                    QRMainPresenter.this.loadOfflineQrCode();
                    return;
                }
                QrLogger.logError("[在线数据-接口异常]，展示错误刷新页面");
                QRMainPresenter.this.view.setQrCodeLife(1);
            }
        };
        // The listener holds the host activity through a weak reference.
        errorListener.activity = new WeakReference<>((Activity) this.view.getHostContext());
        this.userQrCallback = errorListener;
        // Request id 0; the reply goes to the listener above.
        QrErrorHandler.getInstance().create(QRRequestService.class, errorListener, 0).getUserQrcode(token);
    }

    /**
     * Builds the code from stored card data without the network. The failure paths show status 1,
     * and only success calls initPage.
     */
    public void loadOfflineQrCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a5b01544fef1b9d91d4c13f51654c48", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a5b01544fef1b9d91d4c13f51654c48", new Class[0], Void.TYPE);
            return;
        }
        try {
            QrLogger.logDebug("[离线] - 开始加载");
            // With no stored card JSON, status 1 is shown with statusMessage and the method
            // returns without clearing the message; the two offline events go out only when the
            // stored version is 1.
            if (TextUtils.isEmpty(QRPayManager.loadBankcardInfoJson())) {
                if (QRPayManager.getStoredVersion() == 1) {
                    EventReporter.reportPv("quickpassbiz_qrcode_offlinecode", 0L, 2029);
                    ActionLogger.reportEvent(107);
                    EventReporter.reportPv("quickpassbiz_qrcode_offlinecode", 0L, 2028);
                    ActionLogger.reportEvent(106);
                }
                this.view.hideProgress();
                this.view.showStatus(1, this.statusMessage);
                return;
            }
            // A failed QRSafe check clears the stored codes and falls through to the failure path
            // below.
            boolean safe = QRSafe.checkSafe();
            if (!safe) {
                QrLogger.logDebug("[无网络]，设备越狱，展示刷新页面");
                QRPayManager.clearStoredQrCodes();
                EventReporter.reportPv("quickpassbiz_qrcode_offlinecode", 0L, 2031);
                ActionLogger.reportEvent(110);
            } else {
                List<QRBankInfo> bankcardList = QRPayManager.loadBankList();
                QRBankInfo defaultBankcard = null;
                if (ListUtils.isEmpty(bankcardList)) {
                    QrLogger.logDebug("[离线] - 1.本地数据默认付款卡为空");
                } else {
                    // The last card flagged default wins. With none, the first card is promoted
                    // unless its id is "1", so ids ["1","5"] with no default leave none and the
                    // failure path runs.
                    for (QRBankInfo info : bankcardList) {
                        if (info.isDefault) {
                            defaultBankcard = info;
                        }
                    }
                    if (defaultBankcard == null && bankcardList.size() > 0) {
                        QRBankInfo first = bankcardList.get(0);
                        if (!TextUtils.equals("1", first.bankcardId)) {
                            first.isDefault = true;
                            defaultBankcard = first;
                        }
                    }
                    if (defaultBankcard == null) {
                        QrLogger.logDebug("[离线] - 2.本地数据默认付款卡为空");
                        EventReporter.reportPv("quickpassbiz_qrcode_offlinecode", 0L, 2032);
                        ActionLogger.reportEvent(111);
                    } else {
                        // TimeLimiter.checkLimit(2) must pass before a code is generated;
                        // otherwise event 2030 is reported and the failure path runs.
                        if (TimeLimiter.checkLimit(2)) {
                            String code = "";
                            try {
                                // Generation errors are caught here. A QrCodeException's code is
                                // reported as the event value, and code stays "", which leads to
                                // the failure path.
                                code = QRPayManager.generateOfflineQRCode(defaultBankcard.bankcardId);
                                defaultBankcard.qrCode = code;
                                this.selectedBankInfo = defaultBankcard;
                            } catch (Throwable e) {
                                QrLogger.logError("[离线] - 生成二维码失败:\n" + Log.getStackTraceString(e));
                                if (e instanceof QrCodeException) {
                                    QrCodeException core = (QrCodeException) e;
                                    EventReporter.reportPv("quickpassbiz_qrcode_offlinecode", 0L, core.code);
                                    ActionLogger.reportEventWithDetail(109, String.valueOf(core.code));
                                }
                                EventReporter.reportPv("quickpassbiz_qrcode_offlinecode", 0L, -3000);
                                EventReporter.logException(QRMainPresenter.class, e);
                            }
                            if (!TextUtils.isEmpty(code)) {
                                QrLogger.logDebug("[离线] - 成功生成二维码");
                                EventReporter.reportPv("quickpassbiz_qrcode_offlinecode", 0L, 2027);
                                ActionLogger.reportEvent(105);
                                // Page data from an earlier online load is reused, so only its
                                // code and card list are replaced; without it, a new object comes
                                // from QRPageInfo.getPageInfo.
                                if (this.pageInfo == null) {
                                    this.pageInfo = QRPageInfo.getPageInfo();
                                }
                                this.pageInfo.qrCode = code;
                                this.pageInfo.userBankcardList = bankcardList;
                                QrLogger.logDebug("[离线数据] - 开始初始化-init");
                                if (this.oneCodeHint) {
                                    this.oneCodeHint = false;
                                    EventReporter.reportPv("quickpassbiz_qrcode_onlyonecodepage", 0L, 2006);
                                    ActionLogger.reportEvent(243);
                                }
                                initPage(this.pageInfo);
                                return;
                            }
                            QrLogger.logDebug("[离线] - 二维码为空、生成失败");
                        } else {
                            QrLogger.logDebug("[离线] - 3.校验种子是否过期");
                            EventReporter.reportPv("quickpassbiz_qrcode_offlinecode", 0L, 2030);
                            ActionLogger.reportEvent(108);
                        }
                    }
                }
            }
            // Shared failure path: status 1 is shown with statusMessage, which is then cleared so
            // that it shows only once.
            QrLogger.logDebug("[离线] - 展示错误刷新页面");
            EventReporter.reportPv("quickpassbiz_qrcode_offlinecode", 0L, 2028);
            ActionLogger.reportEvent(106);
            this.view.hideProgress();
            this.view.showStatus(1, this.statusMessage);
            this.statusMessage = "";
            if (this.oneCodeHint) {
                this.oneCodeHint = false;
                EventReporter.reportPv("quickpassbiz_qrcode_onlyonecodepage", 0L, 2008);
                ActionLogger.reportEvent(113);
            }
        } catch (Exception e2) {
            // Any other error hides progress and sets code life 1.
            this.view.hideProgress();
            this.view.setQrCodeLife(1);
            QrLogger.logError("[离线] - 异常：" + Log.getStackTraceString(e2));
            EventReporter.logException(QRMainPresenter.class, e2);
        }
    }

    /**
     * Records the card chosen in a bind or emend page, only when data exists and the page is in
     * type 0. pendingEmendResult is set even without resultData, in which case the previous
     * bankCardId is used. resultData {"bankCardID":"42"} sets "42", and a missing key gives ""
     * from optString, which chooseBankcard rejects.
     */
    private void handleBankcardResult(Intent data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "40795ffea12b95ba6a2e007fb27fb7c7", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "40795ffea12b95ba6a2e007fb27fb7c7", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        try {
            if (data != null && this.pageInfo != null && this.pageInfo.pageActionType == 0) {
                this.pendingEmendResult = true;
                String resultData = data.getStringExtra("resultData");
                if (!TextUtils.isEmpty(resultData)) {
                    JSONObject resultObject = new JSONObject(resultData);
                    String bankcardId = resultObject.optString("bankCardID");
                    QrLogger.logDebug("bankcardId = " + bankcardId);
                    this.bankCardId = bankcardId;
                }
            }
        } catch (Exception e) {
            // A JSON parse error resets the id to "" while pendingEmendResult stays set, so the
            // next hook's chooseBankcard logs the empty id and returns.
            this.bankCardId = "";
            QrLogger.logThrowable(e);
            EventReporter.logException(QRMainPresenter.class, e);
        }
    }

    /**
     * The caller passes a non-null fault. A suspend with its flag set shows status 3 with its
     * message and stops polling, and a warning shows its bulletin; both can apply from one fault.
     */
    private void handleFault(QRPageInfo.Fault fault) {
        if (PatchProxy.isSupport(new Object[]{fault}, this, changeQuickRedirect, false, "9b8915a214af703ca711460caf0a11c7", 4611686018427387904L, new Class[]{QRPageInfo.Fault.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fault}, this, changeQuickRedirect, false, "9b8915a214af703ca711460caf0a11c7", new Class[]{QRPageInfo.Fault.class}, Void.TYPE);
            return;
        }
        if (fault.suspend != null && fault.suspend.flag) {
            this.view.showStatus(3, fault.suspend.passiveDeadCodeMsg);
            this.tickEnabled = false;
        }
        if (fault.warning != null) {
            this.view.showJumpUrl(fault.warning.bulletin);
        }
    }

    /**
     * Bind button of the initPage dialog. It forwards the page type (3 for that dialog) to
     * onPayResult, which opens the bind-card page; onActivityResult dismisses the dialog on result
     * code 10.
     */
    private void handleBindCardDialog(QRPageInfo pageInfo, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{pageInfo, dialog}, this, changeQuickRedirect, false, "78a69371596a79316cb44995d09efe15", 4611686018427387904L, new Class[]{QRPageInfo.class, Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageInfo, dialog}, this, changeQuickRedirect, false, "78a69371596a79316cb44995d09efe15", new Class[]{QRPageInfo.class, Dialog.class}, Void.TYPE);
            return;
        }
        onPayResult(pageInfo.pageActionType, null, "");
        EventReporter.reportPv("quickpassbiz_qrcode_bindcardalert", 0L, 2016);
        ActionLogger.reportEvent(239);
    }

    /**
     * Back button of the bind dialog: finishes the host and reports the choice.
     */
    private static void finishActivity(Activity activity, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{activity, dialog}, null, changeQuickRedirect, true, "ddb0738e39cfd91c2f105d9f66cdb635", 4611686018427387904L, new Class[]{Activity.class, Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, dialog}, null, changeQuickRedirect, true, "ddb0738e39cfd91c2f105d9f66cdb635", new Class[]{Activity.class, Dialog.class}, Void.TYPE);
            return;
        }
        activity.finish();
        EventReporter.reportPv("quickpassbiz_qrcode_bindcardalert", 0L, 2017);
        ActionLogger.reportEvent(240);
    }

    /**
     * Click handler for the confirm button of the push notice dialog; apart from the PatchProxy
     * check, its body runs nothing.
     */
    private static void releaseDialog(Dialog unused) {
        if (PatchProxy.isSupport(new Object[]{unused}, null, changeQuickRedirect, true, "803940425f469230358b5438a0a148d2", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{unused}, null, changeQuickRedirect, true, "803940425f469230358b5438a0a148d2", new Class[]{Dialog.class}, Void.TYPE);
        }
    }

    /**
     * Loads the stored list, flags only the card whose id equals oldBankcardId, saves the list and
     * returns that card. Ids ["5","7"] with "7" give flags false, true and return the "7" card.
     * With no match, every flag is false, the list is still saved, and null is returned; an empty
     * stored list is not saved.
     */
    private QRBankInfo markDefaultBankcard(String oldBankcardId) {
        if (PatchProxy.isSupport(new Object[]{oldBankcardId}, this, changeQuickRedirect, false, "9be38bbcaa5d3be92aaedda86740273b", 4611686018427387904L, new Class[]{String.class}, QRBankInfo.class)) {
            return (QRBankInfo) PatchProxy.accessDispatch(new Object[]{oldBankcardId}, this, changeQuickRedirect, false, "9be38bbcaa5d3be92aaedda86740273b", new Class[]{String.class}, QRBankInfo.class);
        }
        QRBankInfo defaultBankInfo = null;
        List<QRBankInfo> bankcardList = QRPayManager.loadBankList();
        if (!ListUtils.isEmpty(bankcardList)) {
            for (QRBankInfo bankInfo : bankcardList) {
                // 如果oldBankcardId与bankInfo.bankcardId相同 bankInfo.isDefault = true
                bankInfo.isDefault = TextUtils.equals(oldBankcardId, bankInfo.bankcardId);
                if (bankInfo.isDefault) {
                    defaultBankInfo = bankInfo;
                }
            }
            QRPayManager.saveBankList(bankcardList);
        }
        return defaultBankInfo;
    }

    /**
     * Reports the page entry with the view's brightness value; which event pair is sent depends on
     * the network state at entry.
     */
    private void reportEntry(String brightness) {
        if (PatchProxy.isSupport(new Object[]{brightness}, this, changeQuickRedirect, false, "e312b57bf96564a380852122804fdb42", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{brightness}, this, changeQuickRedirect, false, "e312b57bf96564a380852122804fdb42", new Class[]{String.class}, Void.TYPE);
        } else if (DeviceUtils.isNetworkConnected()) {
            // String.valueOf turns a null value into "null".
            ActionLogger.reportEventWithDetail(207, String.valueOf(brightness));
            EventReporter.reportPv("quickpassbiz_qrcode_entryhome", 0L, 2001);
        } else {
            ActionLogger.reportEventWithDetail(100, String.valueOf(brightness));
            EventReporter.reportPv("quickpassbiz_qrcode_entryhome", 0L, 2002);
        }
    }

    /**
     * Link of the bind dialog: opens the card list URL from QRPayManager.getUnionPayCardListUrl in
     * the web view.
     */
    private static void openBankPage(Activity activity, Dialog unused) {
        if (PatchProxy.isSupport(new Object[]{activity, unused}, null, changeQuickRedirect, true, "94b15ae0d782a2e74d627130db34c88a", 4611686018427387904L, new Class[]{Activity.class, Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, unused}, null, changeQuickRedirect, true, "94b15ae0d782a2e74d627130db34c88a", new Class[]{Activity.class, Dialog.class}, Void.TYPE);
            return;
        }
        QRWebViewActivity.open(activity, QRPayManager.getUnionPayCardListUrl());
    }


}
