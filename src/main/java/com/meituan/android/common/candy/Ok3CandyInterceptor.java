/*
 * Signs OkHttp3 requests in the same way, passing the version and filter fields inherited from
 * BaseCandyInterceptor to every CandyUtils call. Bodies are copied through an okio Buffer. The
 * forwarded request is then rebuilt with a byte-array RequestBody holding exactly the bytes the
 * processor saw. There is no catch, so an IOException from reading the body, building the URL or
 * proceeding reaches the caller.
 */
package com.meituan.android.common.candy;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Ok3CandyInterceptor extends BaseCandyInterceptor implements Interceptor {
    private Context mContext;

    public Ok3CandyInterceptor(Context context) {
        super();
        mContext = context;
    }

    /**
     * OkHttp headers are read by index. A repeated name keeps only its last value in the map.
     */
    private void initOriginalHeaders(Map<String, String> originalHeaders, Request request) {
        int size = request.headers().size();

        for (int i = 0; i < size; i++) {
            originalHeaders.put(request.headers().name(i), request.headers().value(i));
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        URI candyURI;
        Response response;
        Request request = chain.request();
        // 新的headers
        HashMap<String, String> newHeaders = new HashMap<>();

        // 当前的headers
        HashMap<String, String> originalHeaders = new HashMap<>();
        String originalUA = request.header("User-Agent");
        String originalContentType = "";
        RequestBody body = request.body();
        if (body != null) {
            MediaType contentType = body.contentType();
            if (contentType != null) {
                // MediaType.toString gives the full value, including any parameters, for example
                // "application/json; charset=utf-8".
                originalContentType = contentType.toString();
            }
        }
        if (TextUtils.isEmpty(originalContentType)) {
            originalContentType = request.header("Content-Type");
        }

        initOriginalHeaders(originalHeaders, request);

        if (request.method().equalsIgnoreCase("post")) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            byte[] data = buffer.readByteArray();
            candyURI = CandyUtils.candyProcessorPost(mContext, request.url().uri(), data, originalUA, originalContentType, newHeaders, originalHeaders, version, filter);
            // The body type is taken from the original body, so the rebuilt POST keeps the same
            // media type, which may be null.
            request = request.newBuilder().post(RequestBody.create(request.body().contentType(), data)).build();
        } else if (request.method().equalsIgnoreCase("get")) {
            candyURI = CandyUtils.candyProcessorGet(mContext, request.url().uri(), originalUA, originalContentType, newHeaders, version, filter);
        } else {
            byte[] data = null;
            // A length of zero skips reading and passes null data.
            if (request.body() != null && request.body().contentLength() != 0) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                data = buffer.readByteArray();
                // method() keeps the original verb while swapping in the buffered body.
                request = request.newBuilder().method(request.method(), RequestBody.create(request.body().contentType(), data)).build();
            }
            candyURI = CandyUtils.candyProcessorOther(mContext, request.url().uri(), data, originalUA, originalContentType, newHeaders, request.method(), originalHeaders, version, filter);
        }
        if (candyURI == null) {
            response = chain.proceed(request);
        } else {
            // If the returned URI cannot become a URL, MalformedURLException escapes intercept,
            // since nothing here catches it.
            Request.Builder builder = request.newBuilder().url(URI.create(candyURI.toASCIIString()).toURL());
            Iterator<Map.Entry<String, String>> it = newHeaders.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            response = chain.proceed(builder.build());
        }

        return response;
    }
}
