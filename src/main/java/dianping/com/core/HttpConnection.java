/*
 * Behaves as an HttpURLConnection but hands the exchange to an HttpExecutor: connect and
 * disconnect only flip the connected flag, and request headers and body are kept in memory. The
 * first response getter builds a request through NetConfig, runs it with execSync and keeps the
 * response, after which no more body can be written. Header getters read that response's
 * one-value-per-name map and give null or empty on failure, while the code and stream getters
 * throw IOException.
 */
package dianping.com.core;

import dianping.com.config.HttpExecutor;
import dianping.com.config.HttpResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An HttpURLConnection whose exchange is run by an HttpExecutor: the request is built with
 * NetConfig's request builder when the response is first read, the body written to
 * getOutputStream is sent with it.
 */
class HttpConnection extends HttpURLConnection {
    private final HttpExecutor executor;
    /**
     * Keys are case-sensitive; setRequestProperty replaces a value and addRequestProperty joins
     * with a comma, so adding Accept a then b gives a,b.
     */
    private final HashMap<String, String> requestHeaders = new HashMap<>();
    private ByteArrayOutputStream body;
    private HttpResponse response;
    /**
     * Fixed from the response's key set when it arrives, so index n names the same header in
     * getHeaderFieldKey and getHeaderField(int).
     */
    private List<String> headerKeys = new ArrayList<>();

    HttpConnection(URL url, HttpExecutor executor) {
        super(url);
        this.executor = executor;
    }

    @Override
    public void connect() throws IOException {
        connected = true;
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public boolean usingProxy() {
        return false;
    }

    @Override
    public void setRequestProperty(String key, String value) {
        requestHeaders.put(key, value);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        String old = requestHeaders.get(key);
        requestHeaders.put(key, old == null ? value : old + "," + value);
    }

    @Override
    public String getRequestProperty(String key) {
        return requestHeaders.get(key);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // The request has already gone out, so bytes written now could never be sent.
        if (response != null) {
            throw new IOException("response already read");
        }
        if (body == null) {
            body = new ByteArrayOutputStream();
            // Asking for a body stream turns a GET into a POST; any other method is kept.
            if ("GET".equals(method)) {
                method = "POST";
            }
        }
        return body;
    }

    private HttpResponse execute() throws IOException {
        if (response == null) {
            // The executor takes a single timeout, the larger of the two: connect 5000 and read
            // 15000 send 15000, and both 0 send 0.
            int timeout = Math.max(getConnectTimeout(), getReadTimeout());
            // The body goes as a fresh stream over a copy of the buffered bytes, while the
            // requestHeaders map itself is handed to the builder.
            response = executor.execSync(NetConfig.getRequestBuilder().setUrl(url.toString()).setMethod(method)
                    .setHeaders(requestHeaders).setBody(body == null ? null : new ByteArrayInputStream(body.toByteArray()))
                    .setTimeout(timeout).build());
            // A null response or a status of 0 or less, such as DefaultProvider's -1 on I/O
            // failure, counts as failure.
            if (response == null || response.getStatusCode() <= 0) {
                throw new IOException("request failed: " + url);
            }
            responseCode = response.getStatusCode();
            headerKeys = response.getHeaders() == null ? new ArrayList<String>() : new ArrayList<>(response.getHeaders().keySet());
        }
        return response;
    }

    @Override
    public int getResponseCode() throws IOException {
        return execute().getStatusCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        execute();
        // HttpResponse carries no reason phrase, so this is null even after a successful exchange.
        return null;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        HttpResponse result = execute();
        // Matches HttpURLConnection's contract: error codes throw FileNotFoundException here and
        // their body is read through getErrorStream.
        if (result.getStatusCode() >= 400) {
            throw new java.io.FileNotFoundException(url.toString());
        }
        return new ByteArrayInputStream(result.getBody() == null ? new byte[0] : result.getBody());
    }

    @Override
    public InputStream getErrorStream() {
        // Never starts the exchange, so it returns null until another getter has fetched the
        // response; it is also null below 400 or when there is no body.
        if (response == null || response.getStatusCode() < 400 || response.getBody() == null) {
            return null;
        }
        return new ByteArrayInputStream(response.getBody());
    }

    @Override
    public String getHeaderField(String name) {
        try {
            Map<String, String> headers = execute().getHeaders();
            if (headers != null && name != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Linear, case-insensitive search, unlike the map's own lookup; the first
                    // match in map order wins.
                    if (name.equalsIgnoreCase(entry.getKey())) {
                        return entry.getValue();
                    }
                }
            }
        } catch (IOException ignored) {
            // no response, no header
        }
        return null;
    }

    @Override
    public String getHeaderFieldKey(int n) {
        try {
            execute();
        } catch (IOException e) {
            return null;
        }
        return n >= 0 && n < headerKeys.size() ? headerKeys.get(n) : null;
    }

    @Override
    public String getHeaderField(int n) {
        String key = getHeaderFieldKey(n);
        return key == null ? null : getHeaderField(key);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        // There is no null key for the status line; each value becomes a one-element list, and a
        // failed exchange gives an empty map.
        Map<String, List<String>> fields = new LinkedHashMap<>();
        try {
            Map<String, String> headers = execute().getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    fields.put(entry.getKey(), Collections.singletonList(entry.getValue()));
                }
            }
        } catch (IOException ignored) {
            // no response, no headers
        }
        return fields;
    }

    @Override
    public int getContentLength() {
        // A missing header, or one that does not parse as an int, such as a length above
        // Integer.MAX_VALUE, gives -1.
        String value = getHeaderField("Content-Length");
        try {
            return value == null ? -1 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
