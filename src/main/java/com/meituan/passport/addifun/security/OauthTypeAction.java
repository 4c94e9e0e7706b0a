package com.meituan.passport.addifun.security;

import com.meituan.passport.input.ParamProvider;

/**
 * The oauth type to unbind, read when the request is sent.
 */
public final class OauthTypeAction implements ParamProvider {
    private final BindOauthActivity activity;

    public OauthTypeAction(BindOauthActivity activity) {
        this.activity = activity;
    }

    public static ParamProvider create(BindOauthActivity activity) {
        return new OauthTypeAction(activity);
    }

    @Override
    public Object getParam() {
        return BindOauthActivity.oauthTypeOf(activity);
    }
}
