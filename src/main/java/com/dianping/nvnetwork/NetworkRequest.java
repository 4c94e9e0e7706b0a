/*
 * A request is built once through RequestBuilder, which requires a URL and starts from GET,
 * caching disabled and timeout 0; newBuilder turns a request back into a builder so a changed copy
 * can be made.
 */
package com.dianping.nvnetwork;

import com.dianping.nvnetwork.cache.CacheType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * A request of the NV network: url, method, headers, body stream and cache type.
 */
public class NetworkRequest {
    private final String url;
    private final String method;
    private final HashMap<String, String> headers;
    /**
     * Held by reference; a request and any copy made through newBuilder share the same stream
     * object and its read position.
     */
    private final InputStream input;
    private final CacheType cacheType;
    private final int timeout;
    private final SSLSocketFactory sslSocketFactory;
    private final HostnameVerifier hostnameVerifier;

    NetworkRequest(RequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        // The headers are copied, so later builder changes do not reach this request.
        this.headers = new HashMap<>(builder.headers);
        this.input = builder.input;
        this.cacheType = builder.cacheType;
        this.timeout = builder.timeout;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.hostnameVerifier = builder.hostnameVerifier;
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    /**
     * The stored map itself, so changes made through it reach this request.
     */
    public HashMap<String, String> headers() {
        return headers;
    }

    /** The body, or null; a ByteArrayInputStream when made from params, so it can be reset. */
    public InputStream input() {
        return input;
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    /** Milliseconds; 0 for the service's default. */
    public int timeout() {
        return timeout;
    }

    public SSLSocketFactory sslSocketFactory() {
        return sslSocketFactory;
    }

    public HostnameVerifier hostnameVerifier() {
        return hostnameVerifier;
    }

    public RequestBuilder newBuilder() {
        // Headers are copied into the builder; the body stream, socket factory and verifier are
        // the same objects.
        return new RequestBuilder(this);
    }

    @Override
    public String toString() {
        // Only method and URL, not headers or body.
        return method + " " + url;
    }

    public static class RequestBuilder {
        private String url;
        /**
         * Defaults: GET, no cache, timeout 0 meaning the service default, no headers or body.
         */
        private String method = "GET";
        private final HashMap<String, String> headers = new HashMap<>();
        private InputStream input;
        private CacheType cacheType = CacheType.DISABLED;
        private int timeout;
        private SSLSocketFactory sslSocketFactory;
        private HostnameVerifier hostnameVerifier;

        public RequestBuilder() {
        }

        RequestBuilder(NetworkRequest request) {
            url = request.url;
            method = request.method;
            headers.putAll(request.headers);
            input = request.input;
            cacheType = request.cacheType;
            timeout = request.timeout;
            sslSocketFactory = request.sslSocketFactory;
            hostnameVerifier = request.hostnameVerifier;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder method(String method) {
            this.method = method;
            return this;
        }

        public RequestBuilder addHeader(String name, String value) {
            // Replaces any value already under that name.
            headers.put(name, value);
            return this;
        }

        public RequestBuilder headers(Map<String, String> headers) {
            // Replaces all headers; null leaves none.
            this.headers.clear();
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public RequestBuilder input(InputStream input) {
            // Replaces any body set by params, and params replaces this one; the later call wins.
            this.input = input;
            return this;
        }

        /** A form-encoded body of the params, in that charset. */
        public RequestBuilder params(Map<String, String> params, String charset) {
            // With UTF-8 and the pairs q="a b", k=null, the body is "q=a+b&k=" when q comes first
            // in the map's iteration order; null or empty params give an empty body. Only the body
            // is set, so the method stays GET unless changed, and the service writes no body for
            // GET.
            StringBuilder body = new StringBuilder();
            try {
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        body.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
                                .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), charset));
                    }
                }
                this.input = new ByteArrayInputStream(body.toString().getBytes(charset));
            } catch (UnsupportedEncodingException e) {
                // An unknown charset name fails at once as IllegalArgumentException.
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public RequestBuilder cacheType(CacheType cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        public RequestBuilder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public RequestBuilder setSslSocketFactory(SSLSocketFactory factory) {
            this.sslSocketFactory = factory;
            return this;
        }

        public RequestBuilder setHostnameVerifier(HostnameVerifier verifier) {
            this.hostnameVerifier = verifier;
            return this;
        }

        /**
         * Same as setSslSocketFactory.
         */
        public RequestBuilder sslSocketFactory(SSLSocketFactory factory) {
            return setSslSocketFactory(factory);
        }

        /**
         * Same as setHostnameVerifier.
         */
        public RequestBuilder hostnameVerifier(HostnameVerifier verifier) {
            return setHostnameVerifier(verifier);
        }

        public NetworkRequest build() {
            // The URL is the only required field; a null one fails here rather than in the
            // service.
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new NetworkRequest(this);
        }
    }
}
