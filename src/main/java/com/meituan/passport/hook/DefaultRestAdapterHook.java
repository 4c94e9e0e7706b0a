/*
 * Gives the passport's network a fixed setup: a URL-connection call factory and a single
 * host-config interceptor, each built once per hook object and returned on every call, with net
 * mode 1 (online in the interface's list).
 */
package com.meituan.passport.hook;

import com.meituan.passport.interceptor.HostConfigInterceptor;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Collections;
import java.util.List;

/**
 * The app's hook: plain HTTP calls, online environment, and the passport hosts of the app's host
 * config (HostConfigInterceptor).
 */
public class DefaultRestAdapterHook implements RestAdapterHook {
    private final RawCall.Factory callFactory = UrlConnectionCallFactory.create();
    /**
     * The list is immutable, so a caller that tries to add to it gets
     * UnsupportedOperationException.
     */
    private final List<Interceptor> interceptors = Collections.singletonList(new HostConfigInterceptor());

    @Override
    public RawCall.Factory getCallFactory() {
        return callFactory;
    }

    @Override
    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    @Override
    public int getNetMode() {
        return 1;
    }
}
