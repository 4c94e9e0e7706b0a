/*
 * Opens TLS sockets straight to an already resolved address while sending a chosen host name
 * through SNI, and groups them by host, port and address. getInstance lazily builds one shared
 * pool, whose SSLCertificateSocketFactory uses a persistent session cache when NetConfig has a
 * context. getSocket finds or creates the HostSocketPool for the key, and its borrowSocket either
 * opens a fresh socket through createSniSocket or hands back one it holds, replacing it first if
 * it is dead. tlsProtocolsOf limits each new socket to protocols whose names do not start with
 * SSL.
 */
package com.dianping.nvnetwork.ssl;

import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.os.Build;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLSocket;

import dianping.com.core.NetConfig;

/**
 * Process-wide pool of SNI-enabled SSL sockets, with one HostSocketPool per host string, port
 * and address.
 */
public class SslSocketPool {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile SslSocketPool instance;
    /**
     * Shared by all threads; the putIfAbsent in getSocket keeps one HostSocketPool per key.
     */
    public ConcurrentHashMap<String, HostSocketPool> hostPools;
    /**
     * Stays null when no context is available, and the factory is then built without a cache to
     * resume sessions from.
     */
    private SSLSessionCache sessionCache;
    private SSLCertificateSocketFactory socketFactory;

