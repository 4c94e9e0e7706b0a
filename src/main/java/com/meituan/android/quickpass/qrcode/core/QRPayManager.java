/*
 * Holds the offline QR payment module's process-wide state in static fields and stores its card
 * data through QrCodePrefs, with QRSafe encrypting and decrypting it. init must run first: it sets
 * the context, config and error callback that most other methods read, and before it the storage
 * methods pass a null context. Server results come in through saveOfflineInfo, which writes the
 * encrypted full record, a separately encrypted card list and the seed timing.
 * generateOfflineQRCode later decrypts that record, checks the chosen card's fields and hands them
 * to QRSafe.createQRcode. Other methods build URLs from the config, check init parameters, pick a
 * theme, and keep a pending URL and banner JSON in memory only.
 */
package com.meituan.android.quickpass.qrcode.core;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.quickpass.qrcode.R;
import com.meituan.android.quickpass.qrcode.analytics.EventReporter;
import com.meituan.android.quickpass.qrcode.QRCodeSdk;
import com.meituan.android.quickpass.qrcode.exception.QrCodeException;
import com.meituan.android.quickpass.qrcode.net.ErrorDisplay;
import com.meituan.android.quickpass.qrcode.entity.QRBankInfo;
import com.meituan.android.quickpass.qrcode.entity.QRBannerInfo;
import com.meituan.android.quickpass.qrcode.entity.QROfflineBankcardInfo;
import com.meituan.android.quickpass.qrcode.index.ActionLogger;
import com.meituan.android.quickpass.qrcode.safe.QRSafe;
import com.meituan.android.quickpass.qrcode.util.ListUtils;
import com.meituan.android.quickpass.qrcode.util.QrCodePrefs;
import com.meituan.android.quickpass.qrcode.util.QrLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/**
 * 二维码配置与本地存储的管理类
 */
public class QRPayManager {
    /**
     * Read by the PatchProxy.isSupport check at the top of every method and of the static block;
     * when that check succeeds, PatchProxy.accessDispatch's result is used and the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Version
    public static String sdkVersion;
    // context 上下文
    public static Context context;

    /**
     * Host-supplied config set by init; null until then. getAppId, getUserId and isConfigured
     * guard against null, but getUnionPayCardListUrl and getBindCardUrl dereference it directly.
     */
    public static QrCodeConfig environment;

    /**
     * Error display handed in by init and only returned by getCallback here; nothing in this class
     * invokes it.
     */
    public static ErrorDisplay callback;

    /**
     * Single shared Gson used both to serialize and to parse the stored card record, the card list
     * and the banner info, so those formats stay consistent.
     */
    public static Gson gson;

    /**
     * In-memory only, never persisted, so it resets to "" each time the class is loaded.
     */
    public static String pendingUrl;

    // Scheme the host app opens its own pages with; unset unless the host assigns it.
    public static String defaultScheme;

    /**
     * Latest banner info serialized by saveBannerInfo; "" means none, and like pendingUrl it lives
     * only in memory.
     */
    public static String bannerInfoJson;

