package com.dianping.titans.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dianping.titans.service.KnbEnvironment;
import com.sankuai.ehwebview.EnhanceWebviewActivity;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The titans handlers called by a page in the app's web screen, one test per handler family: the
 * page's prompt() call reaches the container's chrome client as the WebView hands it over, and
 * the answer is the script the container loads into the page.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeHandlersTest {
    private StubServer server;
    private EnhanceWebviewActivity activity;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnhanceWebviewActivity.class)
                .putExtra("url", server.baseUrl() + "/web/page?title=Bridge");
        activity = Robolectric.buildActivity(EnhanceWebviewActivity.class, intent).setup().get();
        webView = activity.findViewById(com.sankuai.meituan.android.knb.R.id.layout_webview);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A call that opens another screen and answers nothing on success. */
    private void prompt(String message) {
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), message, "", new JsPromptResult(r -> { }));
    }

    private JSONObject call(String method, String args) throws Exception {
        String message = "{\"method\":\"" + method + "\",\"args\":" + args + ",\"callbackId\":\"cb-" + method + "\"}";
        assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), message, "", new JsPromptResult(r -> { })));
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:window.KNBCallback && KNBCallback(\"cb-" + method + "\",";
        assertTrue(script, script.startsWith(prefix));
        return new JSONObject(script.substring(prefix.length(), script.length() - 1));
    }

    @Test
    public void storageKeepsThePageValues() throws Exception {
        assertEquals("success", call("store", "{\"key\":\"k\",\"value\":\"v1\"}").getString("status"));
        assertEquals("v1", call("retrieve", "{\"key\":\"k\"}").getString("value"));
        assertEquals("v1", call("getStorage", "{\"key\":\"k\"}").getString("value"));
        call("remove", "{\"key\":\"k\"}");
        assertTrue(call("retrieve", "{\"key\":\"k\"}").isNull("value"));
        assertEquals("fail", call("getStorage", "{}").getString("status"));
    }

    @Test
    public void deviceHandlersDescribeThePhone() throws Exception {
        assertEquals(android.os.Build.MODEL, call("getDeviceInfo", "{}").getString("model"));
        assertTrue(call("getNetworkType", "{}").has("type"));
        assertEquals(1, call("isInstalledApp", "{\"package\":\"" + activity.getPackageName() + "\"}").getInt("installed"));
        assertEquals(0, call("isInstalledApp", "{\"package\":\"no.such.app\"}").getInt("installed"));
        assertEquals("fail", call("noSuchApi", "{}").getString("status"));

        // Contacts need the user's permission; a refusal reaches the page.
        prompt("{\"method\":\"getContactList\",\"args\":{},\"callbackId\":\"cb-getContactList\"}");
        assertEquals("android.permission.READ_CONTACTS", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(120, new String[]{"android.permission.READ_CONTACTS"}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"authorized\":false"));
    }

    @Test
    public void pageOpensOtherApps() throws Exception {
        prompt("{\"method\":\"sendSMS\",\"args\":{\"recipients\":\"10086\",\"content\":\"hi\"}}");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("smsto:10086"), sms.getData());
        assertEquals("hi", sms.getStringExtra("sms_body"));

        prompt("{\"method\":\"jumpToScheme\",\"args\":{\"url\":\"iconch://index/msgcenter?noresult=1\"}}");
        assertEquals(Uri.parse("iconch://index/msgcenter?noresult=1"), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(-401, call("jumpToScheme", "{}").getInt("errorCode"));
    }

    private static String read(InputStream in) throws Exception {
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    /** A scope's file is fetched once from the server, then the page gets it from the offline cache. */
    @Test
    public void offlineScopeServesItsFilesFromTheCache() throws Exception {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, webView.getUrl(), null);
        String scope = server.baseUrl() + "/web/";
        // The page's own registration takes https scopes only.
        JSONObject refused = call("registerServiceWorker", "{\"scope\":\"" + scope + "\",\"script\":\"" + scope + "sw/config\"}");
        assertEquals("scheme forbidden", refused.getString("errorMsg"));
        CountDownLatch registered = new CountDownLatch(1);
        KnbEnvironment.getInstance().register(scope, scope + "sw/config", (s, code, msg) -> registered.countDown());
        assertTrue(registered.await(10, TimeUnit.SECONDS));

        WebResourceResponse fetched = client.shouldInterceptRequest(webView, scope + "app.js");
        assertEquals("document.title='app';", read(fetched.getData()));
        Thread.sleep(5);
        WebResourceResponse cached = client.shouldInterceptRequest(webView, scope + "app.js");
        assertEquals("offline", cached.getResponseHeaders().get("x-titansx-link"));
        assertEquals("document.title='app';", read(cached.getData()));
        assertEquals(1, server.received.stream().filter(r -> r.path.equals("/web/app.js")).count());
    }

    /** updateWebBundle asks the bundle host for the scope's bundle and tells the page when that fails. */
    @Test
    public void updateWebBundleReportsToThePage() throws Exception {
        assertEquals("ill scope", call("updateWebBundle", "{}").getString("errorMsg"));
        prompt("{\"method\":\"updateWebBundle\",\"args\":{\"scope\":\"" + server.baseUrl() + "/web/\"},\"callbackId\":\"cb-update\"}");
        String script = "";
        for (int i = 0; i < 100 && !script.contains("cb-update"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            script = String.valueOf(shadowOf(webView).getLastLoadedUrl());
        }
        assertTrue(script, script.contains("\"status\":\"fail\""));
    }
}
