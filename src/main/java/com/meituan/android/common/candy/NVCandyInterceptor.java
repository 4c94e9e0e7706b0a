/*
 * Does the same signing for a NetworkRequest chain, calling the CandyUtils overloads that take no
 * version or filter. Request bodies come from the request's input stream. Once a body has been
 * read, a ByteArrayInputStream over the same bytes is put back, so the forwarded request still
 * carries the body. Any IOException raised while reading, signing or sending becomes a response
 * with status -1 that holds the error; nothing is thrown to the caller.
 */
package com.meituan.android.common.candy;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.Interceptor;
import com.dianping.nvnetwork.NetworkRequest;
import com.dianping.nvnetwork.NetworkResponse;
import com.sankuai.meituan.retrofit2.HttpUrl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okio.Buffer;

public class NVCandyInterceptor implements Interceptor {

    private Context mContext;

    public NVCandyInterceptor(Context context) {
        this.mContext = null;
        if (context != null)
            mContext = context;
    }


    @Override
    public NetworkResponse intercept(Chain chain) {
        NetworkResponse response;
        try {

            NetworkRequest request = chain.request();
            // 新的headers
            Map<String, String> newHeaders = new HashMap<>();
            // 当前的headers
            HashMap<String, String> originalHeaders = request.headers();
            String originalUA = request.headers().get("User-Agent");
            String originalContentType = request.headers().get("Content-Type");

            URI candyURI = null;
            // The URL string is turned into a java.net.URI through the retrofit2 HttpUrl parser
            // before it is given to the processor.
            URI uri = HttpUrl.parse(request.url()).uri();

            if (request.method().equalsIgnoreCase("post")) {
                Buffer buffer = new Buffer();
                // readFrom drains the input stream, which is why the request is rebuilt just below
                // with a new stream over the same bytes.
                buffer.readFrom(request.input());
                byte[] data = buffer.readByteArray();
                candyURI = CandyUtils.candyProcessorPost(mContext, uri, data, originalUA, originalContentType, newHeaders, originalHeaders);
                request = request.newBuilder().input(new ByteArrayInputStream(data)).build();

            } else if (request.method().equalsIgnoreCase("get")) {
                candyURI = CandyUtils.candyProcessorGet(mContext, uri, originalUA, originalContentType, newHeaders);
            } else {
                byte[] data = null;
                // For other methods, the body is read only when the Content-Length header parses
                // to a value above zero. A missing header, "0", a negative number or a non-numeric
                // value all pass null data and leave the stream untouched.
                String originContentLen = request.headers().get("Content-Length");
                if (!TextUtils.isEmpty(originContentLen)) {
                    try {
                        long contentLength = Long.parseLong(originContentLen);
                        if (contentLength > 0) {
                            Buffer buffer = new Buffer();
                            buffer.readFrom(request.input());
                            data = buffer.readByteArray();
                            request = request.newBuilder().input(new ByteArrayInputStream(data)).build();
                        }
                    } catch (NumberFormatException e) {
                        // Content-Length无效时不读取body
                    }
                }
                candyURI = CandyUtils.candyProcessorOther(mContext, uri, data, originalUA, originalContentType, newHeaders, request.method(), originalHeaders);
            }
            if (candyURI == null) {
                response = chain.proceed(request);
            } else {
                // toURL throws MalformedURLException, a subclass of IOException, for a URI it
                // cannot turn into a URL; the catch below then turns that into the -1 response.
                NetworkRequest.RequestBuilder requestBuilder = request.newBuilder().url(URI.create(candyURI.toASCIIString()).toURL().toString());
                Iterator<Map.Entry<String, String>> it = newHeaders.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
                response = chain.proceed(requestBuilder.build());
            }
        } catch (IOException e) {
            // A status code of -1 marks a failure raised locally rather than an HTTP status
            // returned by a server.
            response = new NetworkResponse.Builder().statusCode(-1).error(e).build();
        }

        return response;
    }
}
