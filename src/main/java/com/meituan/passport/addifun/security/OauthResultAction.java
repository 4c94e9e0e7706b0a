package com.meituan.passport.addifun.security;

import com.meituan.passport.input.ParamProvider;

/**
 * The third-party login answer to bind, read when the request is sent.
 */
public final class OauthResultAction implements ParamProvider {
    private final BindOauthActivity activity;

    public OauthResultAction(BindOauthActivity activity) {
        this.activity = activity;
    }

    public static ParamProvider create(BindOauthActivity activity) {
        return new OauthResultAction(activity);
    }

    @Override
    public Object getParam() {
        return BindOauthActivity.oauthResultOf(activity);
    }
}
