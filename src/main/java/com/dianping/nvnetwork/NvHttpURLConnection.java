/*
 * Adapts the HttpURLConnection API onto a NetworkCall executor, so callers that expect a URL
 * connection get their request run by execSync instead of a socket opened here. Headers, timeouts,
 * body bytes and TLS settings are only collected in fields until getInputStream or getResponseCode
 * runs the request once, following 3xx responses itself. The whole response body is then held in
 * memory and served as byte streams, and header reads answer from the stored response, returning
 * null before it exists. Most methods first ask PatchProxy.isSupport and, when it reports support,
 * return whatever PatchProxy.accessDispatch gives in place of their own body.
 */
package com.dianping.nvnetwork;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class NvHttpURLConnection extends HttpURLConnection {
    /**
     * One value per header name, keyed exactly as the caller wrote it; created on the first
     * addRequestProperty with a non-null key and passed to every request built in getInputStream.
     */
    private HashMap<String, String> requestHeaders;
    /**
     * Runs each built request synchronously; it is the only path by which anything is sent.
     */
    private NetworkCall executor;
    /**
     * Buffers bytes written through getOutputStream; getInputStream copies them into the request,
     * so the buffer itself is never consumed.
     */
    private ByteArrayOutputStream requestBody;
    /**
     * Last response from execSync; after redirects it holds the final hop's response, and it stays
     * null until getInputStream has run.
     */
    private NetworkResponse response;
    /**
     * Created once over the response bytes, so repeated getInputStream calls return the same,
     * possibly partly read, stream.
     */
    private InputStream responseStream;
    /**
     * Largest value passed to setConnectTimeout or setReadTimeout, 0 if neither was called; sent
     * as the single request timeout.
     */
    private int timeout;
    /**
     * Lazy cache built by getHeaderFields from the response headers.
     */
    private Map<String, List<String>> headerFields;
    private HostnameVerifier hostnameVerifier;
    private SSLSocketFactory sslSocketFactory;
    /**
     * Set before the request is sent, so the request runs at most once even if that attempt fails.
     */
    private boolean executed;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps the executor for getInputStream; nothing is sent until the response is asked for.
     */
    public NvHttpURLConnection(URL url, NetworkCall executor) {
        super(url);
        if (PatchProxy.isSupport(new Object[]{url, executor}, this, changeQuickRedirect, false, "99c3505e2b7cd9ef3d1887682cd03651", 4611686018427387904L, new Class[]{URL.class, NetworkCall.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, executor}, this, changeQuickRedirect, false, "99c3505e2b7cd9ef3d1887682cd03651", new Class[]{URL.class, NetworkCall.class}, Void.TYPE);
            return;
        }
        executed = false;
        this.executor = executor;
    }

    /**
     * Stored only; each request built in getInputStream gets it when it is not null.
     */
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
    }

    /**
     * Stored only; handed to the request builder in getInputStream when not null.
     */
    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    /**
     * No connection is opened here; the request runs lazily on the first getInputStream or
     * getResponseCode call.
     */
    @Override
    public void connect() throws IOException {
        //do nothing
    }

    /**
     * Nothing to release, since the response body is already held in memory.
     */
    @Override
    public void disconnect() {
    }

    @Override
    public boolean usingProxy() {
        return false;
    }

    /**
     * Replaces rather than appends, because addRequestProperty here keeps one value per name.
     */
    @Override
    public void setRequestProperty(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "36d8d02c930a09450e008782eabb8cb9", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "36d8d02c930a09450e008782eabb8cb9", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        addRequestProperty(key, value);
    }

    /**
     * Positional header access is not backed by the stored response; without PatchProxy support
     * this throws UnsupportedOperationException.
     */
    @Override
    public String getHeaderFieldKey(int pos) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "fd8e4390999e2a092e6d4ead7106fc73", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            throw new UnsupportedOperationException("unsupported operation!");
        }
        return (String) PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "fd8e4390999e2a092e6d4ead7106fc73", new Class[]{Integer.TYPE}, String.class);
    }

    /**
     * Same as getHeaderFieldKey: throws UnsupportedOperationException unless PatchProxy reports
     * support.
     */
    @Override
    public String getHeaderField(int pos) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "1271063579b903ab8097c9bd6de4e272", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            throw new UnsupportedOperationException("unsupported operation!");
        }
        return (String) PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "1271063579b903ab8097c9bd6de4e272", new Class[]{Integer.TYPE}, String.class);
    }

    /**
     * Linear scan over the response header names returning the first match; null before the
     * request has run, for a null key, or when no name matches.
     */
    @Override
    public String getHeaderField(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "565aaccbfec5a544f3728211e9dafe88", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "565aaccbfec5a544f3728211e9dafe88", new Class[]{String.class}, String.class);
        }
        if (!(this.response == null || this.response.headers() == null || key == null)) {
            // header names are matched case-insensitively
            for (String k : this.response.headers().keySet()) {
                if (k.equalsIgnoreCase(key)) {
                    return this.response.headers().get(k);
                }
            }
        }
        return null;
    }

    /**
     * Wraps each single header value in a one-element list, e.g. Content-Type: text/html becomes
     * {Content-Type=[text/html]}. The map is built on the first call after the response exists and
     * that same mutable instance is returned afterwards; before that the method returns null and
     * caches nothing.
     */
    @Override
    public Map<String, List<String>> getHeaderFields() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90569bb728a7eb088203ba27cb5240c9", 4611686018427387904L, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90569bb728a7eb088203ba27cb5240c9", new Class[0], Map.class);
        }
        if (!(this.response == null || this.response.headers() == null)) {
            if (this.headerFields == null) {
                this.headerFields = new HashMap();
                for (String key : this.response.headers().keySet()) {
                    List<String> values = new ArrayList();
                    values.add(this.response.headers().get(key));
                    this.headerFields.put(key, values);
                }
            }
            return this.headerFields;
        }
        return null;
    }

    /**
     * The superclass reads the length through getHeaderField(String), so it comes from the stored
     * response headers, matched ignoring case, and is -1 before the request runs or when the
     * header is missing.
     */
    @Override
    public int getContentLength() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19a02038d46de4cbd4ee9ac2897bd7ca", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19a02038d46de4cbd4ee9ac2897bd7ca", new Class[0], Integer.TYPE)).intValue();
        }
        return super.getContentLength();
    }

    /**
     * Does not run the request. Returns null until a response with status 400 or more is stored,
     * then a new stream over the whole body on every call, so each caller reads from the start.
     */
    @Override
    public InputStream getErrorStream() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfcccb165ebe40e66e54bbf15fd0075d", 4611686018427387904L, new Class[0], InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfcccb165ebe40e66e54bbf15fd0075d", new Class[0], InputStream.class);
        } else if (this.response == null || this.response.statusCode() < 400) {
            return null;
        } else {
            return new ByteArrayInputStream(this.response.result());
        }
    }

    /**
     * Runs the request on the first call only; later calls go straight to the status checks on
     * whatever response is stored.
     */
    @Override
    public InputStream getInputStream() throws IOException {
        int redirectCount = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9be019a9079cad213417ec830dd885f3", 4611686018427387904L, new Class[0], InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9be019a9079cad213417ec830dd885f3", new Class[0], InputStream.class);
        }
        if (!this.executed) {
            this.executed = true;
            String redirectUrl = this.url.toString();
            String method = getRequestMethod();
            // The original buffer stays in requestBody; body is a local that a followed redirect
            // clears.
            ByteArrayOutputStream body = this.requestBody;
            // follows 3xx redirects as GET without body until the redirect limit is exceeded
            while (true) {
                boolean followRedirect = false;
                NetworkRequest.RequestBuilder reqbuilder = new NetworkRequest.RequestBuilder().url(redirectUrl).method(method).headers(this.requestHeaders).timeout(this.timeout);
                if (body != null) {
                    // Copies the buffered bytes into a new stream; after a redirect body is null,
                    // so only the first hop carries a body.
                    reqbuilder.input(new ByteArrayInputStream(body.toByteArray()));
                }
                if (this.hostnameVerifier != null) {
                    reqbuilder.hostnameVerifier(this.hostnameVerifier);
                }
                if (this.sslSocketFactory != null) {
                    reqbuilder.sslSocketFactory(this.sslSocketFactory);
                }
                // Blocks until the executor returns; an exception from execSync propagates out of
                // getInputStream with executed already true.
                this.response = this.executor.execSync(reqbuilder.build());
                // With following disabled, or with no Location header, the 3xx response itself
                // ends the loop and is what the checks below see.
                if (getInstanceFollowRedirects() && this.response != null) {
                    if ((this.response.statusCode() / 100) == 3 && this.response.headers() != null) {
                        // Read with the exact key Location, unlike the case-insensitive
                        // getHeaderField.
                        String location = this.response.headers().get("Location");
                        if (!TextUtils.isEmpty(location)) {
                            int nextRedirectCount = redirectCount + 1;
                            // redirectCount counts redirects already followed. Values 0 to 5 are allowed,
                            // so six hops are followed and a seventh 3xx throws.
                            if (redirectCount <= 5) {
                                redirectUrl = new URL(new URL(redirectUrl), location).toString();
                                followRedirect = true;
                                // Every followed redirect switches to GET and drops the body,
                                // whatever the original method was; headers and timeout carry over
                                // unchanged.
                                method = "GET";
                                body = null;
                                redirectCount = nextRedirectCount;
                            } else {
                                throw new IOException("too many redirects.");
                            }
                        }
                    }
                }
                if (!followRedirect) {
                    break;
                }
            }
        }
        // A null response or null body fails with IOException; statuses of 400 and up throw
        // FileNotFoundException naming the original URL, not the last redirect target, and leave
        // the body to getErrorStream.
        if (this.response == null || this.response.result() == null) {
            throw new IOException("error to get response.");
        } else if (this.response.statusCode() >= 400) {
            throw new FileNotFoundException(this.url.toString());
        } else {
            if (this.responseStream == null) {
                this.responseStream = new ByteArrayInputStream(this.response.result());
            }
            return this.responseStream;
        }
    }

    @Override
    public int getResponseCode() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05ff0698675009ff5187bf7d415dad09", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05ff0698675009ff5187bf7d415dad09", new Class[0], Integer.TYPE)).intValue();
        }
        // Runs the request if nothing has been sent yet. Anything getInputStream throws propagates
        // from here, except the FileNotFoundException for status 400 and up.
        if (!this.executed) {
            try {
                getInputStream();
            } catch (FileNotFoundException e) {
                // the status code is returned below
            }
        }
        // -1 when a request has already run without storing a response, such as after an earlier
        // getInputStream failure.
        return this.response != null ? this.response.statusCode() : -1;
    }

    /**
     * Without PatchProxy support this throws UnsupportedOperationException instead of returning a
     * reason phrase.
     */
    @Override
    public String getResponseMessage() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2c1fe1321f7fed71d99edc9e141ce8f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2c1fe1321f7fed71d99edc9e141ce8f", new Class[0], String.class);
        }
        throw new UnsupportedOperationException("unsupported operation!");
    }

    /**
     * Returns the same in-memory buffer on every call. Only bytes written before the request runs
     * are sent, and the method is not switched here: getInputStream sends whatever
     * getRequestMethod returns, GET unless setRequestMethod changed it.
     */
    @Override
    public OutputStream getOutputStream() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be35f4f31bfb0746e47f3630ba599d82", 4611686018427387904L, new Class[0], OutputStream.class)) {
            return (OutputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be35f4f31bfb0746e47f3630ba599d82", new Class[0], OutputStream.class);
        }
        if (this.requestBody == null) {
            this.requestBody = new ByteArrayOutputStream();
        }
        return this.requestBody;
    }

    /**
     * Exact-key HashMap lookup, so the case must match the name used when the property was set.
     */
    @Override
    public String getRequestProperty(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "cff568082a6aebf070d68c8ee2ca2b2f", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "cff568082a6aebf070d68c8ee2ca2b2f", new Class[]{String.class}, String.class);
        } else if (key != null && this.requestHeaders != null) {
            return this.requestHeaders.get(key);
        } else {
            return null;
        }
    }

    /**
     * A null key is ignored, a null value removes the name, and otherwise the value replaces any
     * earlier one; e.g. adding Accept: a then Accept: b leaves only b.
     */
    @Override
    public void addRequestProperty(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "0cbd171b71c1d9bad226a122f55baea7", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "0cbd171b71c1d9bad226a122f55baea7", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (key != null) {
            if (this.requestHeaders == null) {
                this.requestHeaders = new HashMap();
            }
            if (value == null) {
                this.requestHeaders.remove(key);
            } else {
                this.requestHeaders.put(key, value);
            }
        }
    }

    /**
     * Both timeouts share one field that only grows: connect 5000 then read 15000 gives 15000, and
     * a later setConnectTimeout(3000) leaves it at 15000.
     */
    @Override
    public void setConnectTimeout(int timeoutMillis) {
        if (PatchProxy.isSupport(new Object[]{new Integer(timeoutMillis)}, this, changeQuickRedirect, false, "1503ded58cf61636497e31c6861de570", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(timeoutMillis)}, this, changeQuickRedirect, false, "1503ded58cf61636497e31c6861de570", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.setConnectTimeout(timeoutMillis);
        this.timeout = this.timeout > timeoutMillis ? this.timeout : timeoutMillis;
    }

    /**
     * Feeds the same growing timeout as setConnectTimeout; the superclass value is still updated
     * for callers reading it back.
     */
    @Override
    public void setReadTimeout(int timeoutMillis) {
        if (PatchProxy.isSupport(new Object[]{new Integer(timeoutMillis)}, this, changeQuickRedirect, false, "de352b6f352b68faf827ac312f2b4ea0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(timeoutMillis)}, this, changeQuickRedirect, false, "de352b6f352b68faf827ac312f2b4ea0", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.setReadTimeout(timeoutMillis);
        this.timeout = this.timeout > timeoutMillis ? this.timeout : timeoutMillis;
    }

    /**
     * The superclass validates the name; getInputStream reads the method back through
     * getRequestMethod.
     */
    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        if (PatchProxy.isSupport(new Object[]{method}, this, changeQuickRedirect, false, "cd467f546d15d6ea19d040e9393eab92", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{method}, this, changeQuickRedirect, false, "cd467f546d15d6ea19d040e9393eab92", new Class[]{String.class}, Void.TYPE);
        } else {
            super.setRequestMethod(method);
        }
    }

    /**
     * Read inside the request loop of getInputStream, so it only takes effect when set before the
     * request runs.
     */
    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        // The boolean is passed to PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{new Byte(followRedirects ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "73261f13fd8c0eca61eba1fe1f222a63", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(followRedirects ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "73261f13fd8c0eca61eba1fe1f222a63", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            super.setInstanceFollowRedirects(followRedirects);
        }
    }
}
