package com.meituan.passport.pojo;

/**
 * What a third-party login app hands back: its type, the access token and the user's open id.
 */
public class OAuthResult {
    public String type;
    public String token;
    public String openid;
}
