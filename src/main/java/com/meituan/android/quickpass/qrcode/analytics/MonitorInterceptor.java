package com.meituan.android.quickpass.qrcode.analytics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.a.r;
import com.squareup.a.v;
import com.squareup.a.x;
import com.squareup.a.y;

import java.io.IOException;

/**
 * Times each call and reports its path, protocol, sizes, result code and duration through
 * EventReporter.
 */
public class MonitorInterceptor implements r {

    public static ChangeQuickRedirect changeQuickRedirect;

    public MonitorInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8b7b37d34f5a3ec68fa28943e6b8e8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8b7b37d34f5a3ec68fa28943e6b8e8d", new Class[0], Void.TYPE);
        }
    }

    @Override // com.squareup.a.r
    public x intercept(r.a chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "5ef20f2a7f06d053a90c379387c37b57", 4611686018427387904L, new Class[]{r.a.class}, x.class)) {
            return (x) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "5ef20f2a7f06d053a90c379387c37b57", new Class[]{r.a.class}, x.class);
        }
        v request = chain.a();
        // The duration covers everything further down the chain, not just the network; it is cast
        // to int milliseconds.
        long currentTimeMillis = System.currentTimeMillis();
        x response = chain.a(request);
        int duration = (int) (System.currentTimeMillis() - currentTimeMillis);
        // The whole body is read into memory once so it can be both measured and parsed for a
        // result code.
        byte[] bodyBytes = response.h().e();
        String path = "";
        int protocolCode = 0;
        int requestSize = 0;
        int responseSize = 0;
        int responseCode;
        // Values gathered before a failure are kept; the code becomes -1401 and the response is
        // still returned.
        try {
            path = request.c().getPath();
            protocolCode = HttpResponseUtils.protocolCode(request.b().getProtocol());
            requestSize = HttpResponseUtils.requestSize(request);
            responseSize = HttpResponseUtils.responseSize(response, bodyBytes);
            responseCode = HttpResponseUtils.resolveResponseCode(response, bodyBytes, duration);
        } catch (Exception e) {
            e.printStackTrace();
            responseCode = -1401;
        }
        // the body was consumed above, so hand on a fresh copy
        x newResponse = response.i().a(y.a(response.h().a(), bodyBytes)).a();
        EventReporter.reportPvDetailed(currentTimeMillis, path, 0, protocolCode, responseCode, requestSize, responseSize, duration, "");
        return newResponse;
    }
}
