/*
 * Starts a verification for one request code. The caller creates it with an activity and a
 * callback, may set a title and theme, then calls startConfirm. That call prepares the shared
 * helpers, stores the title and theme in the shared ConfigManager, and hands the code to
 * CallVerifier, which reports results to the callback.
 */
package com.meituan.android.yoda;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.config.manager.ConfigManager;
import com.meituan.android.yoda.network.CaptchaApi;
import com.meituan.android.yoda.request.CallVerifier;
import com.meituan.android.yoda.util.YodaUtils;

/**
 * Entry of a verification: asks the server which types the request code needs and shows them;
 * the callback gets the response code on success.
 */
public final class YodaConfirm {
    private final FragmentActivity activity;
    private final ExtraConfirmCallback callback;
    private String title;
    /**
     * Stays 0 unless set, which the verify page treats as its default theme.
     */
    private int theme;

    private YodaConfirm(FragmentActivity activity, ExtraConfirmCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static YodaConfirm create(FragmentActivity activity, ExtraConfirmCallback callback) {
        return new YodaConfirm(activity, callback);
    }

    public YodaConfirm setTitle(String title) {
        this.title = title;
        return this;
    }

    public YodaConfirm setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    /**
     * The title and theme go into the ConfigManager singleton, so they stay in force for later
     * flows until another startConfirm overwrites them. A null title makes the page fall back to
     * its default title.
     */
    public void startConfirm(String requestCode) {
        YodaUtils.init(activity);
        CaptchaApi.getInstance().init(activity);
        ConfigManager.getInstance().setTitle(title).setTheme(theme);
        CallVerifier.create(activity, callback).createCall(requestCode);
    }
}
