/*
 * Wraps an NvHttpURLConnection in the standard HttpsURLConnection type. Request headers, method,
 * timeouts and the redirect flag flow into delegate, and the response code, message, headers and
 * body streams are read back from it. connect and disconnect are empty, and the TLS queries answer
 * with fixed values without consulting delegate. Only the connect timeout, hostname verifier and
 * socket factory are also written to the superclass, so only those are visible through its
 * inherited getters.
 */
package com.dianping.nvnetwork;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * Presents an NvHttpURLConnection as an HttpsURLConnection. Request setup and response reads go to
 * delegate, which is built from the same URL and NetworkCall. Every forwarding method first asks
 * PatchProxy whether changeQuickRedirect supplies a replacement for that exact signature. When it does,
 * the replacement runs and delegate is not touched.
 */
public class DelegatingHttpsURLConnection extends HttpsURLConnection {
    /**
     * Static, so a single value is shared by every instance and passed to each PatchProxy check
     * below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in the constructor's fallback branch; every forwarding method dereferences it
     * without a null check, so each one assumes that branch ran.
     */
    private NvHttpURLConnection delegate;

    public DelegatingHttpsURLConnection(URL url, NetworkCall call) {
        super(url);
        // The argument values and their declared types are both handed over so a replacement can
        // match and receive them; each method here passes its own distinct string key.
        if (PatchProxy.isSupport(new Object[]{url, call}, this, changeQuickRedirect, false, "ffbedeaec519efc927befb761c91c593", 4611686018427387904L, new Class[]{URL.class, NetworkCall.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, call}, this, changeQuickRedirect, false, "ffbedeaec519efc927befb761c91c593", new Class[]{URL.class, NetworkCall.class}, Void.TYPE);
        } else {
            // Built from the same url given to super, so the inherited getURL and delegate refer
            // to one address.
            this.delegate = new NvHttpURLConnection(url, call);
        }
    }

    @Override
    public void addRequestProperty(String field, String newValue) {
        // Appends another value for field in delegate's request headers, which getRequestProperty
        // later reads back.
        if (PatchProxy.isSupport(new Object[]{field, newValue}, this, changeQuickRedirect, false, "27a95dd1dcce2cbf8048471050104dbe", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{field, newValue}, this, changeQuickRedirect, false, "27a95dd1dcce2cbf8048471050104dbe", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            this.delegate.addRequestProperty(field, newValue);
        }
    }

    /**
     * Empty: neither this object nor delegate is asked to connect, and no IOException is ever
     * thrown from here.
     */
    @Override
    public void connect() throws IOException {
    }

    /**
     * Empty: delegate is not told to disconnect.
     */
    @Override
    public void disconnect() {
    }

    @Override
    public String getCipherSuite() {
        // Answers null without a PatchProxy check or a delegate call.
        return null;
    }

    @Override
    public int getContentLength() {
        // The Integer returned by a replacement is unboxed here, so it must not be null.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b89de3ce1717fd8a4218f0299752352", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b89de3ce1717fd8a4218f0299752352", new Class[0], Integer.TYPE)).intValue() : this.delegate.getContentLength();
    }

    @Override
    public InputStream getErrorStream() {
        // The error body comes from delegate; a replacement's result is cast to InputStream.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25c65e1d5935c7a8049ceca5858764b6", 4611686018427387904L, new Class[0], InputStream.class) ? (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25c65e1d5935c7a8049ceca5858764b6", new Class[0], InputStream.class) : this.delegate.getErrorStream();
    }

    @Override
    public String getHeaderField(int pos) {
        // pos is boxed into an Integer for the argument array while its declared type stays int;
        // delegate decides what each index means.
        return PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "f35ef09d19fc3e3dd5056dc1c2aadb58", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "f35ef09d19fc3e3dd5056dc1c2aadb58", new Class[]{Integer.TYPE}, String.class) : this.delegate.getHeaderField(pos);
    }

