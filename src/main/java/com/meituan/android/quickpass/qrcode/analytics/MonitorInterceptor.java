/*
 * Measures each OkHttp call and reports it. intercept times chain.proceed and buffers the whole
 * response body. It then derives the path, protocol, sizes and a result code through
 * HttpResponseUtils. Finally it reports these through EventReporter and returns a rebuilt response
 * that carries the buffered body.
 */
package com.meituan.android.quickpass.qrcode.analytics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

public class MonitorInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    public MonitorInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8b7b37d34f5a3ec68fa28943e6b8e8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8b7b37d34f5a3ec68fa28943e6b8e8d", new Class[0], Void.TYPE);
        }
    }

    @Override // com.squareup.okhttp.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "5ef20f2a7f06d053a90c379387c37b57", 4611686018427387904L, new Class[]{Interceptor.Chain.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "5ef20f2a7f06d053a90c379387c37b57", new Class[]{Interceptor.Chain.class}, Response.class);
        }
        Request request = chain.request();
        long currentTimeMillis = System.currentTimeMillis();
        Response response = chain.proceed(request);
        // The end time is taken before the body is read below, so reading the body is not counted
        // in the duration.
        int duration = (int) (System.currentTimeMillis() - currentTimeMillis);
        // An exception from proceed or from reading the body propagates to the caller, and nothing
        // is reported.
        byte[] bodyBytes = response.body().bytes();
        String path = "";
        int protocolCode = 0;
        int requestSize = 0;
        int responseSize = 0;
        int responseCode;
        // If a step throws, values computed before it are kept, later ones keep the defaults
        // above, and the result code becomes -1401.
        try {
            path = request.uri().getPath();
            protocolCode = HttpResponseUtils.protocolCode(request.url().getProtocol());
            requestSize = HttpResponseUtils.requestSize(request);
            responseSize = HttpResponseUtils.responseSize(response, bodyBytes);
            responseCode = HttpResponseUtils.resolveResponseCode(response, bodyBytes, duration);
        } catch (Exception e) {
            e.printStackTrace();
            responseCode = -1401;
        }
        // the body was consumed above, so hand on a fresh copy
        Response newResponse = response.newBuilder().body(ResponseBody.create(response.body().contentType(), bodyBytes)).build();
        // Runs once per call, after the response is rebuilt; 0 and the empty string are passed as
        // fixed arguments.
        EventReporter.reportPvDetailed(currentTimeMillis, path, 0, protocolCode, responseCode, requestSize, responseSize, duration, "");
        return newResponse;
    }
}
