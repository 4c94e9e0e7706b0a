/*
 * Holds a cached reply ready to serve: a body stream with its MIME type, encoding, status code,
 * ETag, headers and expiry. All values sit in public fields that callers set directly and read
 * back through plain getters.
 */
package com.dianping.titans.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.Map;

public class CachedResponse {

    public static ChangeQuickRedirect changeQuickRedirect;

    public InputStream stream;

    public String mimeType;

    public String encoding;

    public String etag;

    public int statusCode;

    public Map<String, String> headers;

    /**
     * Stored exactly as set; no unit or conversion is applied here.
     */
    public long expiry;

    /**
     * Unlike the other fields, this one has no getter and can only be read through the field
     * itself.
     */
    public String reason;

    public CachedResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "0caddccb55210332eef1dc6b8dd25f0c", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0caddccb55210332eef1dc6b8dd25f0c", new Class[0], Void.TYPE);
        }
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getEtag() {
        return etag;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public InputStream getStream() {
        return stream;
    }

    public long getExpiry() {
        return expiry;
    }

}
