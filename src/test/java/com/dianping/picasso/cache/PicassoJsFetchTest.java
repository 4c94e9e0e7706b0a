/*
 * Tests two client paths to the script endpoint of a local server. The first goes through the
 * script cache manager, initialised with a downloader that sends each request's path and headers
 * to the local server. The server's state maps a script name to its text. The second runs a raw
 * request through the default mapi service and aborts it after the answer. Reflection then checks
 * that no collection or map field of the service still holds anything.
 */
package com.dianping.picasso.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dianping.dataservice.RequestListener;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MapiResponse;
import com.dianping.dataservice.mapi.MapiServiceProvider;
import com.dianping.dataservice.mapi.impl.DefaultMApiService;
import com.dianping.picasso.network.DownloadCallback;
import com.dianping.picasso.network.DownloadInterface;
import com.dianping.picasso.network.JSRequest;
import com.dianping.picasso.network.JSResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * J34: Picasso layout scripts fetched by name through the app's downloader hook, then answered
 * from the local copy when the server says the client holds the current version.
 */
@RunWith(RobolectricTestRunner.class)
public class PicassoJsFetchTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Seeds the server's script table: the name banner maps to the text layout-v1, which every
        // successful fetch below must return.
        server.state.put("picasso.js", Collections.singletonMap("banner", "layout-v1"));
        // Initialised before each test with this class's downloader, so every fetch goes to the
        // local server.
        PicassoJSCacheManager.init(RuntimeEnvironment.getApplication(), new StubDownloader());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void scriptIsFetchedThenServedFromTheLocalCopy() {
        List<String> texts = new ArrayList<>();
        PicassoJSCacheManager.FetchJSCallback callback = new PicassoJSCacheManager.FetchJSCallback() {
            @Override
            public void onFinished(String fetchId, PicassoJSModel model) {
                texts.add(model.js.get("banner"));
            }

            @Override
            public void onFailed(String fetchId, String error) {
                texts.add("failed: " + error);
            }
        };

        PicassoJSCacheManager.instance().fetchJs(new String[]{"banner"}, CacheType.CRITICAL, callback);
        // The header lists each requested name with the version the client holds. On the first
        // call nothing is cached, so it reads banner:0. Reading server.last right after fetchJs
        // assumes the request has reached the server by the time fetchJs returns.
        String firstAsked = server.last("/mapi/promotion/picassojs.bin").headers.get("Picasso").get(0);
        PicassoJSCacheManager.instance().fetchJs(new String[]{"banner"}, CacheType.CRITICAL, callback);
        String secondAsked = server.last("/mapi/promotion/picassojs.bin").headers.get("Picasso").get(0);

        assertEquals("banner:0", firstAsked);
        // On the second call the version is the hex form of the cached text's hashCode, which
        // tells the server the client already holds the current copy.
        assertEquals("banner:" + Integer.toHexString("layout-v1".hashCode()), secondAsked);
        // Both calls must deliver layout-v1 and neither may fail: the first from the download, the
        // second from the local copy.
        assertEquals(java.util.Arrays.asList("layout-v1", "layout-v1"), texts);
    }

    @Test
    public void abortAfterTheAnswerLeavesNothingOfTheRequestInTheService() throws Exception {
        // A fresh service per test, so the reflective check below sees only this request's traces.
        DefaultMApiService service = new DefaultMApiService(RuntimeEnvironment.getApplication());
        MApiRequest request = new MApiRequest(server.baseUrl() + "/mapi/promotion/picassojs.bin", "GET", null,
                CacheType.DISABLED, false, null);
        List<Boolean> answers = new ArrayList<>();
        RequestListener<MapiResponse, MapiServiceProvider> listener = new RequestListener<MapiResponse, MapiServiceProvider>() {
            @Override
            public void onRequestFinish(MapiResponse request, MapiServiceProvider response) {
                answers.add(true);
            }

            @Override
            public void onRequestFailed(MapiResponse request, MapiServiceProvider response) {
                answers.add(false);
            }
        };

        service.exec(request, listener);
        // Polls up to 500 times at 10 ms, idling the main looper so the listener's callback can
        // run, and stops once an answer arrives.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A closing screen aborts what it started, answered or not.
        service.abort(request, listener, true);

        // Exactly one answer: aborting after the answer must not trigger a further callback.
        assertEquals(1, answers.size());
        // Every declared field of the service, private ones included, is opened by reflection. Any
        // field holding a collection or map must be empty; fields of other types, and null ones,
        // pass.
        for (Field field : DefaultMApiService.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(service);
            assertTrue(field.getName(), !(value instanceof Collection) || ((Collection<?>) value).isEmpty());
            assertTrue(field.getName(), !(value instanceof Map) || ((Map<?, ?>) value).isEmpty());
        }
    }

    /** The app's downloader, with the script host pointed at the stand-in server. */
    private class StubDownloader implements DownloadInterface {
        @Override
        public void download(JSRequest request, DownloadCallback callback) {
            JSResponse response = new JSResponse();
            try {
                URL url = new URL(request.url);
                // Only the path and query of the requested URL are kept and appended to the local
                // server's base URL, so the host in request.url is ignored.
                HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + url.getFile()).openConnection();
                // Copies the request headers, including the version header checked above, onto the
                // connection.
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    response.result = out.toString("UTF-8");
                }
                // The callback runs on the calling thread before download returns.
                callback.onFinished(request, response);
            } catch (Exception e) {
                response.error = e.getMessage();
                callback.onFailed(request, response);
            }
        }

        @Override
        public boolean cancel(JSRequest request) {
            // Cancelling is not supported: returns false for every request.
            return false;
        }
    }
}
