/*
 * An immutable response filled through its Builder; newBuilder copies every field back so a
 * response can be rebuilt with some fields changed.
 */
package com.dianping.nvnetwork;

import java.util.HashMap;

/**
 * A response of the NV network: status, headers, body bytes, error and where it came from.
 */
public class NetworkResponse {
    private final int statusCode;
    private final HashMap<String, String> headers;
    private final byte[] result;
    private final Object error;
    private final boolean success;
    /**
     * The service returns a cached response only when this is true.
     */
    private final boolean fromCache;
    private final long timestamp;

    NetworkResponse(Builder builder) {
        this.statusCode = builder.statusCode;
        // Stored as given, not copied; null when the builder never set it, as in the service's
        // error responses.
        this.headers = builder.headers;
        this.result = builder.body;
        this.error = builder.error;
        this.success = builder.success;
        this.fromCache = builder.fromCache;
        this.timestamp = builder.timestamp;
    }

    /**
     * -1 when the service failed or was disabled, otherwise the HTTP status or whatever the
     * builder set.
     */
    public int statusCode() {
        return statusCode;
    }

    public HashMap<String, String> headers() {
        return headers;
    }

    /** The body bytes, or null. */
    public byte[] result() {
        return result;
    }

    /** What went wrong (a Throwable or a message), or null. */
    public Object error() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isCache() {
        return fromCache;
    }

    public long timestamp() {
        return timestamp;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        /**
         * Unset fields keep Java defaults: status 0, success and fromCache false, timestamp 0,
         * headers and body null.
         */
        private int statusCode;
        private HashMap<String, String> headers;
        private byte[] body;
        private Object error;
        private boolean success;
        private boolean fromCache;
        private long timestamp;

        public Builder() {
        }

        Builder(NetworkResponse response) {
            statusCode = response.statusCode;
            // Headers and body are the same objects as in the source response, not copies.
            headers = response.headers;
            body = response.result;
            error = response.error;
            success = response.success;
            fromCache = response.fromCache;
            timestamp = response.timestamp;
        }

        public Builder statusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder headers(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder error(Object error) {
            this.error = error;
            return this;
        }

        public Builder success(boolean success) {
            // Not derived from the status; the caller decides, as the service does with 2xx.
            this.success = success;
            return this;
        }

        public Builder fromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public NetworkResponse build() {
            return new NetworkResponse(this);
        }
    }
}
