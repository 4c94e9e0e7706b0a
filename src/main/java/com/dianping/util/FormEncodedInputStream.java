package com.dianping.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

/**
 * An input stream that formats form parameters as required for the <strong>
 * application/x-www-form-urlencoded</strong> content type. The stream is
 * initialized with some name-value parameters and a charset. The
 * parameters are GET-style parameters with values encoded using the
 * provided charset.
 * <p>
 * An unsupported charset may result in an {@link IOException} being thrown
 * when the stream is {@link #openStream() opened}.
 */
public class FormEncodedInputStream extends LazyInputStream {

    private HashMap<String, String> params;

    private String charset;

    /**
     *
     * @param params form parameters
     * @param charset charset used to encode the parameter values
     */
    public FormEncodedInputStream(HashMap<String, String> params, String charset) {

        // Just init the class properties
        if (PatchProxy.isSupport(new Object[]{params, charset}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{HashMap.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{params, charset}, this, changeQuickRedirect, false, "", new Class[]{HashMap.class, String.class}, void.class);
        } else {
            this.params = params;
            this.charset = charset;

        }
    }

    private String getDelegate() throws UnsupportedEncodingException {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], String.class);
        } else {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (body.length() > 0)
                    body.append('&');

                // Add param key
                body.append(param.getKey());
                body.append('=');

                // Urlencode the param value
                if (param.getValue() != null) {
                    body.append(URLEncoder.encode(param.getValue(), charset));
                }
            }

            return body.toString();
        }
    }

    @Override
    public InputStream openStream() throws IOException {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], InputStream.class);
        } else {
            try {
                byte[] bytes = getDelegate().getBytes(charset);
                return new ByteArrayInputStream(bytes);
            } catch (UnsupportedCharsetException e) {
                throw new IOException(e.getMessage());
            }
        }
    }

    @Override
    public String toString() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], String.class);
        } else {
            String result = "";
            try {
                result = getDelegate();
            } catch (Exception e) {
                // Ignore
            }
            return result;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
