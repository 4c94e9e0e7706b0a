package com.meituan.passport.sso;

import rx.functions.Func1;

/**
 * Lets the collected accounts through once no SSO service is still being asked.
 */
public final class NoPendingBindingsFunc implements Func1<SSOInfo, Boolean> {
    private final SsoInfoCollector collector;

    public NoPendingBindingsFunc(SsoInfoCollector collector) {
        this.collector = collector;
    }

    public static NoPendingBindingsFunc create(SsoInfoCollector collector) {
        return new NoPendingBindingsFunc(collector);
    }

    @Override
    public Boolean call(SSOInfo info) {
        return collector.hasNoPendingBindings(info);
    }
}
