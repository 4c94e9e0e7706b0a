/*
 * HTTPS-typed connection that hands all request setup and response reading to an inner
 * HttpConnection built on the same URL and executor, so https requests take the same executor path
 * as http ones. TLS details are not exposed: there is no cipher suite and the certificate arrays
 * are empty, while connect and disconnect do nothing and proxy use is reported as false. Any
 * HttpsURLConnection method not overridden here, such as setDoOutput or setHostnameVerifier, acts
 * on this object's own inherited state and never reaches the delegate.
 */
package dianping.com.core;

import dianping.com.config.HttpExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

public class SecureUrlConnection extends HttpsURLConnection {

    /**
     * Created once in the constructor and never replaced, so every forwarded call sees the same
     * request and response state.
     */
    private HttpConnection delegate;

    /**
     * Protected, so HttpStreamHandler in this package creates it. The fields inherited through
     * super(url) are not read by the forwarded methods; the delegate receives its own copy of the
     * URL and the executor.
     */
    protected SecureUrlConnection(URL url, HttpExecutor executor) {
        super(url);
        delegate = new HttpConnection(url, executor);
    }

    /**
     * Returns null rather than a suite name, so callers must null-check the result before using
     * it.
     */
    @Override
    public String getCipherSuite() {
        return null;
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return new Certificate[0];
    }

    /**
     * Returns a zero-length array instead of throwing SSLPeerUnverifiedException, so callers
     * inspecting the peer chain find no certificates.
     */
    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        return new Certificate[0];
    }

    /**
     * Empty, so calling connect() opens nothing and leaves the delegate untouched; the connected
     * flag inherited from URLConnection stays false.
     */
    @Override
    public void connect() throws IOException {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public boolean usingProxy() {
        return false;
    }

    /**
     * Header writes go to the delegate through both the add and set forms, and getRequestProperty
     * reads them back from it.
     */
    @Override
    public void addRequestProperty(String field, String newValue) {
        delegate.addRequestProperty(field, newValue);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        delegate.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        delegate.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        delegate.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return delegate.getInstanceFollowRedirects();
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        delegate.setRequestMethod(method);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return delegate.getOutputStream();
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        delegate.setRequestProperty(field, newValue);
    }

    @Override
    public String getRequestProperty(String field) {
        return delegate.getRequestProperty(field);
    }

    /**
     * Status, streams, message and headers all come from the delegate, so their failure behaviour
     * is whatever HttpConnection does.
     */
    @Override
    public int getResponseCode() throws IOException {
        return delegate.getResponseCode();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return delegate.getInputStream();
    }

    @Override
    public InputStream getErrorStream() {
        return delegate.getErrorStream();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return delegate.getResponseMessage();
    }

    @Override
    public String getHeaderFieldKey(int position) {
        return delegate.getHeaderFieldKey(position);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return delegate.getHeaderFields();
    }

    @Override
    public int getContentLength() {
        return delegate.getContentLength();
    }

    @Override
    public String getHeaderField(int position) {
        return delegate.getHeaderField(position);
    }

    @Override
    public String getHeaderField(String key) {
        return delegate.getHeaderField(key);
    }

}
