/*
 * Starts the SDK from a host-supplied QrCodeConfig. It rejects a null context, then hands
 * QRPayManager the application context, the error display and a wrapper config whose getters
 * forward to the host's config on every call. The two base-URL getters are the exception: when
 * ServerEnvironment is enabled, they return its URLs instead. After registering a JS bridge
 * handler and initialising EventReporter on the calling thread, it runs parameter checks and
 * start-up reporting on a new background thread and returns without waiting for them.
 */
package com.meituan.android.quickpass.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import com.meituan.android.quickpass.qrcode.analytics.EventReporter;
import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.android.quickpass.qrcode.core.QrCodeConfig;
import com.meituan.android.quickpass.qrcode.net.ErrorDisplay;
import com.meituan.android.quickpass.qrcode.dev.ServerEnvironment;
import com.meituan.android.quickpass.qrcode.index.ActionLogger;
import com.meituan.android.quickpass.qrcode.jshandler.QRCodeControlJsHandler;
import com.meituan.android.quickpass.qrcode.util.QrLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds only the static entry point initSdk; instances carry no state.
 */
public class QRCodeSdk {
    /**
     * Patch hook checked at the top of each method here; the static initSdk passes null as the
     * target and true as the static flag.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public QRCodeSdk() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16720019978ccae2413d9657bf489bc6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16720019978ccae2413d9657bf489bc6", new Class[0], Void.TYPE);
        }
    }

    /**
     * Precondition: context must be non-null. errorDisplay and config are not checked here, and a
     * null config would only surface as a NullPointerException when a wrapper getter forwards to
     * it. The method returns before the background checks finish, so their failures never reach
     * the caller.
     */
    public static void initSdk(Context context, ErrorDisplay errorDisplay, final QrCodeConfig config) {
        if (PatchProxy.isSupport(new Object[]{context, errorDisplay, config}, null, changeQuickRedirect, true, "2ddc78390bb01abfb610366f158319ad", 4611686018427387904L, new Class[]{Context.class, ErrorDisplay.class, QrCodeConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, errorDisplay, config}, null, changeQuickRedirect, true, "2ddc78390bb01abfb610366f158319ad", new Class[]{Context.class, ErrorDisplay.class, QrCodeConfig.class}, Void.TYPE);
            return;
        }
        // The check runs before anything is initialised, so on failure QRPayManager, the JS
        // handler and EventReporter are left untouched.
        if (context == null) {
            QrLogger.logError("[SDK初始化] - Context is null");
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("[SDK初始化] - Context is null");
            throw illegalArgumentException;
        }
        // Start time for the debug log at the end; it measures only the work done on this thread.
        long startMillis = System.currentTimeMillis();
        // QRPayManager and EventReporter both receive the application context rather than whatever
        // component was passed in.
        Context cxt = context.getApplicationContext();
        // The wrapper caches nothing: each getter reads config at call time, so values such as the
        // session token, user id or location reflect the host's current state whenever
        // QRPayManager asks.
        QRPayManager.init(cxt, errorDisplay, new QrCodeConfig() {
            // The anonymous class has its own patch hook, separate from the outer class's field.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getAppKey() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "397761e9213fd5dc67eeaaf8b65f2505", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "397761e9213fd5dc67eeaaf8b65f2505", new Class[0], String.class);
                }
                // The app key and every getter below follow one pattern: the patch check first,
                // then a plain forward to the host config.
                return config.getAppKey();
            }

            @Override
            public String getCityId() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46a0e04eab0f4e56ead625773d051098", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46a0e04eab0f4e56ead625773d051098", new Class[0], String.class);
                }
                return config.getCityId();
            }

            @Override
            public String getSessionToken() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1cd7ce8251853f0f0ceb5019fc43cfe1", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1cd7ce8251853f0f0ceb5019fc43cfe1", new Class[0], String.class);
                }
                return config.getSessionToken();
            }

            @Override
            public String getDeviceId() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26ace27e3755af07d09bd0a511e6b297", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26ace27e3755af07d09bd0a511e6b297", new Class[0], String.class);
                }
                return config.getDeviceId();
            }

            @Override
            public String getChannel() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85520de709f09f7ec464c3f6ec087b6a", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85520de709f09f7ec464c3f6ec087b6a", new Class[0], String.class);
                }
                return config.getChannel();
            }

            @Override
            public String getVersionName() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94f1afabeb4bb6a65a04d059d7b7f212", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94f1afabeb4bb6a65a04d059d7b7f212", new Class[0], String.class);
                }
                return config.getVersionName();
            }

            @Override
            public String getUserId() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39b71581dc220f0554794661b67082af", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39b71581dc220f0554794661b67082af", new Class[0], String.class);
                }
                return config.getUserId();
            }

            @Override
            public String getPhone() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae2f31fa6806e59f82c13652c0f8ff2a", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae2f31fa6806e59f82c13652c0f8ff2a", new Class[0], String.class);
                }
                return config.getPhone();
            }

            @Override
            public Location getLocation() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a423f7fc137d1bbb40cd93faab9f2f6a", 4611686018427387904L, new Class[0], Location.class)) {
                    return (Location) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a423f7fc137d1bbb40cd93faab9f2f6a", new Class[0], Location.class);
                }
                // Location is forwarded as returned, including null if the host supplies none.
                return config.getLocation();
            }

            @Override
            public String getDeviceUuid() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c257112f6d11db7ad060715360ebb1c", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c257112f6d11db7ad060715360ebb1c", new Class[0], String.class);
                }
                return config.getDeviceUuid();
            }

            @Override
            public String getReferer() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1a5a575f86dbbf77f09953d7ea9b632", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1a5a575f86dbbf77f09953d7ea9b632", new Class[0], String.class);
                }
                return config.getReferer();
            }

            @Override
            public String getOrderId() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02f57ad4fb4715155423223c0be20be3", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02f57ad4fb4715155423223c0be20be3", new Class[0], String.class);
                }
                return config.getOrderId();
            }

            @Override
            public String getUserAgent() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32eae7bc6c33d406879a4d52ad672515", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32eae7bc6c33d406879a4d52ad672515", new Class[0], String.class);
                }
                return config.getUserAgent();
            }

            @Override
            public String getAppSecret() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a444c313d1bdce294eea89ab19a218b", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a444c313d1bdce294eea89ab19a218b", new Class[0], String.class);
                }
                // The secret comes from the host config on each call and is not stored by the
                // wrapper.
                return config.getAppSecret();
            }

            @Override
            public String getExtraHeader() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2cad98152117cd0966bfca54d643f59", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2cad98152117cd0966bfca54d643f59", new Class[0], String.class);
                }
                return config.getExtraHeader();
            }

            // This is the only getter without a PatchProxy check, so it always forwards directly.
            @Override
            public String getFingerprint() {
                return config.getFingerprint();
            }

            @Override
            public Bitmap createQrBitmap(String content, int widthPx, int heightPx) {
                // Width and height are boxed as Integer for the argument array, while the Class
                // array uses Integer.TYPE so the signature still matches the primitive int
                // parameters.
                if (PatchProxy.isSupport(new Object[]{content, new Integer(widthPx), new Integer(heightPx)}, this, changeQuickRedirect, false, "d019e16e9399fefac29d03f11dc4b20f", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class)) {
                    return (Bitmap) PatchProxy.accessDispatch(new Object[]{content, new Integer(widthPx), new Integer(heightPx)}, this, changeQuickRedirect, false, "d019e16e9399fefac29d03f11dc4b20f", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
                }
                // Sizes are passed through unvalidated, so zero or negative sizes reach the host's
                // bitmap factory unchanged.
                return config.createQrBitmap(content, widthPx, heightPx);
            }

            @Override
            public Bitmap createQrBitmapAlt(String content, int widthPx, int heightPx) {
                if (PatchProxy.isSupport(new Object[]{content, new Integer(widthPx), new Integer(heightPx)}, this, changeQuickRedirect, false, "7bf12aea45e98ae3338ba75fb43bf5ec", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class)) {
                    return (Bitmap) PatchProxy.accessDispatch(new Object[]{content, new Integer(widthPx), new Integer(heightPx)}, this, changeQuickRedirect, false, "7bf12aea45e98ae3338ba75fb43bf5ec", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
                }
                // The alternative bitmap factory is forwarded exactly like createQrBitmap, with
                // the same arguments.
                return config.createQrBitmapAlt(content, widthPx, heightPx);
            }

            @Override
            public String getQuickPassUrl() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f02fbaa1c34a33ec09557cd94c69756", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f02fbaa1c34a33ec09557cd94c69756", new Class[0], String.class);
                }
                // a developer-selected environment overrides the host app's value
                if (ServerEnvironment.isEnabled()) {
                    // ServerEnvironment.isEnabled() is checked on every call, not once at init, so
                    // switching environments later takes effect on the next read.
                    return ServerEnvironment.getInstance().getBaseUrl();
                }
                // With no developer environment enabled, this getter is a plain forward like the
                // others.
                return config.getQuickPassUrl();
            }

            @Override
            public String getNpayUrl() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ce59385dbbc19f7ca8d906c2015b9ba", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ce59385dbbc19f7ca8d906c2015b9ba", new Class[0], String.class);
                }
                // Same per-call override rule as getQuickPassUrl, but this one returns the
                // environment's pay URL.
                if (ServerEnvironment.isEnabled()) {
                    return ServerEnvironment.getInstance().getPayUrl();
                }
                return config.getNpayUrl();
            }

            @Override
            public boolean useNpayInterceptor() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9213f93535caace6d1c325c6cb516627", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9213f93535caace6d1c325c6cb516627", new Class[0], Boolean.TYPE)).booleanValue();
                }
                // The interceptor flag is never overridden by ServerEnvironment; it always comes
                // from the host config.
                return config.useNpayInterceptor();
            }
        });
        // register the JS bridge handler for the web container
        com.dianping.titans.js.JsHandlerRegistry.register("pay.syncBarCodeOffline", QRCodeControlJsHandler.class);
        // This runs on the calling thread before the background thread starts, so the reportPv and
        // logException calls there use an already initialised reporter.
        EventReporter.initialize(cxt);
        // remaining initialization runs off the calling thread
        new Thread(new Runnable() {
            // Patch hook for the background task, separate from both other hook fields.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f13b26758348f44e3d0b2ef4ac8eefc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f13b26758348f44e3d0b2ef4ac8eefc", new Class[0], Void.TYPE);
                    return;
                }
                // Any Exception from the check or the reports is caught and only logged through
                // EventReporter, so bad init parameters never propagate and never stop the thread
                // with an uncaught error.
                try {
                    // The check runs after QRPayManager.init, because init finished on the calling
                    // thread before start() was called.
                    QRPayManager.checkInitParams();
                    // One page-view report is sent per initSdk call, after the parameter check
                    // succeeds; if the check throws, neither report is sent.
                    EventReporter.reportPv("quickpassbiz_qrcode_init", 0L, 2046);
                    ActionLogger.reportEvent(221);
                } catch (Exception e) {
                    EventReporter.logException(QRCodeSdk.class, e);
                }
            }
        }).start();
        // The logged time covers only the synchronous steps; for example, if they took 12 ms the
        // log shows 12 ms even while the background thread is still running.
        QrLogger.logDebug("[SDK初始化完成] - 耗时：" + (System.currentTimeMillis() - startMillis) + " ms");
    }
}
