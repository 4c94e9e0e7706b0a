/*
 * OkHttp interceptor that times each call, buffers the response body, measures sizes and derives a
 * result code, then reports them through StatsManager.reportPv. For a 2xx response with a JSON or
 * untyped body, the code comes from NetUtils.parseErrorCode on the decoded text instead of the
 * HTTP status. Reading the body consumes it, so paths that have read it return a response rebuilt
 * around the buffered bytes.
 */
package com.sankuai.common.stats;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;

public class StatsInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StatsInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5f701757904e8564fc3f769cab4bff9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5f701757904e8564fc3f769cab4bff9", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "b6cd6617b86611cd380880f6bcae76b1", 4611686018427387904L, new Class[]{Interceptor.Chain.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "b6cd6617b86611cd380880f6bcae76b1", new Class[]{Interceptor.Chain.class}, Response.class);
        }
        Request request = chain.request();
        long curTime = System.currentTimeMillis();
        // The timer spans chain.proceed and is stopped before the body is read. So speed is the
        // wall-clock milliseconds spent downstream of this interceptor, excluding body download.
        Response response = chain.proceed(request);
        byte[] respBody = null;
        boolean bodyRead = false;
        //接口测速统计，上报
        try {
            long time = System.currentTimeMillis() - curTime;
            int speed = (int) time;
            int port = NetUtils.getDefaultPort(request.url().getProtocol());
            String url = request.url().getHost() + request.url().getPath();
            long requestSize = request.body() == null ? 0L : request.body().contentLength();
            requestSize += NetUtils.getHeadersSize(request.headers());
            // Despite the name, this holds the request body's contentLength plus the request
            // header bytes, narrowed to int.
            int requestHeadSize = (int) requestSize;
            int respHeadSize = 0;
            if (response.body() != null) {
                bodyRead = true;
                // bytes() consumes the body, so every return after this point rebuilds the
                // response from respBody. respHeadSize likewise holds the body length plus the
                // response header bytes.
                respBody = response.body().bytes();
                respHeadSize = (respBody == null ? 0 : respBody.length) + NetUtils.getHeadersSize(response.headers());
            }
            int code = response.code();
            //2xx 响应从返回体中解析业务码
            if (response.code() / 100 == 2 && response.body() != null) {
                MediaType mediaType = response.body().contentType();
                Charset charset = Charset.forName("UTF-8");
                if (mediaType != null) {
                    // Only a json subtype, in any letter case, is parsed. Any other typed 2xx
                    // response is returned rebuilt without reportPv being called, while an untyped
                    // body is decoded as UTF-8.
                    if (!mediaType.subtype().toUpperCase().equals("Json".toUpperCase())) {
                        return response.newBuilder().body(ResponseBody.create(response.body().contentType(), respBody)).build();
                    }
                    // A charset parameter on the content type overrides the UTF-8 default.
                    charset = mediaType.charset(charset);
                }
                String body = NetUtils.decodeBody(respBody, charset, response.header("Content-Encoding"));
                code = NetUtils.parseErrorCode(body);
            }
            // Non-2xx responses report the plain HTTP status. The literal 0 and the port value
            // fill the downSpeed and upSpeed slots.
            StatsManager.getInstance().reportPv(curTime, url, 0, port, code, requestHeadSize, respHeadSize, speed, "");
            return response.newBuilder().body(ResponseBody.create(response.body().contentType(), respBody)).build();
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException from bytes() leaves respBody null and is rethrown. One raised before
            // the body was read, such as from contentLength, lets the original unread response
            // through below.
            if (bodyRead) {
                if (respBody == null) {
                    throw e;
                }
                return response.newBuilder().body(ResponseBody.create(response.body().contentType(), respBody)).build();
            }
        }
        return response;
    }

}