    static {
        // If the patch check succeeds, the else branch never runs, so sdkVersion, gson, pendingUrl
        // and bannerInfoJson keep their Java defaults (null) instead of the values below.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5944934671be4d30718d32f9427f00cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5944934671be4d30718d32f9427f00cf", new Class[0], Void.TYPE);
        } else {
            sdkVersion = "3.4.0";
            gson = new Gson();
            // Starting at "" rather than null lets callers test the getters with TextUtils.isEmpty
            // without a null check.
            pendingUrl = "";
            bannerInfoJson = "";
        }
    }

    /**
     * 获取上下文
     *
     * @return Context
     */
    public static Context getContext() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8f33e72891c3dc81d1db60d0aa5f9650", 4611686018427387904L, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8f33e72891c3dc81d1db60d0aa5f9650", new Class[0], Context.class);
        }
        return context;
    }

    public static QrCodeConfig getEnvironment() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6c010c4084e356957472af531551d4fa", 4611686018427387904L, new Class[0], QrCodeConfig.class)) {
            return (QrCodeConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6c010c4084e356957472af531551d4fa", new Class[0], QrCodeConfig.class);
        }
        return environment;
    }

    /**
     * Overwrites all three shared fields on every call, so a second init replaces the earlier
     * context, callback and config outright. Call it before any load or save method.
     */
    public static void init(Context context, ErrorDisplay callback, QrCodeConfig environment) {
        if (PatchProxy.isSupport(new Object[]{context, callback, environment}, null, changeQuickRedirect, true, "e3d57c9a695fe5ae29bfaacdcb2995d1", 4611686018427387904L, new Class[]{Context.class, ErrorDisplay.class, QrCodeConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, callback, environment}, null, changeQuickRedirect, true, "e3d57c9a695fe5ae29bfaacdcb2995d1", new Class[]{Context.class, ErrorDisplay.class, QrCodeConfig.class}, Void.TYPE);
            return;
        }
        QRPayManager.context = context;
        QRPayManager.environment = environment;
        QRPayManager.callback = callback;
    }

    public static ErrorDisplay getCallback() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c2e26318ca3caf4a36713b69097c8e27", 4611686018427387904L, new Class[0], ErrorDisplay.class)) {
            return (ErrorDisplay) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c2e26318ca3caf4a36713b69097c8e27", new Class[0], ErrorDisplay.class);
        }
        return callback;
    }

    /**
     * 获取AppId
     *
     * @return String
     */
    public static String getAppId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fbd5c59e787dc6d3ebbb9ab4de4a87e3", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fbd5c59e787dc6d3ebbb9ab4de4a87e3", new Class[0], String.class);
        }
        // Returns the config's getDeviceId value as stated, or "" when init has not run or was
        // given a null config.
        return environment != null ? environment.getDeviceId() : "";
    }

    /**
     * 获取用户Id
     *
     * @return String
     */
    public static String getUserId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e9f6c1788a6bf3786de637e1e8b8eb22", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e9f6c1788a6bf3786de637e1e8b8eb22", new Class[0], String.class);
        }
        // Returns the config's getCityId value, or "" when there is no config; isConfigured treats
        // "" as not configured.
        return environment != null ? environment.getCityId() : "";
    }

    /**
     * Defaults to MTTheme. Only one specific getUserId value selects DPTheme; every other value,
     * null included, falls back to MTTheme. If the config is null, getUserId throws, the catch
     * logs it, and MTTheme is still returned.
     */
    public static int getThemeResId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "15bfd36297dcdea2eb28f2298dc5814c", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "15bfd36297dcdea2eb28f2298dc5814c", new Class[0], Integer.TYPE);
        }
        int themeId = R.style.MTTheme;
        try {
            String userId = getEnvironment().getUserId();
            if (TextUtils.equals("group", userId)) {
                themeId = R.style.MTTheme;
            } else if (TextUtils.equals("dianping-nova", userId)) {
                themeId = R.style.DPTheme;
            } else {
                themeId = R.style.MTTheme;
            }
        } catch (Exception e) {
            QrLogger.logThrowable(e);
        }
        return themeId;

    }

    /**
     * 检测初始化参数是否完整
     *
     * @return boolean
     */
    public static boolean checkInitParams() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a891a37607ddc1bfba7964aea9c1956e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a891a37607ddc1bfba7964aea9c1956e", new Class[0], Boolean.TYPE);
        }
        // 检测过程中出现异常时视为参数不完整
        boolean hasError = true;
        try {
            QrCodeConfig baseConfig = QRPayManager.getEnvironment();
            String errorMessage = "";
            // Checks run in a fixed order and stop at the first empty value, so only that one
            // message is reported. For example, with an empty session token and an empty
            // fingerprint, only "uuid is null" is logged.
            if (baseConfig != null) {
                if (TextUtils.isEmpty(baseConfig.getSessionToken())) {
                    hasError = true;
                    errorMessage = "uuid is null";
                } else if (TextUtils.isEmpty(baseConfig.getFingerprint())) {
                    hasError = true;
                    errorMessage = "fingerPrint is null";
                } else if (TextUtils.isEmpty(baseConfig.getChannel())) {
                    hasError = true;
                    errorMessage = "deviceId is null";
                } else if (TextUtils.isEmpty(baseConfig.getVersionName())) {
                    hasError = true;
                    errorMessage = "platform is null";
                } else if (TextUtils.isEmpty(baseConfig.getUserId())) {
                    hasError = true;
                    errorMessage = "appType is null";
                } else if (TextUtils.isEmpty(baseConfig.getPhone())) {
                    hasError = true;
                    errorMessage = "appVersion is null";
                } else if (TextUtils.isEmpty(baseConfig.getDeviceUuid())) {
                    hasError = true;
                    errorMessage = "cityId is null";
                } else {
                    hasError = false;
                }
            } else {
                hasError = true;
                errorMessage = "config is null";
            }

            // One failure produces four outputs: an ActionLogger event, a PV report, an
            // EventReporter message tagged with QRCodeSdk and a local error log. A passing check
            // produces none.
            if (hasError) {
                ActionLogger.reportEvent(221);
                EventReporter.reportPv("quickpassbiz_qrcode_init_error", 0L, 2045);
                EventReporter.logMessage(QRCodeSdk.class, errorMessage);
                QrLogger.logError(errorMessage);
            }
        } catch (Exception e) {
            QrLogger.logThrowable(e);
        }
        // Inverted so that true means every required field was present.
        return !hasError;
    }

    /**
     * 判断是否已经配置好，供外部调用
     *
     * @return boolean
     */
    public static boolean isConfigured() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "33bcf0b3f4815e821f8045628bf9961f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "33bcf0b3f4815e821f8045628bf9961f", new Class[0], Boolean.TYPE);
        }
        // Needs both getAppId and getUserId to be non-empty, so with no config both are "" and the
        // result is false. This checks far fewer fields than checkInitParams.
        return (!TextUtils.isEmpty(getAppId()) && !TextUtils.isEmpty(getUserId()));
    }

    /**
     * 解密本地存储的离线码信息
     *
     * @return 返回解密后字符串
     */
    public static String loadBankcardInfoJson() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d4e79bc6bf3b348a850539c29793c06d", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d4e79bc6bf3b348a850539c29793c06d", new Class[0], String.class);
        }
        // Reads the ciphertext that saveEncryptedString stored and decrypts it with the shared
        // context; generateOfflineQRCode parses this text as a QROfflineBankcardInfo.
        return QRSafe.decrypt(context, QrCodePrefs.getQrInfo(context));
    }

    public static String loadBankListJson() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "25dc3c663bb727b11691ad29f68df032", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "25dc3c663bb727b11691ad29f68df032", new Class[0], String.class);
        }
        // Decrypts the card list that saveBankList stored on its own, separate from the full
        // record.
        return QRSafe.decrypt(context, QrCodePrefs.getBankListInfo(context));
    }

    public static List<QRBankInfo> loadBankList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2d0c9a0f206ce6aa27ce2ba1191306bb", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2d0c9a0f206ce6aa27ce2ba1191306bb", new Class[0], List.class);
        }
        // When saveBankList stored an empty list, the decrypted text is what QRSafe yields for
        // encrypted "". Gson returns null for empty input, so callers must allow a null list.
        String json = loadBankListJson();
        return gson.fromJson(json, new TypeToken<List<QRBankInfo>>() {
        }.getType());
    }

    public static String getUnionPayCardListUrl() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "40292fd5d6df4e5bcc9ae52c971b0c0c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "40292fd5d6df4e5bcc9ae52c971b0c0c", new Class[0], String.class);
        }
        // Needs a non-null config: getEnvironment() is dereferenced with no guard, so calling this
        // before init throws a NullPointerException.
        return getEnvironment().getQuickPassUrl() + "/resource/unionpay/index.html#/card-list";
    }

    public static String getBindCardUrl(boolean isIndependentChannel) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isIndependentChannel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a8d643bb4626aadf37b339fc3ac96bee", 4611686018427387904L, new Class[]{Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Byte(isIndependentChannel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a8d643bb4626aadf37b339fc3ac96bee", new Class[]{Boolean.TYPE}, String.class);
        }
        // The base URL is used unchanged for the independent channel. Otherwise one more query
        // parameter is appended to tag where the request came from.
        String bindcardUrl = getEnvironment().getNpayUrl() + "/resource/icashier/s/bindcard.html?bindcard_source=independent&close_webview=1&nb_show_nav=0&iph_pay_merchant_no=11000004918439&is_dynamic_verify_pwd=1";
        if (!isIndependentChannel) {
            try {
                JSONObject ext_dim_stat = new JSONObject();
                ext_dim_stat.put("entry", "quickpass_qrcode");
                // The JSON {"entry":"quickpass_qrcode"} is URL-encoded into a single value, giving
                // %7B%22entry%22%3A%22quickpass_qrcode%22%7D. If building or encoding fails, the
                // catch keeps the base URL without this parameter.
                bindcardUrl += "&ext_dim_stat=" + URLEncoder.encode(ext_dim_stat.toString());
                QrLogger.logDebug("Bindcard Url => " + bindcardUrl);
            } catch (Exception e) {
                QrLogger.logThrowable(e);
            }
        }
        return bindcardUrl;
    }

    /**
     * Each failed check throws QrCodeException with its own code, from 2033 to 2041, in check
     * order. The order is card id, decrypted text, parsed record, card list, matching card, seed,
     * key lengths, tweak, and finally generation itself. Success returns the string built by
     * QRSafe.createQRcode.
     */
    public static String generateOfflineQRCode(String bankcardId) throws QrCodeException {
        if (PatchProxy.isSupport(new Object[]{bankcardId}, null, changeQuickRedirect, true, "c210e142ef5c6deec9323de415612132", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bankcardId}, null, changeQuickRedirect, true, "c210e142ef5c6deec9323de415612132", new Class[]{String.class}, String.class);
        }
        long startTime = System.currentTimeMillis();
        String qrcodeString;
        if (TextUtils.isEmpty(bankcardId)) {
            throw new QrCodeException("[离线码] - 错误：Bankcard ID is null", 2033);
        } else {
            // Decryption and parsing happen again on every call; nothing is cached between codes.
            String infoJson = loadBankcardInfoJson();
            if (TextUtils.isEmpty(infoJson)) {
                throw new QrCodeException("[离线码] - 错误：QRcode List String is null", 2034);
            } else {
                // Gson may throw here on malformed JSON; that exception is not wrapped in
                // QrCodeException and reaches the caller as is.
                QROfflineBankcardInfo infoWrapper = gson.fromJson(infoJson, QROfflineBankcardInfo.class);
                if (infoWrapper == null) {
                    throw new QrCodeException("[离线码] - 错误：QROfflineBankcardInfo obj is null", 2035);
                } else {
                    List<QRBankInfo> bankInfoList = infoWrapper.bankcardList;
                    if (ListUtils.isEmpty(bankInfoList)) {
                        throw new QrCodeException("[离线码] - 错误：QRBankInfo list is null or empty", 2036);
                    } else {
                        // 取最后一个匹配的银行卡信息
                        QRBankInfo curBankcardInfo = null;
                        // The loop does not stop at a match, so with duplicate bankcardIds the
                        // last entry in the list wins.
                        for (QRBankInfo iterBankcardInfo : bankInfoList) {
                            if (bankcardId.equals(iterBankcardInfo.bankcardId)) {
                                curBankcardInfo = iterBankcardInfo;
                            }
                        }

                        if (curBankcardInfo == null) {
                            throw new QrCodeException("[离线码] - 错误：QRBankInfo curInfo is null", 2037);
                        } else if (!TextUtils.isEmpty(curBankcardInfo.seed) && TextUtils.isDigitsOnly(curBankcardInfo.seed) && curBankcardInfo.seed.length() == 11) {
                            // The time is in seconds, shifted by the stored daltaTime offset.
                            // Example: at 5,000,999 ms with daltaTime 30, the timestamp is 5,000 +
                            // 30 = 5,030.
                            long timestamp = System.currentTimeMillis() / 1000L + infoWrapper.daltaTime;
                            // verifyPin, fpeKey and sessionKey must each be non-empty and at most
                            // 24 characters. If any one fails, the single code 2039 is thrown
                            // without saying which.
                            if (!TextUtils.isEmpty(infoWrapper.verifyPin) && infoWrapper.verifyPin.length() <= 24 && !TextUtils.isEmpty(curBankcardInfo.fpeKey) && curBankcardInfo.fpeKey.length() <= 24 && !TextUtils.isEmpty(curBankcardInfo.sessionKey) && curBankcardInfo.sessionKey.length() <= 24) {
                                // The tweak must be exactly 16 characters; 15 or 17 both throw
                                // code 2040.
                                if (!TextUtils.isEmpty(curBankcardInfo.tweak) && curBankcardInfo.tweak.length() == 16) {
                                    try {
                                        qrcodeString = QRSafe.createQRcode(Long.parseLong(curBankcardInfo.seed), curBankcardInfo.tweak, infoWrapper.verifyPin, curBankcardInfo.rate, curBankcardInfo.fpeKey, curBankcardInfo.sessionKey, timestamp);
                                    } catch (Throwable e) {
                                        // Any Throwable from generation, errors as well as
                                        // exceptions, is turned into code 2041 with the full stack
                                        // trace in the message.
                                        throw new QrCodeException("[离线码] - 错误:" + Log.getStackTraceString(e), 2041);
                                    }

                                    // Elapsed time runs from method entry, so it includes
                                    // decrypting and parsing, not only QRSafe.createQRcode.
                                    QrLogger.logDebug("[离线码] - 生成耗时：" + (System.currentTimeMillis() - startTime) + "（毫秒）");
                                    return qrcodeString;
                                } else {
                                    throw new QrCodeException("[离线码] - 错误：tw 不是16位", 2040);
                                }
                            } else {
                                throw new QrCodeException("[离线码] - 错误：请检查 vd,fk,sk", 2039);
                            }
                        } else {
                            throw new QrCodeException("[离线码] - 错误：seed 不是11位整数字符串", 2038);
                        }
                    }
                }
            }
        }
    }

    public static String getPendingUrl() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f3f5daebcb720e911bebf3c39fd3af5c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f3f5daebcb720e911bebf3c39fd3af5c", new Class[0], String.class);
        }
        return pendingUrl;
    }

    public static void setPendingUrl(String pendingUrl) {
        if (PatchProxy.isSupport(new Object[]{pendingUrl}, null, changeQuickRedirect, true, "45d83b05e561f63060cc51297ce7c797", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pendingUrl}, null, changeQuickRedirect, true, "45d83b05e561f63060cc51297ce7c797", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Replaces the in-memory value only; a null argument is stored as null, not as "".
        QRPayManager.pendingUrl = pendingUrl;
    }

    public static void saveBannerInfo(QRBannerInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, "d4a95367d1d86ebb1e8268443ead71c3", 4611686018427387904L, new Class[]{QRBannerInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, "d4a95367d1d86ebb1e8268443ead71c3", new Class[]{QRBannerInfo.class}, Void.TYPE);
            return;
        }
        // A null info clears the banner to "". A serialization failure is logged and leaves the
        // previous JSON in place.
        try {
            if (info == null) {
                bannerInfoJson = "";
            } else {
                bannerInfoJson = gson.toJson(info);
            }
        } catch (Exception e) {
            QrLogger.logThrowable(e);
        }
    }

    public static String getBannerInfoJson() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7b0a3a6ea195b5ef26d070215bdcff48", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7b0a3a6ea195b5ef26d070215bdcff48", new Class[0], String.class);
        }
        return bannerInfoJson;
    }

    public static void clearStoredQrCodes() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "22c3bfc55ae34454339de1b12ff700f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "22c3bfc55ae34454339de1b12ff700f2", new Class[0], Void.TYPE);
            return;
        }
        try {
            // Any Throwable from clearing storage, errors included, is logged and swallowed, so
            // callers get no signal that it failed.
            QrCodePrefs.clearAll(context);
        } catch (Throwable e) {
            QrLogger.logThrowable(e);
        }

    }

    /**
     * Blanks the encrypted record, the card list and both seed timing values, in that order. It
     * leaves the enabled flag, the update time, the stored int and the red-dot flag untouched.
     */
    public static void resetAll() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b5a580342bafc198794ab73ef627c039", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b5a580342bafc198794ab73ef627c039", new Class[0], Void.TYPE);
            return;
        }
        saveEncryptedString("");
        // null is treated as an empty list, so an encrypted "" is stored rather than the key being
        // removed.
        saveBankList(null);
        saveSeedUpdateFrequency(0L);
        saveSeedValidTime(0L);
    }

    public static long getSeedTimestamp() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c8bd3759c26e59daae9aeff255c58576", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c8bd3759c26e59daae9aeff255c58576", new Class[0], Long.TYPE);
        }
        // Returns the value written by saveLongValue.
        return QrCodePrefs.getQrcodeUpdateTime(context);
    }

    public static long getSeedUpdateFrequency() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f2cbeae22b0486303b2935cae9e9f6ed", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f2cbeae22b0486303b2935cae9e9f6ed", new Class[0], Long.TYPE);
        }
        // Returns the interval written by saveSeedUpdateFrequency, in whatever unit the server
        // sent.
        return QrCodePrefs.getTimeInterval(context);
    }

    public static long getSeedValidTime() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c080ebe8a431e0519a0559d641a245d5", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c080ebe8a431e0519a0559d641a245d5", new Class[0], Long.TYPE);
        }
        // Absolute expiry in milliseconds, as computed by saveOfflineInfo; resetAll sets it to 0.
        return QrCodePrefs.getSeedOutOfDate(context);
    }

    public static boolean isQrCodeEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ad35ee65d980a9c844eb829eb7b691fd", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ad35ee65d980a9c844eb829eb7b691fd", new Class[0], Boolean.TYPE);
        }
        // Returns the flag written by saveBoolean.
        return QrCodePrefs.isOpenPushEnabled(context);
    }

    public static boolean isDebuggable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "338e4021a80ceacd120e93ddc3a5204c", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "338e4021a80ceacd120e93ddc3a5204c", new Class[0], Boolean.TYPE);
        }
        boolean debuggable;
        try {
            // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE. If there is no context yet, the
            // NullPointerException is caught and the method reports false.
            debuggable = (context.getApplicationInfo().flags & 2) != 0;
        } catch (Exception e) {
            Log.e("QR_CODE", Log.getStackTraceString(e));
            debuggable = false;
        }

        return debuggable;
    }

    public static void saveEncryptedString(String string) {
        if (PatchProxy.isSupport(new Object[]{string}, null, changeQuickRedirect, true, "57d85f34751ba963bb7daf75a6d9bb24", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{string}, null, changeQuickRedirect, true, "57d85f34751ba963bb7daf75a6d9bb24", new Class[]{String.class}, Void.TYPE);
            return;
        }
        String encryptString;
        // An empty or null string is stored as plain "" without encryption, unlike saveBankList,
        // which always encrypts.
        if (!TextUtils.isEmpty(string)) {
            encryptString = QRSafe.encrypt(context, string);
        } else {
            encryptString = "";
        }

        QrCodePrefs.setQrInfo(context, encryptString);
    }

    public static void saveSeedUpdateFrequency(long frequency) {
        if (PatchProxy.isSupport(new Object[]{frequency}, null, changeQuickRedirect, true, "7f64c315c7593f9a427d48417341a170", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{frequency}, null, changeQuickRedirect, true, "7f64c315c7593f9a427d48417341a170", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        QrCodePrefs.setTimeInterval(context, frequency);
    }

    public static void saveSeedValidTime(long time) {
        if (PatchProxy.isSupport(new Object[]{time}, null, changeQuickRedirect, true, "63138f2444d22d11f0480257ebb1e5fe", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{time}, null, changeQuickRedirect, true, "63138f2444d22d11f0480257ebb1e5fe", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        QrCodePrefs.setSeedOutOfDate(context, time);
    }


    /**
     * result must not be null, because its fields are read right after serialization. The full
     * record and the card list are stored separately, so both hold the same cards until the next
     * save.
     */
    public static void saveOfflineInfo(QROfflineBankcardInfo result) {
        if (PatchProxy.isSupport(new Object[]{result}, null, changeQuickRedirect, true, "e2886b0da54afe70d6781caf8556e325", 4611686018427387904L, new Class[]{QROfflineBankcardInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, null, changeQuickRedirect, true, "e2886b0da54afe70d6781caf8556e325", new Class[]{QROfflineBankcardInfo.class}, Void.TYPE);
            return;
        }
        saveBankcardInfo(result);
        saveBankList(result.bankcardList);
        saveSeedUpdateFrequency(result.seedUpdateFrequency);
        // Converts a validity in seconds to an absolute deadline in milliseconds. Example:
        // seedValidTime 3600 saved at 10,000 ms gives 10,000 + 3,600,000 = 3,610,000.
        saveSeedValidTime(System.currentTimeMillis() + result.seedValidTime * 1000L);
    }

    public static void saveBankcardInfo(QROfflineBankcardInfo result) {
        if (PatchProxy.isSupport(new Object[]{result}, null, changeQuickRedirect, true, "1b3949696529ea0f49173b5ba2043031", 4611686018427387904L, new Class[]{QROfflineBankcardInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, null, changeQuickRedirect, true, "1b3949696529ea0f49173b5ba2043031", new Class[]{QROfflineBankcardInfo.class}, Void.TYPE);
            return;
        }
        // Serializes the whole record, card list included, then encrypts it under the record key
        // that loadBankcardInfoJson reads back.
        saveEncryptedString(gson.toJson(result));
    }

    public static void saveBankList(List<QRBankInfo> bankcardList) {
        if (PatchProxy.isSupport(new Object[]{bankcardList}, null, changeQuickRedirect, true, "b6be910d41bd85282cbbae0cf9f73794", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bankcardList}, null, changeQuickRedirect, true, "b6be910d41bd85282cbbae0cf9f73794", new Class[]{List.class}, Void.TYPE);
            return;
        }
        String infoJson;
        // null and empty lists both become "" before encryption; otherwise the list is written
        // with its generic type so loadBankList can parse it back as List<QRBankInfo>.
        if (!ListUtils.isEmpty(bankcardList)) {
            infoJson = gson.toJson(bankcardList, new TypeToken<List<QRBankInfo>>() {
            }.getType());
        } else {
            infoJson = "";
        }

        QrCodePrefs.setBankListInfo(context, QRSafe.encrypt(context, infoJson));
    }

    public static void saveBoolean(boolean status) {
        if (PatchProxy.isSupport(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "04982386338e9a4597698afac4f4cd0f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "04982386338e9a4597698afac4f4cd0f", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Writes the flag that isQrCodeEnabled reads.
        QrCodePrefs.setOpenPushEnabled(context, status);
    }

    public static void saveLongValue(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, null, changeQuickRedirect, true, "736cd9fe4436fa67e2c3fb736a44af52", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, null, changeQuickRedirect, true, "736cd9fe4436fa67e2c3fb736a44af52", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Writes the update time that getSeedTimestamp reads.
        QrCodePrefs.setQrcodeUpdateTime(context, time);
    }

    public static void saveIntValue(int time) {
        if (PatchProxy.isSupport(new Object[]{new Integer(time)}, null, changeQuickRedirect, true, "0300affa020c66c502b1373a1ab99032", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(time)}, null, changeQuickRedirect, true, "0300affa020c66c502b1373a1ab99032", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Writes the int that getStoredVersion reads back.
        QrCodePrefs.setOfflineQrCode(context, time);
    }

    public static int getStoredVersion() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2d85f43294a868432cc0be00291ca644", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2d85f43294a868432cc0be00291ca644", new Class[0], Integer.TYPE);
        }
        return QrCodePrefs.getOfflineQrCode(context);
    }

    /**
     * 解析主题属性对应的资源 id
     */
    public static int[] resolveThemeAttributes(Resources.Theme theme, int... attrs) {
        if (PatchProxy.isSupport(new Object[]{theme, attrs}, null, changeQuickRedirect, true, "18b2fed812bf91688f02e22babafd48f", 4611686018427387904L, new Class[]{Resources.Theme.class, int[].class}, int[].class)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{theme, attrs}, null, changeQuickRedirect, true, "18b2fed812bf91688f02e22babafd48f", new Class[]{Resources.Theme.class, int[].class}, int[].class);
        }
        // The result always has one slot per requested attribute. A slot is 0 where the theme has
        // no resource for that attribute, and every slot is 0 if obtaining the attributes throws.
        int[] rs = new int[attrs.length];
        try {
            TypedArray array = theme.obtainStyledAttributes(attrs);
            for (int i = 0; i < attrs.length; i++) {
                // Index i of the TypedArray corresponds to attrs[i], so the output keeps the
                // caller's order. Example: three attributes give an int[3] in the same order.
                rs[i] = array.getResourceId(i, 0);
            }
            // The TypedArray is recycled only after all ids are copied out; reading it after
            // recycle is not allowed.
            array.recycle();
        } catch (Exception e) {
            QrLogger.logThrowable(e);
        }
        return rs;
    }

    public static void clearPreferences() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "002a8f45a0483807c02f4b9791e3ec6d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "002a8f45a0483807c02f4b9791e3ec6d", new Class[0], Void.TYPE);
        } else {
            // Only sets the red-dot flag through QrCodePrefs.setRedDotShown; no other stored value
            // is cleared.
            QrCodePrefs.setRedDotShown(context);
        }
    }

    public static boolean isFirstLaunch() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5a814bdcd8986375230d7b3694c48b74", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5a814bdcd8986375230d7b3694c48b74", new Class[0], Boolean.TYPE);
        }
        // Returns the same red-dot flag that clearPreferences sets.
        return QrCodePrefs.isRedDotShown(context);
    }
}
