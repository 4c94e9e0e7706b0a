/*
 * Holds an immutable HTTP request made of a URL string, a method, ordered headers and an optional
 * body; interceptors read it and rebuild it through newBuilder. The Builder starts at GET with no
 * headers and requires a URL before build. It lets headers be appended, replaced or removed by
 * case-insensitive name, and the built Request keeps its own unmodifiable copy of the header list.
 */
package com.sankuai.meituan.retrofit2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An HTTP request as the interceptors and the raw call factories see it.
 */
public final class Request {
    private final String url;
    private final String method;
    private final List<Header> headers;
    private final RequestBody body;

    Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        // Copying the list means later changes to the builder do not reach a built request.
        this.headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
        this.body = builder.body;
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    public List<Header> headers() {
        return headers;
    }

    /** The first header of that name, ignoring case, or null. */
    public String header(String name) {
        for (Header header : headers) {
            // Names match ignoring case, so header("content-type") finds Content-Type.
            if (header.getName().equalsIgnoreCase(name)) {
                return header.getValue();
            }
        }
        return null;
    }

    public RequestBody body() {
        return body;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "Request{method=" + method + ", url=" + url + '}';
    }

    public static final class Builder {
        private String url;
        /**
         * GET is the default; the method and the body are not checked against each other.
         */
        private String method = "GET";
        private final List<Header> headers = new ArrayList<>();
        private RequestBody body;

        public Builder() {
        }

        Builder(Request request) {
            this.url = request.url;
            this.method = request.method;
            this.headers.addAll(request.headers);
            this.body = request.body;
        }

        public Builder url(String url) {
            if (url == null) {
                throw new NullPointerException("url == null");
            }
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder body(RequestBody body) {
            this.body = body;
            return this;
        }

        /**
         * Replaces the whole header list; null leaves it empty.
         */
        public Builder headers(List<Header> headers) {
            this.headers.clear();
            if (headers != null) {
                this.headers.addAll(headers);
            }
            return this;
        }

        /**
         * Duplicates are kept, so two addHeader calls with one name send both.
         */
        public Builder addHeader(String name, String value) {
            headers.add(new Header(name, value));
            return this;
        }

        /** Replaces every header of that name. */
        public Builder header(String name, String value) {
            // The new header goes to the end of the list, after the remaining headers, whatever
            // its old position.
            removeHeader(name);
            return addHeader(name, value);
        }

        public Builder removeHeader(String name) {
            // Walking backward keeps the indexes of unvisited headers valid as entries are
            // removed.
            for (int i = headers.size() - 1; i >= 0; i--) {
                if (headers.get(i).getName().equalsIgnoreCase(name)) {
                    headers.remove(i);
                }
            }
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
