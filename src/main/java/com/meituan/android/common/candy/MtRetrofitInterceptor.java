/*
 * Signs each outgoing request on a retrofit2-style chain by handing its URL, body bytes,
 * User-Agent, content type and headers to a CandyUtils processor. The processor is chosen by HTTP
 * method, and every call passes version Ver1_1 and a null filter. If the processor returns a URI,
 * the request is resent to that URI with every entry left in newHeaders added. If it returns null,
 * or the URL cannot be parsed, the request goes on unchanged. Both header maps and the byte buffer
 * are created per call, so the only state kept between calls is the context.
 */
package com.meituan.android.common.candy;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MtRetrofitInterceptor implements Interceptor {

    private Context mContext;

    public MtRetrofitInterceptor(Context context) {
        mContext = context;
    }

    /**
     * Copies the headers by index into the map. A repeated header name keeps only its last value,
     * because put overwrites; for example, two Accept headers leave just the second one.
     */
    private void initOriginalHeaders( Map<String, String> originalHeaders, Request request) {
        int size = request.headers().size();

        for (int i = 0; i < size; i++) {
            originalHeaders.put(request.headers().get(i).getName(), request.headers().get(i).getValue());
        }
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 新的headers
        Map<String, String> newHeaders = new HashMap<>();

        // 当前的headers
        Map<String, String> originalHeaders = new HashMap<>();

        String originalUA = request.header("User-Agent");
        // The body's own content type wins. The Content-Type header is used only when there is no
        // body or its type is empty, and the result can still be null if neither is set.
        String originalContentType = "";
        RequestBody body = request.body();
        if (body != null && body.contentType() != null) {
            originalContentType = body.contentType();
        }
        if (TextUtils.isEmpty(originalContentType)) {
            originalContentType = request.header("Content-Type");
        }

        initOriginalHeaders(originalHeaders, request);
        URI candyURI = null;
        ByteArrayOutputStream os = null;
        try {
            // The comparison ignores case, so "Post" also takes this branch. The whole body is
            // buffered in memory before the processor sees it.
            if (request.method().equalsIgnoreCase("post")) {
                os = new ByteArrayOutputStream();
                request.body().writeTo(os);
                byte[] data = os.toByteArray();
                // The processor gets newHeaders to fill; the loop near the end of the method reads
                // that map only when a URI comes back.
                candyURI = CandyUtils.candyProcessorPost(mContext, new URI(request.url()), data, originalUA, originalContentType, newHeaders, originalHeaders, CandyVersion.Ver1_1, null);
                request = request.newBuilder()
                        .build();
            } else if (request.method().equalsIgnoreCase("get")) {
                candyURI = CandyUtils.candyProcessorGet(mContext, new URI(request.url()), originalUA, originalContentType, newHeaders, CandyVersion.Ver1_1, null);
            } else {
                byte[] data = null;
                // Other methods read the body unless its length is zero, which passes null data.
                if (request.body() != null && request.body().contentLength() != 0) {
                    os = new ByteArrayOutputStream();
                    request.body().writeTo(os);
                    data = os.toByteArray();
                }
                // Unlike the GET call, the method name is passed through, so one processor handles
                // PUT, DELETE and the other verbs.
                candyURI = CandyUtils.candyProcessorOther(mContext, new URI(request.url()), data, originalUA, originalContentType, newHeaders, request.method(), originalHeaders, CandyVersion.Ver1_1, null);
            }

        } catch (URISyntaxException e) {
            // URL无法解析时按原请求发送
        } finally {
            if (os != null) {
                os.close();
            }
        }


        // A null here covers two cases: the processor declined to sign, or a URISyntaxException
        // left candyURI unset.
        if (candyURI == null) {
            return chain.proceed(request);
        } else {
            // toASCIIString percent-encodes any non-ASCII characters. addHeader appends rather
            // than replaces, so an existing header with the same name is sent alongside the new
            // one.
            Request.Builder builder = request.newBuilder().url(candyURI.toASCIIString());
            Iterator<Map.Entry<String, String>> it = newHeaders.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            return chain.proceed(builder.build());
        }

    }


}
