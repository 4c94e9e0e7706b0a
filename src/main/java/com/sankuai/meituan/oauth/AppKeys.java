package com.sankuai.meituan.oauth;

import android.content.Context;

/**
 * App ids of the share SDKs, from the OAuth providers.
 */
public final class AppKeys {
    private AppKeys() {
    }

    public static String getQqAppId(Context context) {
        return OAuthManager.getInstance(context).getProvider("qq").getAppKey();
    }
}
