/*
 * Exposes a response body as one InputStream from source, and reads it fully through bytes or
 * string, closing the stream afterward. string picks a charset from the charset= parameter of the
 * content type. create wraps a byte array in a body whose stream is made once.
 */
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The body of a response, read once from source().
 */
public abstract class ResponseBody implements Closeable {
    /** The Content-Type value, or null. */
    public abstract String contentType();

    /** The byte count, or -1 when unknown. */
    public abstract long contentLength();

    public abstract InputStream source();

    public final byte[] bytes() throws IOException {
        InputStream in = source();
        if (in == null) {
            // A body with no stream reads as zero bytes.
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed after reading, so a body cannot be read twice; for a body from
            // create, a second read starts at the end and yields no bytes.
            in.close();
        }
    }

    /** The body as text, in the charset that the Content-Type names, else UTF-8. */
    public final String string() throws IOException {
        return new String(bytes(), charset());
    }

    private Charset charset() {
        String type = contentType();
        if (type != null) {
            int at = type.toLowerCase(Locale.US).indexOf("charset=");
            if (at >= 0) {
                // From text/html; charset="GBK"; x=y this takes GBK: the text after charset= up to
                // the next semicolon, trimmed and unquoted.
                String name = type.substring(at + 8).split(";")[0].trim().replace("\"", "");
                try {
                    return Charset.forName(name);
                } catch (RuntimeException ignored) {
                    // an unknown charset falls back to UTF-8
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    @Override
    public void close() throws IOException {
        InputStream in = source();
        if (in != null) {
            in.close();
        }
    }

    public static ResponseBody create(final byte[] content, final String contentType) {
        // One stream serves every source call, so reading through it consumes it for all callers.
        final InputStream in = new ByteArrayInputStream(content);
        return new ResponseBody() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public InputStream source() {
                return in;
            }
        };
    }
}
