/*
 * Implements the provider interface by leaving host-specific parts to abstract factories (theme
 * map, image loader, fingerprint support) and deriving the request query values from other
 * provider getters. The image loader and fingerprint support are created on first use and then
 * reused. A static block registers three bridge handlers by name when the class is initialized.
 */
package com.meituan.android.paycommon.lib.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dianping.titans.js.JsHandlerRegistry;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.config.PayBaseProvider;
import com.meituan.android.paybase.image.ImageLoader;
import com.meituan.android.paybase.support.FingerprintSupport;
import com.meituan.android.paycommon.lib.webview.jshandler.OpenMailLoginJSHandler;
import com.meituan.android.paycommon.lib.webview.jshandler.OpenThirdPartyWalletJsHandler;
import com.meituan.android.paycommon.lib.webview.jshandler.PickContactPhoneNumberJsHandler;

import java.util.Map;

/**
 * The host app's pay settings. The app extends it and registers one instance at its start with
 * PayBaseConfig.init(context, config).
 */
public abstract class PayAppConfig implements PayBaseProvider {
    /** Keys of the app's style and resource overrides (getThemeStyles). */
    public enum Key {
        THEME, WALLET__HEAD_CONTAINER_BG, CASHIER__SUBBTN_BG, CASHIER__SUBBTN_TEXT_COLOR
    }

    // the pay module's bridge calls, named after their handlers
    static {
        // Runs once when the class is initialized, before any instance exists, so the handlers are
        // registered as soon as the app's subclass loads.
        JsHandlerRegistry.register("pay.openMailLogin", OpenMailLoginJSHandler.class);
        JsHandlerRegistry.register("pay.openThirdPartyWallet", OpenThirdPartyWalletJsHandler.class);
        JsHandlerRegistry.register("pay.pickContactPhoneNumber", PickContactPhoneNumberJsHandler.class);
    }

    /**
     * Null until the first call to its getter.
     */
    private ImageLoader imageLoader;
    private FingerprintSupport passportService;

    public abstract Map<Key, Integer> getThemeStyles();

    public abstract ImageLoader createImageLoader();

    public abstract FingerprintSupport createPassportService();

    @Override
    public Context getContext() {
        return PayBaseConfig.getContext();
    }

    /** Created once by createImageLoader. */
    @Override
    public ImageLoader getImageLoader() {
        // Created on the first call. If createImageLoader returns null, it is called again on the
        // next get.
        if (imageLoader == null) {
            imageLoader = createImageLoader();
        }
        return imageLoader;
    }

    @Override
    public FingerprintSupport getPassportService() {
        // As with the image loader, a null from createPassportService is retried on the next call.
        if (passportService == null) {
            passportService = createPassportService();
        }
        return passportService;
    }

    @Override
    public String getAppVersion() {
        Context context = getContext();
        try {
            // Reads versionName from the platform's package info for the app's own package. A
            // lookup failure or any runtime error, e.g. from a null context, gives an empty
            // string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getCi() {
        return getCityId();
    }

    @Override
    public String getVersionName() {
        return getAppVersion();
    }

    @Override
    public String getUtmTerm() {
        // The app version also serves as the utm term, so getVersionName and getUtmTerm return the
        // same value.
        return getAppVersion();
    }

    @Override
    public String getUtmCampaign() {
        return getAppScheme();
    }

    @Override
    public String getUtmMedium() {
        // A fixed platform name sent with every request.
        return "android";
    }

    @Override
    public String getUtmContent() {
        return getDeviceId();
    }

    @Override
    public String getUtmSource() {
        return getChannelName();
    }

    @Override
    public String getBaseUrl() {
        // Requests go to whatever getServerUrl returns.
        return getServerUrl();
    }
}
