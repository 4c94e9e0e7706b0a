/*
 * Installs a TLS socket factory and a hostname verifier on an OkHttpClient or an NV request
 * builder, but only when the app's environment type equals 3. configureSsl picks the path from the
 * client's runtime class, and each path builds a fresh socket factory through
 * createSslSocketFactory. The nested trust manager sends server-chain checks to the platform's
 * default X509TrustManager, and the nested verifier sends host checks to HttpsURLConnection's
 * default verifier. Each method and constructor first asks PatchProxy whether the call is
 * redirected, and if so the body is skipped.
 */
package com.meituan.android.yoda.network;

import com.dianping.nvnetwork.NetworkRequest;
import com.meituan.android.yoda.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.OkHttpClient;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Configures the SSL socket factory and hostname verifier on a network client when the configured environment is 3.
 */
public final class SslHelper {
    /**
     * Redirect handle passed to every PatchProxy check in this class; each nested class holds its
     * own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the simple class name; stays null if the static initializer below is redirected.
     */
    private static String TAG;

    static {
        // When PatchProxy.isSupport reports a redirect, accessDispatch runs in place of the body
        // and TAG is never assigned here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ab7f1957b705b8f06b7d74041a8e6e1a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ab7f1957b705b8f06b7d74041a8e6e1a", new Class[0], Void.TYPE);
        } else {
            TAG = SslHelper.class.getSimpleName();
        }
    }

    public SslHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c42a184e86ed2f1e977f6ced52f76c0d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c42a184e86ed2f1e977f6ced52f76c0d", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns the same object it was given, changed in place. A null client, a client of any other
     * type, or an environment type other than 3 comes back untouched. For example, an OkHttpClient
     * under type 3 goes to applySslToOkHttp.
     */
    public static <T> T configureSsl(T client) {
        if (PatchProxy.isSupport(new Object[]{client}, null, changeQuickRedirect, true, "0e843e0521dbfa596e7a3a540f004e0f", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{client}, null, changeQuickRedirect, true, "0e843e0521dbfa596e7a3a540f004e0f", new Class[]{Object.class}, Object.class);
        }
        // The environment type is read on every call, so a change in settings affects later calls
        // only.
        if (AppConfig.getInstance().getEnvSettings().getType() == 3) {
            // Both instanceof checks are false for null, so the appliers never receive null from
            // here.
            if (client instanceof OkHttpClient) {
                applySslToOkHttp((OkHttpClient) client);
            } else if (client instanceof NetworkRequest.RequestBuilder) {
                applySslToClient((NetworkRequest.RequestBuilder) client);
            }
        }
        return client;
    }

    /**
     * Builds a new TLS context on each call. Null key managers mean no client certificate is
     * offered. Any Throwable is swallowed, and null is then returned and handed to the client
     * setter as is.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5edf6e94964d3b22022be5991dbc0e6f", 4611686018427387904L, new Class[0], SSLSocketFactory.class)) {
            return (SSLSocketFactory) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5edf6e94964d3b22022be5991dbc0e6f", new Class[0], SSLSocketFactory.class);
        }
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = {new TrustAllManager()};
            sslContext.init(null, trustManagers, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Throwable t) {
        }
        return sslSocketFactory;
    }

    /**
     * A null builder is ignored. Otherwise the builder gets a new factory and a new verifier.
     */
    private static void applySslToClient(NetworkRequest.RequestBuilder nvBuilder) {
        if (PatchProxy.isSupport(new Object[]{nvBuilder}, null, changeQuickRedirect, true, "71fee23af1d2ffd9ce4a747b8fb5005c", 4611686018427387904L, new Class[]{NetworkRequest.RequestBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nvBuilder}, null, changeQuickRedirect, true, "71fee23af1d2ffd9ce4a747b8fb5005c", new Class[]{NetworkRequest.RequestBuilder.class}, Void.TYPE);
        } else if (nvBuilder == null) {
        } else {
            nvBuilder.setSslSocketFactory(createSslSocketFactory());
            nvBuilder.setHostnameVerifier(new AllowAllHostnameVerifier());
        }
    }

    /**
     * Has no null check, so it relies on configureSsl passing only a non-null instance.
     */
    private static void applySslToOkHttp(OkHttpClient okHttpClient) {
        if (PatchProxy.isSupport(new Object[]{okHttpClient}, null, changeQuickRedirect, true, "89906f0ee88ef3f970c5f80243c0f137", 4611686018427387904L, new Class[]{OkHttpClient.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{okHttpClient}, null, changeQuickRedirect, true, "89906f0ee88ef3f970c5f80243c0f137", new Class[]{OkHttpClient.class}, Void.TYPE);
            return;
        }
        SSLSocketFactory sslSocketFactory = createSslSocketFactory();
        okHttpClient.setSslSocketFactory(sslSocketFactory);
        okHttpClient.setHostnameVerifier(new AllowAllHostnameVerifier());
    }

    /**
     * Accepts client chains without checks and sends server chains to the platform default trust
     * manager.
     */
    private static class TrustAllManager implements X509TrustManager {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TrustAllManager() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de18c02a7dc7e683b3aaa2d5fb8f62ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de18c02a7dc7e683b3aaa2d5fb8f62ad", new Class[0], Void.TYPE);
            }
        }

        /**
         * The empty body never throws, so every client chain is accepted.
         */
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Looks up the default manager on every handshake, and any rejection it raises
            // propagates and fails the connection.
            defaultTrustManager().checkServerTrusted(chain, authType);
        }

        /**
         * A null KeyStore makes the factory load the platform's default trust store. The first
         * X509TrustManager found is returned. A GeneralSecurityException is wrapped in a
         * CertificateException so that callers see a certificate failure. If no X509 manager is
         * present, it throws as well.
         */
        private static X509TrustManager defaultTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    /**
     * Holds no rule of its own and passes each check to the JDK default verifier.
     */
    private static class AllowAllHostnameVerifier implements HostnameVerifier {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AllowAllHostnameVerifier() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eef030abcf211176e1cdd18f275d7c11", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eef030abcf211176e1cdd18f275d7c11", new Class[0], Void.TYPE);
            }
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The default verifier is fetched on each call, so a later
            // HttpsURLConnection.setDefaultHostnameVerifier also takes effect for clients
            // configured earlier.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
