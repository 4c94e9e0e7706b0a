/*
 * Wraps a byte array, or a string encoded as UTF-8, in a RequestBody with an exact length and a
 * content type that may be null.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Makes request bodies from bytes or text.
 */
public final class RequestBodyBuilder {
    private RequestBodyBuilder() {
    }

    public static RequestBody build(final byte[] content, final String contentType) {
        // Fails early on null content, before any body exists.
        if (content == null) {
            throw new NullPointerException("content == null");
        }
        return new RequestBody() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                out.write(content);
            }
        };
    }

    public static RequestBody build(String content, String contentType) {
        // The length counts UTF-8 bytes, not characters: é gives 2.
        return build(content.getBytes(StandardCharsets.UTF_8), contentType);
    }
}
