package com.meituan.android.quickpass.manage.lib.net.config;

import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.quickpass.qrcode.dev.ServerEnvironment;

/**
 * Where the cloud card requests go and the user token they carry. The host follows the quick
 * pass environment that the developer page selects.
 */
public final class ApiConfig {
    private static final ApiConfig INSTANCE = new ApiConfig();

    private ApiConfig() {
    }

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    /** Base of the card API, ending with the slash the action is appended to. */
    public static String getBaseUrl() {
        return ServerEnvironment.getInstance().getBaseUrl() + "/hce/";
    }

    public String getToken() {
        return UserCenter.getInstance().getUserToken();
    }
}