    public SslSocketPool() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4baf532c5ce2b8b63d1048ee2d3b88c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4baf532c5ce2b8b63d1048ee2d3b88c7", new Class[0], Void.TYPE);
            return;
        }
        this.hostPools = new ConcurrentHashMap<>();
        if (NetConfig.getContext() != null) {
            this.sessionCache = new SSLSessionCache(NetConfig.getContext());
            // The 0 argument is the handshake timeout in milliseconds, where 0 means no timeout.
            this.socketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0, this.sessionCache);
        } else {
            this.socketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
        }
    }

    public static SslSocketPool getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fbd0b8fe865b29d74608258cf28f483d", 4611686018427387904L, new Class[0], SslSocketPool.class)) {
            return (SslSocketPool) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fbd0b8fe865b29d74608258cf28f483d", new Class[0], SslSocketPool.class);
        }
        // Double-checked locking: instance is volatile, so a thread that sees it non-null also
        // sees the fields set by the constructor, and the lock is taken only while it is still
        // null.
        if (instance == null) {
            synchronized (SslSocketPool.class) {
                if (instance == null) {
                    instance = new SslSocketPool();
                }
            }
        }
        return instance;
    }

    /**
     * Pools are keyed by the exact host string together with port and address, so names that
     * differ only in spelling or case get separate pools.
     */
    public SSLSocket getSocket(int port, String host, InetAddress inetAddress) throws IOException {
        if (PatchProxy.isSupport(new Object[]{new Integer(port), host, inetAddress}, this, changeQuickRedirect, false, "f901aac5b6a081380758b2d8b3b4adfe", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, InetAddress.class}, SSLSocket.class)) {
            return (SSLSocket) PatchProxy.accessDispatch(new Object[]{new Integer(port), host, inetAddress}, this, changeQuickRedirect, false, "f901aac5b6a081380758b2d8b3b4adfe", new Class[]{Integer.TYPE, String.class, InetAddress.class}, SSLSocket.class);
        }
        String poolKey = host + ":" + port + "/" + inetAddress;
        HostSocketPool hostSocketPool = this.hostPools.get(poolKey);
        // Two threads may both build a pool here; putIfAbsent keeps the first one stored, and the
        // other thread adopts it, so all callers for a key end up sharing one pool.
        if (hostSocketPool == null) {
            hostSocketPool = new HostSocketPool();
            HostSocketPool existing = this.hostPools.putIfAbsent(poolKey, hostSocketPool);
            if (existing != null) {
                hostSocketPool = existing;
            }
        }
        return hostSocketPool.borrowSocket(port, host, inetAddress);
    }

    /**
     * Holds up to three sockets per host. A socket handed out is not kept in the list, since no
     * caller gives it back, so one socket never goes to more than one caller.
     */
    private class HostSocketPool {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Only its value modulo 3 is used, to pick a position in sockets.
         */
        public AtomicInteger counter;
        public CopyOnWriteArrayList<SSLSocket> sockets;

        public HostSocketPool() {
            if (PatchProxy.isSupport(new Object[]{SslSocketPool.this}, this, changeQuickRedirect, false, "5fc555385e775bc8a9c46b09f187f504", 4611686018427387904L, new Class[]{SslSocketPool.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SslSocketPool.this}, this, changeQuickRedirect, false, "5fc555385e775bc8a9c46b09f187f504", new Class[]{SslSocketPool.class}, Void.TYPE);
                return;
            }
            this.sockets = new CopyOnWriteArrayList<>();
            this.counter = new AtomicInteger(0);
        }

        /**
         * Synchronized per HostSocketPool, so callers for the same key take turns while other keys
         * proceed; a slow connect in createSniSocket holds this lock.
         */
        public synchronized SSLSocket borrowSocket(int port, String host, InetAddress inetAddress) throws IOException {
            if (PatchProxy.isSupport(new Object[]{new Integer(port), host, inetAddress}, this, changeQuickRedirect, false, "13a229ca2b6a09147557a22317528881", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, InetAddress.class}, SSLSocket.class)) {
                return (SSLSocket) PatchProxy.accessDispatch(new Object[]{new Integer(port), host, inetAddress}, this, changeQuickRedirect, false, "13a229ca2b6a09147557a22317528881", new Class[]{Integer.TYPE, String.class, InetAddress.class}, SSLSocket.class);
            } else if (this.sockets.size() == 0 || this.sockets.size() < 3) {
                SSLSocket sslSocket = SslSocketPool.this.createSniSocket(port, host, inetAddress);
                Log.d("NVDNS", "miss cache " + inetAddress);
                return sslSocket;
            } else {
                // Round-robin over the three pooled sockets, replacing dead ones
                SSLSocket socket = this.sockets.get(this.counter.getAndIncrement() % 3);
                // The pick above uses counter % 3, so counter values 4, 5 and 6 give indexes 1, 2
                // and 0; a socket counts as dead when it is closed, was never connected, or has
                // either direction shut down.
                if (socket.isClosed() || !socket.isConnected() || socket.isInputShutdown() || socket.isOutputShutdown()) {
                    this.sockets.remove(socket);
                    socket = SslSocketPool.this.createSniSocket(port, host, inetAddress);
                    // The replacement is appended at the end rather than put back at the old
                    // index, so the order seen by later picks changes.
                    this.sockets.add(socket);
                }
                Log.d("NVDNS", "hit cache " + inetAddress);
                return socket;
            }
        }
    }

    public SSLSocket createSniSocket(int port, String host, InetAddress inetAddress) throws IOException {
        if (PatchProxy.isSupport(new Object[]{new Integer(port), host, inetAddress}, this, changeQuickRedirect, false, "7b10b65452980d110600789532215170", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, InetAddress.class}, SSLSocket.class)) {
            return (SSLSocket) PatchProxy.accessDispatch(new Object[]{new Integer(port), host, inetAddress}, this, changeQuickRedirect, false, "7b10b65452980d110600789532215170", new Class[]{Integer.TYPE, String.class, InetAddress.class}, SSLSocket.class);
        }
        // Connects to inetAddress directly, so no DNS lookup happens for host; the name reaches
        // the server only through the SNI step below.
        SSLSocket sslSocket = (SSLSocket) this.socketFactory.createSocket(inetAddress, port);
        // For example, supported {"SSLv3", "TLSv1", "TLSv1.2"} becomes enabled {"TLSv1",
        // "TLSv1.2"}.
        sslSocket.setEnabledProtocols(tlsProtocolsOf(sslSocket.getSupportedProtocols()));
        // API level 17 is the first level where SSLCertificateSocketFactory.setHostname is
        // available.
        if (Build.VERSION.SDK_INT >= 17) {
            Log.d("NVDNS", "Setting SNI hostname");
            this.socketFactory.setHostname(sslSocket, host);
            return sslSocket;
        }
        Log.w("NVDNS", "No documented SNI support on Android <4.2, trying with reflection");
        try {
            // Looks for a public setHostname(String) on the socket's own class; any failure to
            // find or call it is caught below.
            sslSocket.getClass().getMethod("setHostname", String.class).invoke(sslSocket, host);
            return sslSocket;
        } catch (Exception e) {
            Log.w("NVDNS", "SNI not useable");
            // The socket is still returned without SNI, so a server holding several certificates
            // may present one for another name, and the hostname check in SniSocketFactory then
            // fails.
            return sslSocket;
        }
    }

    /**
     * Keeps the protocol names that do not start with "SSL", in their given order; if every name
     * starts with "SSL", the result is empty.
     */
    private static String[] tlsProtocolsOf(String[] protocols) {
        List<String> result = new ArrayList<>();
        for (String protocol : protocols) {
            if (!protocol.startsWith("SSL")) {
                result.add(protocol);
            }
        }
        return result.toArray(new String[result.size()]);
    }
}
