/*
 * Supplies sockets for an HttpsURLConnection by passing every plain createSocket call to the
 * platform default SSLSocketFactory and handling the layered call itself. The layered createSocket
 * takes the remote address from the already connected plain socket. It picks the name to present
 * from the connection's SHARK_DNS_HOST request property when that is set, and asks the shared
 * SslSocketPool for an SNI socket to that address. The handshake result is checked with the given
 * or default HostnameVerifier before the socket is returned. Each method first asks PatchProxy
 * whether a replacement is registered under changeQuickRedirect, and if one is, returns its result
 * instead of running the body.
 */
package com.dianping.nvnetwork.ssl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SniSocketFactory extends SSLSocketFactory {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Platform default factory, used for every overload except the layered one and for both cipher
     * suite lists.
     */
    public SSLSocketFactory delegate;
    public HostnameVerifier hostnameVerifier;
    /**
     * The connection whose SHARK_DNS_HOST request property decides the name sent through SNI and
     * checked against the certificate.
     */
    private HttpsURLConnection connection;
    private String tag;

    public SniSocketFactory(HttpsURLConnection connection, HostnameVerifier hostnameVerifier) {
        if (PatchProxy.isSupport(new Object[]{connection, hostnameVerifier}, this, changeQuickRedirect, false, "6a74f0132a012b218dfc9eae6dc2520d", 4611686018427387904L, new Class[]{HttpsURLConnection.class, HostnameVerifier.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{connection, hostnameVerifier}, this, changeQuickRedirect, false, "6a74f0132a012b218dfc9eae6dc2520d", new Class[]{HttpsURLConnection.class, HostnameVerifier.class}, Void.TYPE);
            return;
        }
        this.tag = "SharkSniSocketFactory";
        this.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        this.delegate = HttpsURLConnection.getDefaultSSLSocketFactory();
        this.connection = connection;
        // A null verifier falls back to the platform default, so the verify call in the layered
        // createSocket always has a verifier to use.
        this.hostnameVerifier = hostnameVerifier == null ? HttpsURLConnection.getDefaultHostnameVerifier() : hostnameVerifier;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket straight from the default factory, with no SNI name and no
        // pool involved.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e744b21bd2fc3288cca8d537ce57eb89", 4611686018427387904L, new Class[0], Socket.class) ? (Socket) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e744b21bd2fc3288cca8d537ce57eb89", new Class[0], Socket.class) : this.delegate.createSocket();
    }

    /**
     * These overloads open their own connection through the default factory, so the SHARK_DNS_HOST
     * header and the pool apply only when a socket is layered over an existing one.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return PatchProxy.isSupport(new Object[]{host, new Integer(port)}, this, changeQuickRedirect, false, "8cbd832c6e37ac353e9c71dca8e29299", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Socket.class) ? (Socket) PatchProxy.accessDispatch(new Object[]{host, new Integer(port)}, this, changeQuickRedirect, false, "8cbd832c6e37ac353e9c71dca8e29299", new Class[]{String.class, Integer.TYPE}, Socket.class) : this.delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return PatchProxy.isSupport(new Object[]{host, new Integer(port), localHost, new Integer(localPort)}, this, changeQuickRedirect, false, "7042593c1871e9243b3b5361b10e8061", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, InetAddress.class, Integer.TYPE}, Socket.class) ? (Socket) PatchProxy.accessDispatch(new Object[]{host, new Integer(port), localHost, new Integer(localPort)}, this, changeQuickRedirect, false, "7042593c1871e9243b3b5361b10e8061", new Class[]{String.class, Integer.TYPE, InetAddress.class, Integer.TYPE}, Socket.class) : this.delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return PatchProxy.isSupport(new Object[]{host, new Integer(port)}, this, changeQuickRedirect, false, "859ce302079f478c3a19734e75768f2b", 4611686018427387904L, new Class[]{InetAddress.class, Integer.TYPE}, Socket.class) ? (Socket) PatchProxy.accessDispatch(new Object[]{host, new Integer(port)}, this, changeQuickRedirect, false, "859ce302079f478c3a19734e75768f2b", new Class[]{InetAddress.class, Integer.TYPE}, Socket.class) : this.delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return PatchProxy.isSupport(new Object[]{address, new Integer(port), localAddress, new Integer(localPort)}, this, changeQuickRedirect, false, "2036c487e735d7e9a57740bdd0cd6d89", 4611686018427387904L, new Class[]{InetAddress.class, Integer.TYPE, InetAddress.class, Integer.TYPE}, Socket.class) ? (Socket) PatchProxy.accessDispatch(new Object[]{address, new Integer(port), localAddress, new Integer(localPort)}, this, changeQuickRedirect, false, "2036c487e735d7e9a57740bdd0cd6d89", new Class[]{InetAddress.class, Integer.TYPE, InetAddress.class, Integer.TYPE}, Socket.class) : this.delegate.createSocket(address, port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        if (PatchProxy.isSupport(new Object[]{s, host, new Integer(port), new Byte(autoClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2047bb1f8237256579925273e780c811", 4611686018427387904L, new Class[]{Socket.class, String.class, Integer.TYPE, Boolean.TYPE}, Socket.class)) {
            return (Socket) PatchProxy.accessDispatch(new Object[]{s, host, new Integer(port), new Byte(autoClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2047bb1f8237256579925273e780c811", new Class[]{Socket.class, String.class, Integer.TYPE, Boolean.TYPE}, Socket.class);
        }
        String header_host = this.connection.getRequestProperty("SHARK_DNS_HOST");
        if (header_host != null) {
            host = header_host;
        }
        // The address is read before s may be closed; a socket that was connected keeps reporting
        // its remote address after close, and the new SSL socket connects to that address instead
        // of resolving host again.
        InetAddress inetAddress = s.getInetAddress();
        if (autoClose) {
            s.close();
        }
        // The pool opens a TLS connection of its own, so s serves here only as the source of the
        // address.
        SSLSocket sslSocket = SslSocketPool.getInstance().getSocket(port, host, inetAddress);
        // getSession starts the handshake if it has not run yet; a failed handshake yields an
        // invalid session here rather than an exception.
        SSLSession session = sslSocket.getSession();
        // On a mismatch the socket is closed before throwing, so the failed connection is
        // released; callers see SSLPeerUnverifiedException, which is an IOException.
        if (!this.hostnameVerifier.verify(host, session)) {
            sslSocket.close();
            throw new SSLPeerUnverifiedException("Cannot verify hostname: " + host);
        }
        return sslSocket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Both cipher suite lists come from the default factory, not from the pool's factory that
        // builds the layered sockets.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b7ab4e99d6e70d71ab8639585092115", 4611686018427387904L, new Class[0], String[].class) ? (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b7ab4e99d6e70d71ab8639585092115", new Class[0], String[].class) : this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aca81b3cc959c9af575b9c844618b77e", 4611686018427387904L, new Class[0], String[].class) ? (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aca81b3cc959c9af575b9c844618b77e", new Class[0], String[].class) : this.delegate.getSupportedCipherSuites();
    }
}
