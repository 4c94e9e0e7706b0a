/*
 * OkHttp 2 interceptor that gathers a request's headers, user agent, content type and body. It
 * passes them, with the inherited version and filter, to the CandyUtils processor that matches the
 * method. When a signed URI comes back, it proceeds with the request pointed at that URI. POST
 * bodies, and other non-GET bodies of non-zero length, are read into memory and replaced by a new
 * body holding the same bytes, so the bytes that were signed are the bytes that get sent.
 */
package com.meituan.android.common.candy;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import okio.Buffer;

/**
 * Signs each request of an OkHttp (2.x) client, as Ok3CandyInterceptor does for OkHttp 3.
 */
public class OkCandyInterceptor extends BaseCandyInterceptor implements Interceptor {
    /**
     * This context is handed to the signer on every call; a null context makes CandyUtils skip
     * signing.
     */
    private final Context mContext;

    public OkCandyInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HashMap<String, String> newHeaders = new HashMap<>();
        HashMap<String, String> originalHeaders = new HashMap<>();
        // Headers are copied into a map keyed by name, so when a name repeats only its last value
        // is kept.
        for (int i = 0; i < request.headers().size(); i++) {
            originalHeaders.put(request.headers().name(i), request.headers().value(i));
        }
        String originalUA = request.header("User-Agent");
        String originalContentType = "";
        RequestBody body = request.body();
        // The body's media type is used first; the Content-Type header is the fallback only when
        // the body gives none.
        if (body != null && body.contentType() != null) {
            originalContentType = body.contentType().toString();
        }
        if (TextUtils.isEmpty(originalContentType)) {
            originalContentType = request.header("Content-Type");
        }
        URI candyURI;
        // The method name is compared ignoring case, and anything other than POST or GET takes the
        // generic branch.
        if (request.method().equalsIgnoreCase("post")) {
            // A POST with no body is signed over an empty array.
            byte[] data = read(body);
            candyURI = CandyUtils.candyProcessorPost(mContext, request.uri(), data, originalUA, originalContentType, newHeaders, originalHeaders, version, filter);
            MediaType type = body == null ? null : body.contentType();
            // The body that was read is replaced by a new one with the same bytes and type; a POST
            // that had no body is sent with an empty body built here.
            request = request.newBuilder().post(RequestBody.create(type, data)).build();
        } else if (request.method().equalsIgnoreCase("get")) {
            candyURI = CandyUtils.candyProcessorGet(mContext, request.uri(), originalUA, originalContentType, newHeaders, version, filter);
        } else {
            // A content length of 0 skips reading and signs a null body, which CandyUtils hashes
            // as empty; an unknown length of -1 is still read.
            byte[] data = body != null && body.contentLength() != 0 ? read(body) : null;
            candyURI = CandyUtils.candyProcessorOther(mContext, request.uri(), data, originalUA, originalContentType, newHeaders, request.method(), originalHeaders, version, filter);
            if (data != null) {
                request = request.newBuilder().method(request.method(), RequestBody.create(body.contentType(), data)).build();
            }
        }
        if (candyURI == null) {
            return chain.proceed(request);
        }
        // Only the URL changes here; the method, headers and body carry over from the request,
        // which may have been rebuilt above.
        Request.Builder builder = request.newBuilder().url(candyURI.toURL());
        for (Map.Entry<String, String> entry : newHeaders.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }

    /**
     * A null body reads as an empty array, so the POST branch always signs actual bytes.
     */
    private static byte[] read(RequestBody body) throws IOException {
        if (body == null) {
            return new byte[0];
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readByteArray();
    }
}
