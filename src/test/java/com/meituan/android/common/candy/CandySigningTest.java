/*
 * Checks that an OkHttp client with OkCandyInterceptor among its network interceptors, used as the
 * call factory of a Retrofit instance, signs each POST to the stub server. The signer adds
 * version, time, nonce and sign query parameters and leaves the form body and the existing query
 * as they were. A second test seals a fixed text with MTGuard's AES, then opens it with the same
 * key and with a different one.
 */
package com.meituan.android.common.candy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.meituan.android.common.mtguard.MTGuard;
import com.sankuai.meituan.retrofit2.FormBody;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * J35: request signing as the app's OkHttp clients add it (OkCandyInterceptor among the network
 * interceptors, behind the Retrofit call factory), and the AES of mtguard that the pay code uses.
 */
@RunWith(RobolectricTestRunner.class)
public class CandySigningTest {
    /**
     * Started fresh before each test and stopped after it, so requests recorded by one test never
     * show up in another.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postIsSignedAndKeepsItsBody() throws Exception {
        OkHttpClient client = new OkHttpClient();
        // Registered as a network interceptor, so the signer runs on every request this client
        // sends, including both posts below.
        client.networkInterceptors().add(new OkCandyInterceptor(RuntimeEnvironment.getApplication()));
        Retrofit retrofit = new Retrofit.Builder().baseUrl(server.baseUrl() + "/")
                .callFactory(OkHttpCallFactory.create(client)).build();

        RawResponse first = post(retrofit, "1");
        // last gives the request most recently recorded for the path, so it is read right after
        // each post, before the next post is recorded.
        StubServer.Request firstSeen = server.last("/platform/echo");
        post(retrofit, "2");
        StubServer.Request secondSeen = server.last("/platform/echo");

        assertEquals(200, first.code());
        assertEquals("amount=1", firstSeen.body);
        assertEquals("x", firstSeen.query.get("q"));
        assertEquals("Ver1_1", firstSeen.query.get(CandyUtils.PARAM_VERSION));
        assertNotNull(firstSeen.query.get(CandyUtils.PARAM_TIME));
        // The two posts carry different amounts and each gets its own nonce, so both the nonce and
        // the sign must differ between them.
        assertNotEquals(firstSeen.query.get(CandyUtils.PARAM_NONCE), secondSeen.query.get(CandyUtils.PARAM_NONCE));
        assertNotEquals(firstSeen.query.get(CandyUtils.PARAM_SIGN), secondSeen.query.get(CandyUtils.PARAM_SIGN));
    }

    @Test
    public void aesRoundTripsOnlyWithTheSameKey() {
        byte[] plain = "6222020000000000".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = MTGuard.encryptAES(RuntimeEnvironment.getApplication(), plain, "key-1".getBytes(), "AES");

        assertArrayEquals(plain, MTGuard.decryptAES(RuntimeEnvironment.getApplication(), sealed, "key-1".getBytes(), "AES"));
        // Opening with another key must give null, not bytes and not an exception.
        assertNull(MTGuard.decryptAES(sealed, "key-2".getBytes(), "AES"));
    }

    private RawResponse post(Retrofit retrofit, String amount) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + "/platform/echo?q=x").method("POST")
                .body(new FormBody.Builder().add("amount", amount).build()).build();
        // Sent straight through the call factory, so the request passes the OkHttp client and its
        // interceptor without a Retrofit service interface.
        return retrofit.callFactory().get(request).execute();
    }
}
