// Stand-in for the Weibo SDK: the kept Weibo access token, if the user logged in to Weibo.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AccessTokenKeeper {
    private AccessTokenKeeper() {
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        String token = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).getString("access_token", null);
        return token == null ? null : new Oauth2AccessToken(token);
    }
}
