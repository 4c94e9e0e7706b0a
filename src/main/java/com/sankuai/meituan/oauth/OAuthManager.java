/*
 * Reads each OAuth provider's settings from string resources named oauth_<name>_<key>, and stores
 * the tokens the user obtained in a private preferences file; both are keyed by provider name. One
 * instance is shared process-wide through getInstance, and it holds the application context rather
 * than the caller's.
 */
package com.sankuai.meituan.oauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The app's OAuth providers (read from the "oauth_<name>_*" string resources) and the tokens the
 * user got from them, kept in preferences.
 */
public final class OAuthManager {
    private static OAuthManager instance;
    private final Context context;
    private final SharedPreferences tokens;

    private OAuthManager(Context context) {
        this.context = context.getApplicationContext();
        this.tokens = this.context.getSharedPreferences("oauth_tokens", Context.MODE_PRIVATE);
    }

    public static synchronized OAuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new OAuthManager(context);
        }
        return instance;
    }

    private String config(String name, String key) {
        // Looks the resource up by name, e.g. name qq and key scope give oauth_qq_scope; a missing
        // resource gives an empty string rather than null.
        int id = context.getResources().getIdentifier("oauth_" + name + "_" + key, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public ProviderConfig getProvider(String name) {
        return new ProviderConfig(config(name, "app_key"), config(name, "redirect_url"), config(name, "scope"),
                config(name, "authorize_url"), config(name, "upload_url"));
    }

    public String getUploadUrl(String name) {
        return getProvider(name).getUploadUrl();
    }

    public boolean isAuthorized(String name) {
        return getToken(name) != null;
    }

    public OAuthToken getToken(String name) {
        String accessToken = tokens.getString(name + ".access_token", null);
        // An empty stored access token counts as none, so isAuthorized is false for it.
        return TextUtils.isEmpty(accessToken) ? null : new OAuthToken(accessToken, tokens.getString(name + ".openid", null));
    }

    public void saveToken(String name, OAuthToken token) {
        tokens.edit().putString(name + ".access_token", token.getAccessToken()).putString(name + ".openid", token.getOpenId()).apply();
    }
}
