package com.meituan.passport.oauth;

import android.content.Intent;

import com.meituan.passport.AccountManager;
import com.meituan.passport.pojo.OAuthResult;

/**
 * Starts a third-party login app and reads what it hands back. The apps are hosts outside this
 * program: without one installed, createIntent gives null and the screens say so.
 */
public class OAuthHandler {
    public static final String TYPE_WEIXIN = "weixin";
    public static final String TYPE_QQ = "qq";
    public static final String ACTION_OAUTH = "com.meituan.passport.action.OAUTH";
    public static final String EXTRA_TYPE = "oauth_type";
    public static final String EXTRA_TOKEN = "oauth_token";
    public static final String EXTRA_OPENID = "oauth_openid";
    public static final String EXTRA_ERROR = "oauth_error";

    /** The intent that asks the login app of this type to sign in, or null if none is installed. */
    public Intent createIntent(String type) {
        Intent intent = new Intent(ACTION_OAUTH).putExtra(EXTRA_TYPE, type);
        if (AccountManager.context == null || intent.resolveActivity(AccountManager.context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    public OAuthResult parseResult(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_TOKEN) == null) {
            return null;
        }
        OAuthResult result = new OAuthResult();
        result.type = data.getStringExtra(EXTRA_TYPE);
        result.token = data.getStringExtra(EXTRA_TOKEN);
        result.openid = data.getStringExtra(EXTRA_OPENID);
        return result;
    }

    public String getErrorMessage(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_ERROR);
    }
}
