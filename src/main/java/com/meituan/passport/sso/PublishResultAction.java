/*
 * Adapts the collector's publishResult to an Rx action, so that the end of a stream can hand its
 * result to that collector. Each SSO info given to call is forwarded unchanged.
 */
package com.meituan.passport.sso;

import rx.functions.Action1;

/**
 * Hands the collected accounts to the collector's subscribers.
 */
public final class PublishResultAction implements Action1<SSOInfo> {
    private final SsoInfoCollector collector;

    public PublishResultAction(SsoInfoCollector collector) {
        this.collector = collector;
    }

    public static PublishResultAction create(SsoInfoCollector collector) {
        return new PublishResultAction(collector);
    }

    @Override
    public void call(SSOInfo info) {
        collector.publishResult(info);
    }
}
