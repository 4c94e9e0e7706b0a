/*
 * Gives the pay library the user's and the app's values by asking PayBaseConfig's provider anew on
 * every call, so nothing is cached and a provider set later is seen at once. Each string getter
 * answers "" when no provider is set or when the provider's value is null, while getImageLoader
 * answers null. getCommonParam builds request fields from these getters, and ErrorDialog shows a
 * message whose OK button hands the activity to the provider's passport service.
 */
package com.meituan.android.paycommon.lib.config;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.config.PayBaseProvider;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.image.ImageLoader;
import com.meituan.android.paybase.retrofit.PayBaseInterceptor;
import com.meituan.android.paybase.support.FingerprintSupport;

import java.util.HashMap;

/**
 * The pay library's view of the signed-in user and the app, read from the registered
 * PayAppConfig on every call.
 */
public final class UserCenter implements CommonParams, PayBaseInterceptor.UrlProvider {
    /**
     * The single instance; getParams also hands it out as the CommonParams, so values read through
     * it are always current.
     */
    private static final UserCenter INSTANCE = new UserCenter();
    private static final ErrorDialog ERROR_DIALOG = new ErrorDialog();

    private UserCenter() {
    }

    public static UserCenter getInstance() {
        return INSTANCE;
    }

    public static ErrorDialog getErrorDialog() {
        return ERROR_DIALOG;
    }

    private static PayBaseProvider provider() {
        return PayBaseConfig.getProvider();
    }

    /**
     * Turning null into "" means the getters, and so getCommonParam, never hand null to callers.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public Context getContext() {
        return PayBaseConfig.getContext();
    }

    /** The app hands its session token to the pay library as the config's uuid. */
    public String getUserToken() {
        return provider() == null ? "" : orEmpty(provider().getUuid());
    }

    public String getToken() {
        return getUserToken();
    }

    public String getUserId() {
        return provider() == null ? "" : orEmpty(provider().getUserId());
    }

    /**
     * Never null: RetrofitManager calls equals on this value to decide whether to build a new
     * Retrofit.
     */
    @Override
    public String getBaseUrl() {
        return provider() == null ? "" : orEmpty(provider().getBaseUrl());
    }

    public String getWxAppId() {
        return provider() == null ? "" : orEmpty(provider().getWeixinKey());
    }

    /**
     * Unlike the string getters, this one answers null when no provider is set, so callers must
     * check for it.
     */
    public ImageLoader getImageLoader() {
        return provider() == null ? null : provider().getImageLoader();
    }

    public CommonParams getParams() {
        return this;
    }

    /** The common values as request fields. */
    public HashMap<String, String> getCommonParam() {
        // A new map on each call, so a caller may change it without affecting others. With no
        // provider, all four fields are "".
        HashMap<String, String> params = new HashMap<>();
        // Both "token" and "uuid" come from provider().getUuid(), so the two fields always carry
        // the same string.
        params.put("token", getUserToken());
        params.put("userid", getUserId());
        params.put("uuid", getUuid());
        params.put("version_name", getVersionName());
        return params;
    }

    @Override
    public String getCi() {
        return provider() == null ? "" : orEmpty(provider().getCi());
    }

    @Override
    public String getUuid() {
        return provider() == null ? "" : orEmpty(provider().getUuid());
    }

    @Override
    public String getVersionName() {
        return provider() == null ? "" : orEmpty(provider().getVersionName());
    }

    @Override
    public String getUtmTerm() {
        return provider() == null ? "" : orEmpty(provider().getUtmTerm());
    }

    @Override
    public String getUtmCampaign() {
        return provider() == null ? "" : orEmpty(provider().getUtmCampaign());
    }

    @Override
    public String getUtmMedium() {
        return provider() == null ? "" : orEmpty(provider().getUtmMedium());
    }

    @Override
    public String getUtmContent() {
        return provider() == null ? "" : orEmpty(provider().getUtmContent());
    }

    @Override
    public String getUtmSource() {
        return provider() == null ? "" : orEmpty(provider().getUtmSource());
    }

    /** Shows the server's message for an error that needs the user to sign in again. */
    public static class ErrorDialog {
        public void showError(final Activity activity, int code, String message) {
            // A missing or finishing activity gets no dialog at all, so there is no dialog on a
            // window that is closing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            new DialogFactory.DialogBuilder(activity).setMessage(message).setPositiveButton(
                    activity.getString(android.R.string.ok), dialog -> {
                        // The provider is read when OK is pressed, not when the dialog opens. With
                        // no provider or no passport service, pressing OK does nothing more.
                        PayBaseProvider provider = provider();
                        FingerprintSupport login = provider == null ? null : provider.getPassportService();
                        if (login != null) {
                            login.prepare(activity);
                        }
                    }).build().show();
        }

        public void handleError(Activity activity, int code, String message) {
            showError(activity, code, message);
        }
    }
}
