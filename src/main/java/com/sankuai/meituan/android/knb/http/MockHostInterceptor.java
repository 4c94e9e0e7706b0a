package com.sankuai.meituan.android.knb.http;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KnbManager;
import com.squareup.a.q;
import com.squareup.a.r;
import com.squareup.a.v;
import com.squareup.a.x;

import java.io.IOException;

/**
 * Interceptor on WebResourceLoader's client. Requests pass through unchanged unless mockEnabled is
 * true.
 */
public class MockHostInterceptor implements r {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MockHostInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18043412e345cf6d5495cb0ee4d8400d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18043412e345cf6d5495cb0ee4d8400d", new Class[0], Void.TYPE);
        }
    }

    @Override // com.squareup.a.r
    public x intercept(r.a_2 chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "30495f5df8ec0fbdd8f7266962593185", 4611686018427387904L, new Class[]{r.a_2.class}, x.class)) {
            return (x) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "30495f5df8ec0fbdd8f7266962593185", new Class[]{r.a_2.class}, x.class);
        }
        v request = chain.a();
        if (WebResourceLoader.mockEnabled) {
            // Redirect the request to the mock host, passing the original host, scheme and port in headers
            q url = request.a().n().b("uuid", KnbManager.getAppInfo().getUuid()).c();
            q.a_2 mockUrlBuilder = url.n().b("mock-tunnel.example");
            v.a_2 requestBuilder = request.h().a(mockUrlBuilder.c()).b("MKOriginHost", url.g()).b("MKScheme", url.c()).b("MKTunnelType", "http").b("MKAppID", "MOCK_APP_ID");
            // MKOriginPort is sent only when url.h() differs from q.a for the scheme. Otherwise no
            // port header is added.
            if (url.h() != q.a(url.c())) {
                requestBuilder.b("MKOriginPort", url.h() + "");
            }
            // Only URLs containing this host also get mkunionid, and only when the uuid is
            // non-empty.
            if (url.a().toString().contains("stats-collector.example")) {
                String uuid = KnbManager.getAppInfo().getUuid();
                if (!TextUtils.isEmpty(uuid)) {
                    requestBuilder.b("mkunionid", uuid);
                }
            }
            request = requestBuilder.a();
        }
        // When mocking is off, the original request is forwarded as is.
        return chain.a(request);
    }
}
