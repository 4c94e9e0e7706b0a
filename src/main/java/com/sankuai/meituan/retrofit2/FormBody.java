/*
 * Holds a form body whose names and values are already URL-encoded, and builds its name=value&...
 * bytes once, so contentLength is exact and writeTo only copies them out. The Builder collects
 * pairs, either encoding them with add or taking them as given with addEncoded. build hands the
 * body copies of its lists.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An application/x-www-form-urlencoded body.
 */
public final class FormBody extends RequestBody {
    private static final String CONTENT_TYPE = "application/x-www-form-urlencoded";
    private final List<String> names;
    private final List<String> values;
    private final byte[] encoded;

    FormBody(List<String> names, List<String> values) {
        this.names = names;
        this.values = values;
        StringBuilder text = new StringBuilder();
        // Nothing is encoded here; e.g. add("q","a b") then add("n","1") yields q=a+b&n=1, and no
        // pairs yield an empty body.
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                text.append('&');
            }
            text.append(names.get(i)).append('=').append(values.get(i));
        }
        this.encoded = text.toString().getBytes(StandardCharsets.UTF_8);
    }

    public int size() {
        return names.size();
    }

    public String encodedName(int index) {
        return names.get(index);
    }

    public String encodedValue(int index) {
        return values.get(index);
    }

    @Override
    public String contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() {
        return encoded.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(encoded);
    }

    public static final class Builder {
        private final List<String> names = new ArrayList<>();
        private final List<String> values = new ArrayList<>();

        public Builder add(String name, String value) {
            names.add(encode(name));
            values.add(encode(value));
            return this;
        }

        /**
         * Meant for text that is already encoded; whatever is passed is sent as is.
         */
        public Builder addEncoded(String name, String value) {
            names.add(name);
            values.add(value);
            return this;
        }

        public FormBody build() {
            return new FormBody(new ArrayList<>(names), new ArrayList<>(values));
        }

        private static String encode(String text) {
            try {
                // URLEncoder turns spaces into + and other reserved bytes into %XX of their UTF-8
                // form; a null becomes an empty value.
                return URLEncoder.encode(text == null ? "" : text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
    }
}
