package com.sankuai.meituan.retrofit2;

import java.net.URI;

/**
 * A parsed http or https URL; hands the parsing on to OkHttp's.
 */
public final class HttpUrl {
    private final okhttp3.HttpUrl url;

    private HttpUrl(okhttp3.HttpUrl url) {
        this.url = url;
    }

    /** The URL, or null when the text is not a well-formed http or https URL. */
    public static HttpUrl parse(String url) {
        okhttp3.HttpUrl parsed = okhttp3.HttpUrl.parse(url);
        return parsed == null ? null : new HttpUrl(parsed);
    }

    public URI uri() {
        return url.uri();
    }

    public String scheme() {
        return url.scheme();
    }

    public String host() {
        return url.host();
    }

    public int port() {
        return url.port();
    }

    public String encodedPath() {
        return url.encodedPath();
    }

    public String queryParameter(String name) {
        return url.queryParameter(name);
    }

    /** The URL that link names when it is followed from this one, or null. */
    public HttpUrl resolve(String link) {
        okhttp3.HttpUrl resolved = url.resolve(link);
        return resolved == null ? null : new HttpUrl(resolved);
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
