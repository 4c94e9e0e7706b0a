/*
 * Builds and hands out one process-wide Apache HttpClient for the request classes.
 * getSharedClient() reads a nested holder class, whose static initializer calls createClient() on
 * first use. createClient() sets HTTP/1.1, UTF-8, 60-second connect and read timeouts, and a
 * pooled thread-safe connection manager so several threads can share the client. Connection reuse
 * time comes from KeepAliveStrategy, which calls defaultKeepAliveDuration() here.
 */
package com.meituan.android.quickpass.manage.lib.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

public class HttpClientFactory {
    public static ChangeQuickRedirect changeQuickRedirect; // 快速补丁

    /**
     * Unless patched, returns 120000 ms, i.e. two minutes, regardless of the response or context.
     * KeepAliveStrategy delegates to this, so this method sets reuse time for the shared client.
     */
    public static long defaultKeepAliveDuration(HttpResponse response, HttpContext context) {
        if (!PatchProxy.isSupport(new Object[]{response, context}, null, changeQuickRedirect, true, "9c3db88ad8a48bcd5aa1176ede7af6eb", 4611686018427387904L, new Class[]{HttpResponse.class, HttpContext.class}, Long.TYPE)) {
            return 120000;
        }
        return ((Long) PatchProxy.accessDispatch(new Object[]{response, context}, null, changeQuickRedirect, true, "9c3db88ad8a48bcd5aa1176ede7af6eb", new Class[]{HttpResponse.class, HttpContext.class}, Long.TYPE)).longValue();
    }

    /**
     * The holder class, and so the client, is initialized only on the first call here. The JVM
     * class-initialization lock makes that creation run once, even when the first calls arrive
     * concurrently.
     */
    public static AbstractHttpClient getSharedClient() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b02dbb0ee0023aa412ce1381502c676c", 4611686018427387904L, new Class[0], AbstractHttpClient.class)) {
            return (AbstractHttpClient) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b02dbb0ee0023aa412ce1381502c676c", new Class[0], AbstractHttpClient.class);
        }
        return HttpClientHolder.getClient();
    }

    /**
     * Returns a new, unshared client on each call; only the holder keeps one around.
     */
    public static AbstractHttpClient createClient() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d1c3bbb009fceb7f036c6454790ca5a7", 4611686018427387904L, new Class[0], AbstractHttpClient.class)) {
            return (AbstractHttpClient) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d1c3bbb009fceb7f036c6454790ca5a7", new Class[0], AbstractHttpClient.class);
        }
        BasicHttpParams params = new BasicHttpParams();
        // Turns off the per-request probe of pooled connections before reuse.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        // Both limits are 60000 ms, i.e. 60 seconds: one for opening the connection, one for each
        // socket read.
        HttpConnectionParams.setConnectionTimeout(params, 60000);
        HttpConnectionParams.setSoTimeout(params, 60000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        // Takes the scheme registry from a throwaway default client, so the pooled manager
        // supports the same URL schemes.
        SchemeRegistry schemeRegistry = new DefaultHttpClient().getConnectionManager().getSchemeRegistry();
        // Pools connections so concurrent load() calls can share the single client.
        ClientConnectionManager clientConnectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
        AbstractHttpClient client = new DefaultHttpClient(clientConnectionManager, params);
        client.setKeepAliveStrategy(KeepAliveStrategy.getInstance());
        return client;
    }

    private static class HttpClientHolder {
        public static ChangeQuickRedirect changeQuickRedirect; // 快速补丁
        /**
         * Assigned once by the static block below; getClient() returns it as is.
         */
        private static AbstractHttpClient client;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "adbad32b24f19abcfa32a7d3dc16669d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "adbad32b24f19abcfa32a7d3dc16669d", new Class[0], Void.TYPE);
            } else {
                client = HttpClientFactory.createClient();
            }
        }

        public static AbstractHttpClient getClient() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a1459b79f4ecfb4d24b9b4d4ef23d314", 4611686018427387904L, new Class[0], AbstractHttpClient.class)) {
                return (AbstractHttpClient) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a1459b79f4ecfb4d24b9b4d4ef23d314", new Class[0], AbstractHttpClient.class);
            }
            return client;
        }
    }

}
