/*
 * Interceptor that reroutes each request to the MockConfig host when mocking is on and that host
 * is non-empty; otherwise the request goes down the chain unchanged.
 */
package com.sankuai.meituan.retrofit2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public class MockInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MockInterceptor() {
        if (PatchProxy.isSupportConstructor(new Object[0], this, changeQuickRedirect, false, "a4560fb759fe5ca158c62e406ce8f850", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4560fb759fe5ca158c62e406ce8f850", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.meituan.retrofit2.Interceptor
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "76a5adc5db936b651af612831e166a85", new Class[]{Interceptor.Chain.class}, RawResponse.class)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "76a5adc5db936b651af612831e166a85", new Class[]{Interceptor.Chain.class}, RawResponse.class);
        }
        Request request = chain.request();
        // Both conditions must hold: with the flag on but the host null or empty, the real request
        // is sent.
        if (!MockConfig.isMockOn() || TextUtils.isEmpty(MockConfig.getHost())) {
            return chain.proceed(request);
        }
        // The host is prepended to the full original URL text, not swapped in for its host part;
        // for example, host "m/" and URL "u" give "m/u". The rest of the request comes from
        // request.newBuilder().
        return chain.proceed(request.newBuilder().url(MockConfig.getHost() + request.url()).build());
    }
}
