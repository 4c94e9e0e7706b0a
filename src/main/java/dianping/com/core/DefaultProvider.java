/*
 * Supplies fallback pieces: a request builder whose build returns the builder itself, an executor
 * that runs such requests synchronously over HttpURLConnection and buffers the whole response
 * body, and a null JSON store. The executor accepts only requests from getRequestBuilder, since it
 * casts them to SimpleRequest. I/O failures do not escape as exceptions; they become a response
 * with status -1, no headers and a null body.
 */
package dianping.com.core;

import dianping.com.config.HttpExecutor;
import dianping.com.config.JsonStore;
import dianping.com.config.HttpRequest;
import dianping.com.config.RequestBuilder;
import dianping.com.config.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What NetConfig uses when the app set nothing: plain URLs, requests run over the platform's
 * HttpURLConnection, and no JSON store.
 */
class DefaultProvider {
    private final HttpExecutor executor = new HttpExecutor() {
        @Override
        public HttpResponse execSync(HttpRequest request) {
            // A request from any other builder fails here with ClassCastException.
            return execute((SimpleRequest) request);
        }
    };

    HttpExecutor getExecutor() {
        return executor;
    }

    URL toUrl(String url) throws MalformedURLException {
        return new URL(url);
    }

    RequestBuilder getRequestBuilder() {
        // A new builder per call, because the builder is also the built request and keeps its
        // settings.
        return new SimpleRequest();
    }

    JsonStore getJsonStore() {
        return null;
    }

    private static HttpResponse execute(SimpleRequest request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setRequestMethod(request.method);
            // A positive timeout applies the same value to both connect and read; 0 or less leaves
            // the connection's defaults.
            if (request.timeout > 0) {
                connection.setConnectTimeout(request.timeout);
                connection.setReadTimeout(request.timeout);
            }
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.body != null) {
                // The body stream is read to its end but not closed here; whoever set it still
                // owns it.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    copy(request.body, out);
                }
            }
            final int code = connection.getResponseCode();
            final HashMap<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                // Only the first listed value of each name is kept, so of two Set-Cookie values
                // one survives; the null key, which holds the status line, is skipped.
                if (entry.getKey() != null && !entry.getValue().isEmpty()) {
                    headers.put(entry.getKey(), entry.getValue().get(0));
                }
            }
            // Codes of 400 and up read the error stream, which may be null; the body is then an
            // empty array, so a 404 with no content returns 404 and zero bytes.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    copy(in, body);
                } finally {
                    in.close();
                }
            }
            return response(code, headers, body.toByteArray());
        } catch (IOException e) {
            // Any IOException, such as a refused connection or an unknown method passed to
            // setRequestMethod, becomes status -1; HTTP error codes are not failures here and keep
            // their code.
            return response(-1, new HashMap<String, String>(), null);
        } finally {
            if (connection != null) {
                // Runs on both paths; the body is already buffered, so nothing reads from the
                // connection afterwards.
                connection.disconnect();
            }
        }
    }

    private static HttpResponse response(final int code, final HashMap<String, String> headers, final byte[] body) {
        return new HttpResponse() {
            @Override
            public int getStatusCode() {
                return code;
            }

            @Override
            public HashMap<String, String> getHeaders() {
                return headers;
            }

            @Override
            public byte[] getBody() {
                return body;
            }
        };
    }

    /**
     * Copies in 8 KB chunks until end of stream and closes neither stream.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Setters change and return this same object, so changing it after build also changes the
     * built request. Method defaults to GET and timeout to 0, meaning unset.
     */
    private static final class SimpleRequest implements RequestBuilder, HttpRequest {
        String url;
        String method = "GET";
        HashMap<String, String> headers;
        InputStream body;
        int timeout;

        @Override
        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        @Override
        public RequestBuilder setMethod(String method) {
            this.method = method;
            return this;
        }

        @Override
        public RequestBuilder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        @Override
        public RequestBuilder setBody(InputStream body) {
            this.body = body;
            return this;
        }

        @Override
        public RequestBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        @Override
        public HttpRequest build() {
            return this;
        }
    }
}
