/*
 * JSON goes through the shared Gson of GsonProvider. Cached files get response headers: a content
 * type guessed from the URL's extension and a wildcard CORS header.
 */
package com.dianping.titans.service;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON of the cached records and headers, and the headers of a cached response.
 */
final class HeaderCodec {
    private HeaderCodec() {
    }

    static String toJson(Object value) {
        return GsonProvider.getGson().toJson(value);
    }

    /** Null for empty or unreadable JSON. */
    static <T> T fromJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonProvider.getGson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** The MIME type of the URL's file extension; "text/html" when unknown. */
    static String guessMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mime = TextUtils.isEmpty(extension) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mime == null && "js".equals(extension)) {
            mime = "application/javascript";
        }
        return mime == null ? "text/html" : mime;
    }

    static Map<String, String> defaultHeaders(String url) {
        // A new mutable map on each call, so callers can add headers.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", guessMimeType(url));
        headers.put("Access-Control-Allow-Origin", "*");
        return headers;
    }
}
