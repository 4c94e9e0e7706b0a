package com.meituan.android.yoda.config;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Settings of the verification screens: the server's base URL, the environment and the colours.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private final String baseUrl = "https://verify.service.example/";
    private HostProvider hostProvider;
    private final EnvSettings envSettings = new EnvSettings();
    private final int themeColor = Color.parseColor("#FFC300");
    private final int textColor = Color.parseColor("#333333");
    private final int borderColor = Color.parseColor("#DEDEDE");
    private final int highlightColor = Color.parseColor("#FF8800");
    private final int inputStyle = 0;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The host the app chose for the verification server, or null for the default. */
    public interface HostProvider {
        String getHost();
    }

    /** Ends with '/'; API paths are appended to it. */
    public String getBaseUrl() {
        String host = hostProvider == null ? null : hostProvider.getHost();
        return TextUtils.isEmpty(host) ? baseUrl : host.endsWith("/") ? host : host + "/";
    }

    public AppConfig setHostProvider(HostProvider hostProvider) {
        this.hostProvider = hostProvider;
        return this;
    }

    public EnvSettings getEnvSettings() {
        return envSettings;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public int getInputStyle() {
        return inputStyle;
    }
}
