package com.meituan.passport.oauth;

import com.meituan.passport.R;
import com.meituan.passport.pojo.OAuthItem;

import java.util.Arrays;
import java.util.List;

/**
 * The third-party logins the app offers, the login A/B test group, and whether the account merge
 * screens use their simple form.
 */
public class OAuthConfig {
    private final List<OAuthItem> items = Arrays.asList(
            new OAuthItem(OAuthHandler.TYPE_WEIXIN, "微信", R.drawable.passport_oauth_weixin),
            new OAuthItem(OAuthHandler.TYPE_QQ, "QQ", R.drawable.passport_oauth_qq));

    public List<OAuthItem> getOAuthItems() {
        return items;
    }

    /** The login A/B test group the app asks for ("" lets the server choose). */
    public String getValue() {
        return "";
    }

    public boolean isSimpleMode() {
        return false;
    }
}
