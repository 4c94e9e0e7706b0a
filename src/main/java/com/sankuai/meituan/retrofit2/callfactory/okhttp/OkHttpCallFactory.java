/*
 * Adapts this library's Request into an OkHttp 2.x call on the given client, and OkHttp's response
 * back into a RawResponse. get converts the request at once and returns a RawCall whose execute,
 * cancel and isCanceled all act on that one OkHttp call. toOkRequest copies the URL, every header
 * and the method, and streams the body only when OkHttp writes it. toRawResponse copies the
 * headers into a list once and wraps the body without reading it.
 */
package com.sankuai.meituan.retrofit2.callfactory.okhttp;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.internal.http.HttpMethod;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSink;

/**
 * Raw calls over an OkHttp (2.x) client, its interceptors included.
 */
public final class OkHttpCallFactory implements RawCall.Factory {
    private final OkHttpClient client;

    private OkHttpCallFactory(OkHttpClient client) {
        this.client = client;
    }

    /**
     * A null client is rejected here, so a misconfigured factory fails when it is created instead
     * of on its first request.
     */
    public static OkHttpCallFactory create(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("client == null");
        }
        return new OkHttpCallFactory(client);
    }

    @Override
    public RawCall get(final Request request) {
        // toOkRequest runs during get, not execute, so any error the OkHttp builder raises for
        // this request is thrown by get.
        final com.squareup.okhttp.Call call = client.newCall(toOkRequest(request));
        return new RawCall() {
            // Set in execute before the OkHttp call runs, so it stays true even when execute
            // throws; volatile so other threads see it. Cancel state is not kept here but read
            // from the OkHttp call.
            private volatile boolean executed;

            @Override
            public Request request() {
                return request;
            }

            @Override
            public RawResponse execute() throws IOException {
                executed = true;
                return toRawResponse(call.execute());
            }

            @Override
            public boolean isExecuted() {
                return executed;
            }

            @Override
            public boolean isCanceled() {
                return call.isCanceled();
            }

            @Override
            public void cancel() {
                call.cancel();
            }
        };
    }

    private static com.squareup.okhttp.Request toOkRequest(Request request) {
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.url());
        for (Header header : request.headers()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        com.squareup.okhttp.RequestBody body = null;
        final com.sankuai.meituan.retrofit2.RequestBody source = request.body();
        if (source != null) {
            // The body's own type wins and the request's Content-Type header is the fallback; for
            // example, a body with no type and a header of application/json gives that type.
            final String type = source.contentType() != null ? source.contentType() : request.header("Content-Type");
            body = new com.squareup.okhttp.RequestBody() {
                @Override
                public MediaType contentType() {
                    // MediaType.parse yields null for a string it cannot parse, so the body is
                    // then sent with no media type.
                    return type == null ? null : MediaType.parse(type);
                }

                @Override
                public long contentLength() throws IOException {
                    return source.contentLength();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    source.writeTo(sink.outputStream());
                }
            };
        } else if (HttpMethod.requiresRequestBody(request.method())) {
            body = com.squareup.okhttp.RequestBody.create(null, new byte[0]);
        }
        return builder.method(request.method(), body).build();
    }

    private static RawResponse toRawResponse(final com.squareup.okhttp.Response response) {
        final List<Header> headers = new ArrayList<>();
        Headers okHeaders = response.headers();
        // One Header per name/value pair in OkHttp's order, so a repeated header stays repeated.
        for (int i = 0; i < okHeaders.size(); i++) {
            headers.add(new Header(okHeaders.name(i), okHeaders.value(i)));
        }
        final com.squareup.okhttp.ResponseBody okBody = response.body();
        final ResponseBody body = okBody == null ? null : new ResponseBody() {
            @Override
            public String contentType() {
                MediaType type = okBody.contentType();
                return type == null ? null : type.toString();
            }

            @Override
            public long contentLength() {
                try {
                    return okBody.contentLength();
                } catch (IOException e) {
                    // -1 is also what OkHttp reports for an unknown length, so a failure reads as
                    // unknown.
                    return -1;
                }
            }

            @Override
            public InputStream source() {
                try {
                    return okBody.byteStream();
                } catch (IOException e) {
                    // A failure yields a null stream instead of an exception, so callers must
                    // check for null.
                    return null;
                }
            }
        };
        return new RawResponse() {
            @Override
            public String url() {
                // Taken from the request that produced this response, which after redirects OkHttp
                // followed is the last request rather than the one given to get.
                return response.request().urlString();
            }

            @Override
            public int code() {
                return response.code();
            }

            @Override
            public String reason() {
                return response.message();
            }

            @Override
            public List<Header> headers() {
                return headers;
            }

            @Override
            public ResponseBody body() {
                return body;
            }
        };
    }
}
