package com.meituan.android.quickpass.manage.lib.net.config;

import com.meituan.android.paycommon.lib.config.UserCenter;

/**
 * Where the cloud card requests go and the user token they carry: the pay server that the app's
 * host setting names.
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
        return UserCenter.getInstance().getBaseUrl() + "/hce/";
    }

    public String getToken() {
        return UserCenter.getInstance().getUserToken();
    }
}
