package com.sankuai.meituan.oauth;

/**
 * The access a provider granted after the user logged in there.
 */
public class OAuthToken {
    private final String accessToken;
    private final String openId;

    public OAuthToken(String accessToken, String openId) {
        this.accessToken = accessToken;
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
