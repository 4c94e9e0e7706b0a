/*
 * Builds the header map of a config request from the app info, the platform and the system's SDK
 * level, adding the app version when a context is given.
 */
package com.dianping.config;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers of a config request: who asks, from which app and system.
 */
final class HeaderFactory {
    private HeaderFactory() {
    }

    static Map<String, String> createHeaders(Context context, AppInfo appInfo) {
        Map<String, String> headers = new HashMap<>();
        headers.put("appId", String.valueOf(appInfo.getAppId()));
        // A null union id is sent as an empty value.
        headers.put("unionId", appInfo.getUnionId() == null ? "" : appInfo.getUnionId());
        headers.put("platform", "android");
        headers.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        if (context != null) {
            // The version reads as "" when it cannot be found, so the header is then present but
            // empty.
            headers.put("appVersion", ByteUtils.getAppVersion(context));
        }
        return headers;
    }
}
