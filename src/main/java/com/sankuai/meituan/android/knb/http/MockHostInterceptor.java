/*
 * Rewrites outgoing OkHttp requests toward a mock tunnel host while WebResourceLoader.mockEnabled
 * is true, and passes them on untouched otherwise. The flag is read on each intercept call, so
 * switching it affects the next request only. WebResourceLoader.getClient installs this
 * interceptor on its shared client, so requests replayed from the WebView pass through here.
 */
package com.sankuai.meituan.android.knb.http;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KnbManager;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class MockHostInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MockHostInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18043412e345cf6d5495cb0ee4d8400d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18043412e345cf6d5495cb0ee4d8400d", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "30495f5df8ec0fbdd8f7266962593185", 4611686018427387904L, new Class[]{Interceptor.Chain.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "30495f5df8ec0fbdd8f7266962593185", new Class[]{Interceptor.Chain.class}, Response.class);
        }
        Request request = chain.request();
        if (WebResourceLoader.mockEnabled) {
            // Redirect the request to the mock host, passing the original host, scheme and port in headers
            HttpUrl url = request.httpUrl().newBuilder().setQueryParameter("uuid", KnbManager.getAppInfo().getUuid()).build();
            // Only the host changes: the scheme, port, path and query carry over to the mock
            // target.
            HttpUrl.Builder mockUrlBuilder = url.newBuilder().host("mock-tunnel.example");
            Request.Builder requestBuilder = request.newBuilder().url(mockUrlBuilder.build()).header("MKOriginHost", url.host()).header("MKScheme", url.scheme()).header("MKTunnelType", "http").header("MKAppID", "MOCK_APP_ID");
            if (url.port() != HttpUrl.defaultPort(url.scheme())) {
                requestBuilder.header("MKOriginPort", url.port() + "");
            }
            // The check runs on the whole URL text, so a match in the path or query also counts.
            if (url.url().toString().contains("stats-collector.example")) {
                String uuid = KnbManager.getAppInfo().getUuid();
                if (!TextUtils.isEmpty(uuid)) {
                    requestBuilder.header("mkunionid", uuid);
                }
            }
            request = requestBuilder.build();
        }
        return chain.proceed(request);
    }
}
