/*
 * Holds an outgoing request's method, url, body stream, headers and timeout and serves them
 * through the ResponseBase accessors that the MApi service reads. The header list is never null: a
 * null list, at construction or later, is replaced with an empty one.
 */
package com.dianping.dataservice.http;

import com.dianping.http.core.Header;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A request's url, method, body stream, headers and timeout.
 */
public class BaseRequest implements ResponseBase {
    private final String method;
    private final String url;
    private final InputStream stream;
    private List<Header> headers;
    private final long timeout;

    /**
     * The method comes before the url here, the reverse of MApiRequest's constructor, so callers
     * must keep the order.
     */
    public BaseRequest(String method, String url, InputStream stream, List<Header> headers, long timeout) {
        this.method = method;
        this.url = url;
        this.stream = stream;
        this.headers = headers == null ? new ArrayList<Header>() : headers;
        this.timeout = timeout;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public String method() {
        return method;
    }

    @Override
    public InputStream input() {
        return stream;
    }

    /**
     * Returns the same stream as input.
     */
    public InputStream getStream() {
        return stream;
    }

    @Override
    public List<Header> headers() {
        return headers;
    }

    public void setHeaders(List<Header> headers) {
        this.headers = headers == null ? new ArrayList<Header>() : headers;
    }

    public long timeout() {
        return timeout;
    }
}
