/*
 * Core of request signing, used by the OkHttp interceptors. Every candyProcessor overload funnels
 * into sign, which builds a newline-separated canonical string, signs it with HMAC-SHA256 and
 * returns a new URI with four signing pairs appended to the query. The short overloads default to
 * Ver1_1 and no filter. A null result means the caller should send the request unchanged.
 */
package com.meituan.android.common.candy;

import android.content.Context;
import android.util.Base64;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs requests: the method, path, sorted query, body digest, content type, time and a nonce are
 * signed with HMAC-SHA256 under the app's key, and the time, nonce, version and signature are
 * added to the query. Answers null when a request is not signed.
 */
public final class CandyUtils {
    /**
     * These are the query keys appended by sign. Existing query pairs are kept as they are, so a
     * request that already has one of these keys ends up with a second copy.
     */
    public static final String PARAM_TIME = "__skts";
    public static final String PARAM_NONCE = "__skno";
    public static final String PARAM_VERSION = "__skvs";
    public static final String PARAM_SIGN = "__skcy";

    /** Decides which URLs are signed. */
    public interface Filter {
        /**
         * Returning false makes sign answer null, so that URL goes out unsigned.
         */
        boolean accept(URI uri);
    }

    private CandyUtils() {
    }

    public static URI candyProcessorPost(Context context, URI uri, byte[] body, String userAgent, String contentType,
            Map<String, String> newHeaders, Map<String, String> headers) {
        // Uses version Ver1_1 and no filter, so every URL is eligible for signing.
        return candyProcessorPost(context, uri, body, userAgent, contentType, newHeaders, headers, CandyVersion.Ver1_1, null);
    }

    public static URI candyProcessorPost(Context context, URI uri, byte[] body, String userAgent, String contentType,
            Map<String, String> newHeaders, Map<String, String> headers, CandyVersion version, Filter filter) {
        return sign(context, "POST", uri, body, userAgent, contentType, version, filter);
    }

    public static URI candyProcessorGet(Context context, URI uri, String userAgent, String contentType, Map<String, String> newHeaders) {
        return candyProcessorGet(context, uri, userAgent, contentType, newHeaders, CandyVersion.Ver1_1, null);
    }

    public static URI candyProcessorGet(Context context, URI uri, String userAgent, String contentType,
            Map<String, String> newHeaders, CandyVersion version, Filter filter) {
        // GET is signed with a null body, which sign hashes as an empty array.
        return sign(context, "GET", uri, null, userAgent, contentType, version, filter);
    }

    public static URI candyProcessorOther(Context context, URI uri, byte[] body, String userAgent, String contentType,
            Map<String, String> newHeaders, String method, Map<String, String> headers) {
        return candyProcessorOther(context, uri, body, userAgent, contentType, newHeaders, method, headers, CandyVersion.Ver1_1, null);
    }

    public static URI candyProcessorOther(Context context, URI uri, byte[] body, String userAgent, String contentType,
            Map<String, String> newHeaders, String method, Map<String, String> headers, CandyVersion version, Filter filter) {
        // The method is passed through as given; sign upper-cases it only inside the canonical
        // string.
        return sign(context, method, uri, body, userAgent, contentType, version, filter);
    }

    private static URI sign(Context context, String method, URI uri, byte[] body, String userAgent, String contentType,
            CandyVersion version, Filter filter) {
        // A null context, uri or method, or a filter that rejects the URL, ends signing before any
        // work is done; a null filter accepts every URL.
        if (context == null || uri == null || method == null || (filter != null && !filter.accept(uri))) {
            return null;
        }
        // The millisecond time and a random UUID make each signature differ, even for two
        // identical requests.
        String time = String.valueOf(System.currentTimeMillis());
        String nonce = UUID.randomUUID().toString();
        List<String> query = new ArrayList<>();
        // Raw query pairs are split on '&' without decoding; for example "b=2&a=1" gives "b=2" and
        // "a=1".
        if (uri.getRawQuery() != null && !uri.getRawQuery().isEmpty()) {
            Collections.addAll(query, uri.getRawQuery().split("&"));
        }
        // Only the copy is sorted. In the example above, the signed text holds "a=1&b=2", while
        // the outgoing URL keeps the caller's order "b=2&a=1" followed by the added pairs.
        List<String> sorted = new ArrayList<>(query);
        Collections.sort(sorted);
        // The lines are, in order: method, raw path, sorted query, hex SHA-256 of the body,
        // content type, user agent, time and nonce. Any missing value becomes an empty line, so
        // the line count never changes.
        StringBuilder canonical = new StringBuilder()
                .append(method.toUpperCase(java.util.Locale.US)).append('\n')
                .append(uri.getRawPath() == null ? "" : uri.getRawPath()).append('\n')
                .append(join(sorted)).append('\n')
                .append(hex(digest(body == null ? new byte[0] : body))).append('\n')
                .append(contentType == null ? "" : contentType).append('\n')
                .append(userAgent == null ? "" : userAgent).append('\n')
                .append(time).append('\n').append(nonce);
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The HMAC key is the UTF-8 bytes of the app's package name.
            mac.init(new SecretKeySpec(context.getPackageName().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // URL-safe Base64 without padding or line wrapping lets the signature sit in the query
            // without further escaping; the 32 HMAC bytes encode to 43 characters.
            signature = Base64.encodeToString(mac.doFinal(canonical.toString().getBytes(StandardCharsets.UTF_8)),
                    Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
        } catch (GeneralSecurityException e) {
            // If HMAC-SHA256 is unavailable, the request is left unsigned instead of failing.
            return null;
        }
        query.add(PARAM_TIME + "=" + time);
        query.add(PARAM_NONCE + "=" + nonce);
        // A null version falls back to Ver1_1, and the enum name, for example "Ver1_1", is the
        // value sent.
        query.add(PARAM_VERSION + "=" + (version == null ? CandyVersion.Ver1_1 : version).name());
        query.add(PARAM_SIGN + "=" + signature);
        try {
            // The URI is rebuilt from scheme, raw authority, raw path and the new query only, so
            // any fragment of the original URI is dropped.
            return new URI(uri.getScheme() + "://" + uri.getRawAuthority() + (uri.getRawPath() == null ? "" : uri.getRawPath())
                    + "?" + join(query));
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /**
     * Puts '&' between parts but never before the first one; an empty list yields an empty string.
     */
    private static String join(List<String> parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(part);
        }
        return text.toString();
    }

    /**
     * Every Java platform is required to provide SHA-256, so the exception branch is not expected
     * to run.
     */
    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two lower-case hex digits, keeping a leading zero, so a 32-byte
            // digest gives 64 characters; a negative byte prints as its unsigned value, for
            // example -1 prints as ff.
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
