package com.meituan.passport.sso;

import rx.functions.Func1;

/**
 * Keeps the accounts whose token the server still accepts.
 */
public final class InfoAvailableFunc implements Func1<SSOInfo, Boolean> {
    private static final InfoAvailableFunc instance = new InfoAvailableFunc();

    public static InfoAvailableFunc getInstance() {
        return instance;
    }

    @Override
    public Boolean call(SSOInfo info) {
        return SsoInfoCollector.isAvailable(info);
    }
}
