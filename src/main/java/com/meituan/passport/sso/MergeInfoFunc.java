/*
 * Ties a handed-over SSO info and its index to a collector, so that a later account lookup can be
 * merged into it. call passes the server's account details, together with the stored info and
 * index, to mergeAndAdd and returns that method's boolean as the filter result.
 */
package com.meituan.passport.sso;

import rx.functions.Func1;

/**
 * Fills the handed-over SSO info with the server's account details and collects it.
 */
public final class MergeInfoFunc implements Func1<SSOInfo, Boolean> {
    private final SsoInfoCollector collector;
    private final SSOInfo ssoInfo;
    private final int index;

    public MergeInfoFunc(SsoInfoCollector collector, SSOInfo ssoInfo, int index) {
        this.collector = collector;
        this.ssoInfo = ssoInfo;
        this.index = index;
    }

    public static MergeInfoFunc create(SsoInfoCollector collector, SSOInfo ssoInfo, int index) {
        return new MergeInfoFunc(collector, ssoInfo, index);
    }

    @Override
    public Boolean call(SSOInfo accountInfo) {
        return collector.mergeAndAdd(ssoInfo, index, accountInfo);
    }
}
