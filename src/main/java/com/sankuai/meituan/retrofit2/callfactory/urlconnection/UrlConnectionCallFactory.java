/*
 * Runs each request on a new HttpURLConnection opened inside execute. The call keeps that
 * connection in a volatile field so that cancel, from any thread, can disconnect it mid-exchange,
 * and a cancel before execute makes execute throw at once. Status, reason and headers are read
 * inside execute, while the body stream is handed out unread.
 */
package com.sankuai.meituan.retrofit2.callfactory.urlconnection;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Raw calls over java.net.HttpURLConnection.
 */
public final class UrlConnectionCallFactory implements RawCall.Factory {
    /**
     * Milliseconds for setConnectTimeout and setReadTimeout; 0 means no timeout there, and a
     * negative value makes those setters throw IllegalArgumentException when execute runs.
     */
    private final int connectTimeout;
    private final int readTimeout;

    private UrlConnectionCallFactory(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public static UrlConnectionCallFactory create() {
        // Both timeouts default to 15000 ms.
        return new UrlConnectionCallFactory(15 * 1000, 15 * 1000);
    }

    /** Timeouts in milliseconds. */
    public static UrlConnectionCallFactory create(int connectTimeout, int readTimeout) {
        return new UrlConnectionCallFactory(connectTimeout, readTimeout);
    }

    @Override
    public RawCall get(final Request request) {
        return new RawCall() {
            private volatile HttpURLConnection connection;
            private volatile boolean executed;
            private volatile boolean canceled;

            @Override
            public Request request() {
                return request;
            }

            @Override
            public RawResponse execute() throws IOException {
                // Marked before the cancel check, so a call canceled before execute still reports
                // as executed.
                executed = true;
                if (canceled) {
                    throw new IOException("Canceled");
                }
                final HttpURLConnection conn = (HttpURLConnection) new URL(request.url()).openConnection();
                // Published before any I/O so that a concurrent cancel can disconnect this
                // connection while it connects or reads.
                connection = conn;
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
                conn.setRequestMethod(request.method());
                conn.setInstanceFollowRedirects(true);
                for (Header header : request.headers()) {
                    conn.addRequestProperty(header.getName(), header.getValue());
                }
                if (request.body() != null) {
                    // The body's type is set only when the request has no Content-Type header of
                    // its own, so an explicit header wins.
                    if (request.body().contentType() != null && request.header("Content-Type") == null) {
                        conn.setRequestProperty("Content-Type", request.body().contentType());
                    }
                    conn.setDoOutput(true);
                    // Closing the stream finishes the body upload before getResponseCode runs the
                    // rest of the exchange.
                    try (OutputStream out = conn.getOutputStream()) {
                        request.body().writeTo(out);
                    }
                }
                final int code = conn.getResponseCode();
                final List<Header> headers = new ArrayList<>();
                // The null key holds the status line and is skipped; each value of a repeated
                // header becomes its own Header, so two Set-Cookie values give two entries.
                for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                    if (entry.getKey() != null) {
                        for (String value : entry.getValue()) {
                            headers.add(new Header(entry.getKey(), value));
                        }
                    }
                }
                // getInputStream throws for error codes, so 400 and up, 404 for example, read the
                // error stream instead; that stream is null when the server sent no body, and
                // source() then returns null.
                InputStream stream = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                final InputStream in = stream;
                final ResponseBody body = new ResponseBody() {
                    @Override
                    public String contentType() {
                        return conn.getContentType();
                    }

                    @Override
                    public long contentLength() {
                        // -1 when the length is unknown.
                        return conn.getContentLengthLong();
                    }

                    @Override
                    public InputStream source() {
                        return in;
                    }
                };
                // Read now, while the connection is still open, so reason() needs no further I/O.
                final String reason = conn.getResponseMessage();
                return new RawResponse() {
                    @Override
                    public String url() {
                        return conn.getURL().toString();
                    }

                    @Override
                    public int code() {
                        return code;
                    }

                    @Override
                    public String reason() {
                        return reason;
                    }

                    @Override
                    public List<Header> headers() {
                        return Collections.unmodifiableList(headers);
                    }

                    @Override
                    public ResponseBody body() {
                        return body;
                    }
                };
            }

            @Override
            public boolean isExecuted() {
                return executed;
            }

            @Override
            public boolean isCanceled() {
                return canceled;
            }

            @Override
            public void cancel() {
                // The flag is set before the connection is read so that an execute not yet past
                // its cancel check throws; disconnecting an open connection makes the executing
                // thread's blocked I/O fail with an IOException.
                canceled = true;
                HttpURLConnection conn = connection;
                if (conn != null) {
                    conn.disconnect();
                }
            }
        };
    }
}
