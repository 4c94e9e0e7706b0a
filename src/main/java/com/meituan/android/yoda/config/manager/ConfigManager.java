package com.meituan.android.yoda.config.manager;

import com.meituan.android.yoda.callback.ProgressCallback;

import java.util.UUID;

/**
 * How the next verification is shown: bizType 0 opens YodaConfirmActivity, other values show the
 * steps in the caller's own activity under requestCode (the container view id).
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final int bizType = 0;
    private final int requestCode = -1;
    private final ProgressCallback<Integer> progressCallback = null;
    private final String sessionId = UUID.randomUUID().toString();
    private String title;
    private int theme;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public int getBizType() {
        return bizType;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ProgressCallback<Integer> getProgressCallback() {
        return progressCallback;
    }

    /** One id per app run, sent with each request. */
    public String getSessionId() {
        return sessionId;
    }

    /** Title of the verify page; null for the default. */
    public String getTitle() {
        return title;
    }

    public ConfigManager setTitle(String title) {
        this.title = title;
        return this;
    }

    /** Theme of the verify page; 0 for the default. */
    public int getTheme() {
        return theme;
    }

    public ConfigManager setTheme(int theme) {
        this.theme = theme;
        return this;
    }
}
