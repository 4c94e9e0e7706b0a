package com.sankuai.meituan.oauth;

/**
 * One OAuth provider of the app: its app key, where it sends the user back, what is asked for,
 * where the login starts and where shares are posted.
 */
public class ProviderConfig {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;
    private final String authorizeUrl;
    private final String uploadUrl;

    public ProviderConfig(String appKey, String redirectUrl, String scope, String authorizeUrl, String uploadUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
        this.authorizeUrl = authorizeUrl;
        this.uploadUrl = uploadUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getScope() {
        return scope;
    }

    public String getAuthorizeUrl() {
        return authorizeUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
