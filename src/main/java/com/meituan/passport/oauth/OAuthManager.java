package com.meituan.passport.oauth;

import com.meituan.passport.AccountManager;
import com.meituan.passport.pojo.model.UserInfo;

/**
 * Third-party logins (the apps that sign a user in for passport) and the device values that the
 * login requests carry.
 */
public class OAuthManager {
    private static OAuthManager instance;

    private final OAuthConfig config = new OAuthConfig();
    private final OAuthHandler handler = new OAuthHandler();
    private final Analytics analytics = new Analytics();
    private UserInfo userInfo = new UserInfo();

    public static synchronized OAuthManager getInstance() {
        if (instance == null) {
            instance = new OAuthManager();
        }
        return instance;
    }

    public OAuthConfig getConfig() {
        return config;
    }

    public OAuthHandler getOAuthHandler() {
        return handler;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public TokenSource getTokenSource() {
        return new TokenSource(AccountManager.context);
    }

    public UserInfoSource getUserInfoSource() {
        return new UserInfoSource(AccountManager.context);
    }

    /** The profile of the user last signed in through a third-party app (type 0: none). */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
