/*
 * Tests the network service the way the app assembles it. setUp starts a local HTTP server and
 * builds one service whose interceptor adds an X-Nv header to every request. Each test then drives
 * that service, either through a Retrofit call factory or directly with synchronous calls. The
 * checks cover the header reaching the server, repeated GETs answered from the normal cache, and
 * an error response once the server is stopped. A separate test checks that a socket pool never
 * hands one socket to two open connections.
 */
package com.dianping.nvnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dianping.nvnetwork.cache.CacheType;
import com.dianping.nvnetwork.ssl.SslSocketPool;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import stubserver.StubServer;

/**
 * J31: the NV network as the app builds it (a service with interceptors behind a Retrofit call
 * factory), and its response cache.
 */
@RunWith(RobolectricTestRunner.class)
public class NvNetworkTest {
    /** A service as the app declares them. */
    interface EchoService {
        @GET("platform/echo")
        Call<ResponseBody> echo(@Query("a") String a);
    }

    private StubServer server;
    private NVDefaultNetworkService service;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The interceptor rebuilds each request with an extra header and passes it on through
        // proceed; the Retrofit test reads that header back from what the server received.
        service = new NVDefaultNetworkService.Builder(RuntimeEnvironment.getApplication())
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().addHeader("X-Nv", "1").build()))
                .build();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void retrofitCallRunsThroughTheServiceAndItsInterceptors() throws Exception {
        // The trailing slash makes Retrofit append the relative path platform/echo under the base
        // URL rather than replace its last segment.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(server.baseUrl() + "/")
                .callFactory(NVNetworkCallFactory.create(service)).build();

        Response<ResponseBody> response = retrofit.create(EchoService.class).echo("1").execute();

        assertEquals(200, response.code());
        assertTrue(response.body().string().contains("\"a\":\"1\""));
        // The lookup uses a different letter case from the header that was sent, so it relies on
        // the server's header map ignoring case.
        assertEquals("1", server.last("/platform/echo").headers.get("X-nv").get(0));
    }

    @Test
    public void normalCacheAnswersARepeatedGetUntilItIsStale() {
        NetworkRequest request = new NetworkRequest.RequestBuilder().url(server.baseUrl() + "/platform/echo/cached")
                .cacheType(CacheType.NORMAL).build();

        // Two identical NORMAL-cache GETs: the first must come from the server, the second from
        // the cache, with the same body.
        NetworkResponse first = service.execSync(request);
        NetworkResponse second = service.execSync(request);
        // A copy of the request with caching disabled must reach the server. Its count of 2 means
        // the server saw only the first request and this one, so the second request was answered
        // from the cache.
        NetworkResponse uncached = service.execSync(request.newBuilder().cacheType(CacheType.DISABLED).build());

        assertFalse(first.isCache());
        assertTrue(second.isCache());
        assertEquals(new String(first.result(), StandardCharsets.UTF_8), new String(second.result(), StandardCharsets.UTF_8));
        assertTrue(new String(uncached.result(), StandardCharsets.UTF_8).contains("\"count\":2"));
    }

    @Test
    public void unreachableHostGivesAnErrorResponse() {
        // Stopping the server first leaves its port closed. The service must report the failed
        // connection as a response with status -1 and the IOException as its error, not throw.
        server.stop();
        NetworkResponse response = service.execSync(new NetworkRequest.RequestBuilder().url(server.baseUrl() + "/platform/echo").build());

        assertEquals(-1, response.statusCode());
        assertFalse(response.isSuccess());
        assertTrue(response.error() instanceof java.io.IOException);
    }

    @Test
    public void sslSocketPoolHandsEachConnectionItsOwnSocket() throws Exception {
        try (ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The platform's SNI socket factory does not run under Robolectric, so the pool opens
            // plain TLS sockets here; the hand-out is the pool's own.
            SslSocketPool pool = new SslSocketPool() {
                @Override
                public SSLSocket createSniSocket(int port, String host, InetAddress inetAddress) throws IOException {
                    return (SSLSocket) SSLSocketFactory.getDefault().createSocket(inetAddress, port);
                }
            };
            // Four connections to one host, none of them closed yet: none may share a socket.
            Set<Socket> handed = new HashSet<>();
            // Four sockets requested for the same host and port, none closed in between.
            for (int i = 0; i < 4; i++) {
                handed.add(pool.getSocket(listener.getLocalPort(), "localhost", listener.getInetAddress()));
            }
            // Every socket is closed before the assertion, so all are released whatever the count
            // turns out to be.
            for (Socket socket : handed) {
                socket.close();
            }
            // A Set keeps only distinct sockets, so a size of 4 after four calls shows that no
            // socket was handed out twice.
            assertEquals(4, handed.size());
        }
    }
}