    @Override
    public String getHeaderField(String key) {
        return PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "a26fcaed2412946879b6da05daa93655", 4611686018427387904L, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "a26fcaed2412946879b6da05daa93655", new Class[]{String.class}, String.class) : this.delegate.getHeaderField(key);
    }

    @Override
    public String getHeaderFieldKey(int posn) {
        return PatchProxy.isSupport(new Object[]{new Integer(posn)}, this, changeQuickRedirect, false, "58df1faa8264966b87f4721f3038e990", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{new Integer(posn)}, this, changeQuickRedirect, false, "58df1faa8264966b87f4721f3038e990", new Class[]{Integer.TYPE}, String.class) : this.delegate.getHeaderFieldKey(posn);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        // The raw Map from a replacement is cast unchecked to the generic return type.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94721250c4acb2184d85d1f3a3dc62e8", 4611686018427387904L, new Class[0], Map.class) ? (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94721250c4acb2184d85d1f3a3dc62e8", new Class[0], Map.class) : this.delegate.getHeaderFields();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4cc0a6894f703fb5656b1bb1beef4e0a", 4611686018427387904L, new Class[0], InputStream.class) ? (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4cc0a6894f703fb5656b1bb1beef4e0a", new Class[0], InputStream.class) : this.delegate.getInputStream();
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        // A replacement's Boolean is unboxed, so it must not be null; otherwise the flag stored on
        // delegate by setInstanceFollowRedirects is read back.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80537b5e8234e7cfd440c39904957d4f", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80537b5e8234e7cfd440c39904957d4f", new Class[0], Boolean.TYPE)).booleanValue() : this.delegate.getInstanceFollowRedirects();
    }

    @Override
    public Certificate[] getLocalCertificates() {
        // Always an empty array, never null, and delegate is not consulted.
        return new Certificate[0];
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "846cff66ee2d3a928ecf6d3ded9d017a", 4611686018427387904L, new Class[0], OutputStream.class) ? (OutputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "846cff66ee2d3a928ecf6d3ded9d017a", new Class[0], OutputStream.class) : this.delegate.getOutputStream();
    }

    @Override
    public String getRequestProperty(String field) {
        return PatchProxy.isSupport(new Object[]{field}, this, changeQuickRedirect, false, "37342a3df2b1e7d467b861edb7a2d139", 4611686018427387904L, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{field}, this, changeQuickRedirect, false, "37342a3df2b1e7d467b861edb7a2d139", new Class[]{String.class}, String.class) : this.delegate.getRequestProperty(field);
    }

    @Override
    public int getResponseCode() throws IOException {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bbca69343066ca07d86ae7444e9da56b", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bbca69343066ca07d86ae7444e9da56b", new Class[0], Integer.TYPE)).intValue() : this.delegate.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ca6a00c45dfa070924b3821191967d0", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ca6a00c45dfa070924b3821191967d0", new Class[0], String.class) : this.delegate.getResponseMessage();
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        // Although declared to throw SSLPeerUnverifiedException, it always returns an empty array
        // instead.
        return new Certificate[0];
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        if (PatchProxy.isSupport(new Object[]{new Integer(timeoutMillis)}, this, changeQuickRedirect, false, "6db8a12490b799688e0dcfe7197a5948", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(timeoutMillis)}, this, changeQuickRedirect, false, "6db8a12490b799688e0dcfe7197a5948", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The timeout is forwarded to delegate and also set on the superclass, because the
            // inherited timeout getters are not overridden and read the superclass fields.
            this.delegate.setConnectTimeout(timeoutMillis);
            super.setConnectTimeout(timeoutMillis);
        }
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        if (PatchProxy.isSupport(new Object[]{hostnameVerifier}, this, changeQuickRedirect, false, "79db729068ed5bd28e5c9465516bd2d8", 4611686018427387904L, new Class[]{HostnameVerifier.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hostnameVerifier}, this, changeQuickRedirect, false, "79db729068ed5bd28e5c9465516bd2d8", new Class[]{HostnameVerifier.class}, Void.TYPE);
            // Returning here skips both setters, so neither super nor delegate receives the
            // verifier.
            return;
        }
        // The superclass setter runs first, and HttpsURLConnection rejects null with
        // IllegalArgumentException, so a null verifier stops here before reaching delegate.
        // Storing it on super also lets the inherited getHostnameVerifier return it.
        super.setHostnameVerifier(hostnameVerifier);
        this.delegate.setHostnameVerifier(hostnameVerifier);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        // The boolean travels to PatchProxy as a Byte, 1 for true and 0 for false, while its
        // declared type is given as Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(followRedirects ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fec1912b0cb45bf55d082fa730754d86", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(followRedirects ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fec1912b0cb45bf55d082fa730754d86", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.delegate.setInstanceFollowRedirects(followRedirects);
        }
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        if (PatchProxy.isSupport(new Object[]{new Integer(timeoutMillis)}, this, changeQuickRedirect, false, "6e96acc4623efe5d8882cdd09eaaa284", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(timeoutMillis)}, this, changeQuickRedirect, false, "6e96acc4623efe5d8882cdd09eaaa284", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Only delegate receives the value; the superclass field is left as it was, so the
            // inherited getReadTimeout keeps returning its earlier value.
            this.delegate.setReadTimeout(timeoutMillis);
        }
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        if (PatchProxy.isSupport(new Object[]{method}, this, changeQuickRedirect, false, "303415ecbc84d0d78d6b54b054d57aec", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{method}, this, changeQuickRedirect, false, "303415ecbc84d0d78d6b54b054d57aec", new Class[]{String.class}, Void.TYPE);
        } else {
            // Any ProtocolException comes from delegate. The superclass's own method field is not
            // updated, so the inherited getRequestMethod does not reflect this call.
            this.delegate.setRequestMethod(method);
        }
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        if (PatchProxy.isSupport(new Object[]{field, newValue}, this, changeQuickRedirect, false, "35942a8eb172d65f20edc82906933604", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{field, newValue}, this, changeQuickRedirect, false, "35942a8eb172d65f20edc82906933604", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            // Replaces any existing values for field, where addRequestProperty appends; both act
            // only on delegate's headers.
            this.delegate.setRequestProperty(field, newValue);
        }
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory sSLSocketFactory) {
        if (PatchProxy.isSupport(new Object[]{sSLSocketFactory}, this, changeQuickRedirect, false, "f518f4238f80b09495ba67b5083d0fc2", 4611686018427387904L, new Class[]{SSLSocketFactory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sSLSocketFactory}, this, changeQuickRedirect, false, "f518f4238f80b09495ba67b5083d0fc2", new Class[]{SSLSocketFactory.class}, Void.TYPE);
            return;
        }
        // Same order as setHostnameVerifier: the superclass rejects a null factory with
        // IllegalArgumentException before delegate is updated.
        super.setSSLSocketFactory(sSLSocketFactory);
        this.delegate.setSSLSocketFactory(sSLSocketFactory);
    }

    @Override
    public boolean usingProxy() {
        // Always false, with no PatchProxy check and no delegate call.
        return false;
    }
}
