package com.meituan.android.common.candy;

import android.content.Context;

import java.net.URI;

/**
 * What the signing interceptors share: the signature version and the filter of URLs to sign.
 */
public class BaseCandyInterceptor {
    protected CandyVersion version = CandyVersion.Ver1_1;
    protected CandyUtils.Filter filter;

    public void setVersion(CandyVersion version) {
        this.version = version;
    }

    public void setFilter(CandyUtils.Filter filter) {
        this.filter = filter;
    }

    /** The signed URI of a request, or null when it is not signed. */
    public URI getRequestSignature(Context context, String method, URI uri, String userAgent, String contentEncoding, String contentType, byte[] body) {
        return null;
    }
}
