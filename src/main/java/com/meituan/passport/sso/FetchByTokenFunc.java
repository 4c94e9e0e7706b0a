/*
 * Adapts a collector's token lookup to an Rx function, so that a stream of SSO tokens can be
 * turned into account lookups. Each token handed to call is passed unchanged to fetchByToken, and
 * the observable it returns is given back as is.
 */
package com.meituan.passport.sso;

import rx.Observable;
import rx.functions.Func1;

/**
 * Asks the server for the account of an SSO token.
 */
public final class FetchByTokenFunc implements Func1<String, Observable<SSOInfo>> {
    private final SsoInfoCollector collector;

    public FetchByTokenFunc(SsoInfoCollector collector) {
        this.collector = collector;
    }

    public static FetchByTokenFunc create(SsoInfoCollector collector) {
        return new FetchByTokenFunc(collector);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<SSOInfo> call(String token) {
        return collector.fetchByToken(token);
    }
}
