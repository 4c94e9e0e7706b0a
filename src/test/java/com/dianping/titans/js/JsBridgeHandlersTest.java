/*
 * Exercises the web container's JavaScript bridge handlers under Robolectric. setUp opens the web
 * screen on a page of a local server. Each test sends JSON messages holding a method, its args and
 * a callbackId to the chrome client's onJsPrompt, the way a page's prompt() arrives. The call
 * helper reads the answer back from the callback script the container last loaded into the
 * WebView. The prompt helper only sends, for calls that open another screen or answer later, and
 * awaitAnswer polls for those later answers. Tests cover storage, device information, permissions,
 * other apps, offline caching, images, paged contacts and bundle updates.
 */
package com.dianping.titans.js;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dianping.titans.service.KnbEnvironment;
import com.dianping.titans.utils.LocalIdUtils;
import com.meituan.android.mtnb.ExtraParser;
import com.meituan.android.mtnb.system.PermissionCallback;
import com.meituan.android.mtnb.system.RequestPermissionActivity;
import com.sankuai.meituan.android.knb.KnbManager;
import com.sankuai.meituan.android.knb.config.DefaultConfig;
import com.sankuai.ehwebview.EnhanceWebviewActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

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
        // A fresh server and screen for each test; the url extra names the page the screen loads.
        server = StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnhanceWebviewActivity.class)
                .putExtra("url", server.baseUrl() + "/web/page?title=Bridge");
        // setup() takes the activity through its creation steps to resumed, so its views exist
        // before the web view is looked up.
        activity = Robolectric.buildActivity(EnhanceWebviewActivity.class, intent).setup().get();
        // The web view is found by the container's layout id and used by every helper below.
        webView = activity.findViewById(com.sankuai.meituan.android.knb.R.id.layout_webview);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A call that opens another screen, or whose answer comes later. */
    private void prompt(String message) {
        // The result's confirm callback ignores whatever it is given; answers come back as loaded
        // scripts, not through the prompt result.
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), message, "", new JsPromptResult(r -> { }));
    }

    private JSONObject call(String method, String args) throws Exception {
        // The callback id is built from the method name, so the answer to method m comes in a
        // script naming cb-m, and the prefix below can be predicted.
        String message = "{\"method\":\"" + method + "\",\"args\":" + args + ",\"callbackId\":\"cb-" + method + "\"}";
        // onJsPrompt must return true, which means the client handled the message itself.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), message, "", new JsPromptResult(r -> { })));
        // Idling the main looper runs the handler's posted work, so the answer script is loaded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:window.KNBCallback && KNBCallback(\"cb-" + method + "\",";
        assertTrue(script, script.startsWith(prefix));
        // Strips the prefix and the final character, which is expected to close the KNBCallback(
        // call, leaving only the JSON argument. For example, a script ending
        // ,{"status":"success"}) yields {"status":"success"}.
        return new JSONObject(script.substring(prefix.length(), script.length() - 1));
    }

    @Test
    public void storageKeepsThePageValues() throws Exception {
        // A stored value is read back through both retrieve and getStorage.
        assertEquals("success", call("store", "{\"key\":\"k\",\"value\":\"v1\"}").getString("status"));
        assertEquals("v1", call("retrieve", "{\"key\":\"k\"}").getString("value"));
        assertEquals("v1", call("getStorage", "{\"key\":\"k\"}").getString("value"));
        call("remove", "{\"key\":\"k\"}");
        // After remove, retrieve answers with a null value rather than failing, while getStorage
        // without a key answers fail.
        assertTrue(call("retrieve", "{\"key\":\"k\"}").isNull("value"));
        assertEquals("fail", call("getStorage", "{}").getString("status"));
    }

    @Test
    public void contactsPermissionScreenAsksForTheContacts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestPermissionActivity.class)
                .putExtra("request_contacts_permission", ExtraParser.put((PermissionCallback) granted -> { }));
        Activity page = Robolectric.buildActivity(RequestPermissionActivity.class, intent).setup().get();
        // The screen must request exactly one permission, the contacts read permission.
        assertArrayEquals(new String[]{"android.permission.READ_CONTACTS"}, shadowOf(page).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void deviceHandlersDescribeThePhone() throws Exception {
        // Each device handler is checked by one field of its answer.
        assertEquals(android.os.Build.MODEL, call("getDeviceInfo", "{}").getString("model"));
        assertEquals("1.0", call("getVersion", "{}").getString("version"));
        assertTrue(call("getNetworkType", "{}").has("type"));
        // The screen's own package counts as installed (1) and a made-up package does not (0).
        assertEquals(1, call("isInstalledApp", "{\"package\":\"" + activity.getPackageName() + "\"}").getInt("installed"));
        assertEquals(0, call("isInstalledApp", "{\"package\":\"no.such.app\"}").getInt("installed"));
        // An unknown method name still gets an answer, with status fail.
        assertEquals("fail", call("noSuchApi", "{}").getString("status"));

        // Contacts need the user's permission; a refusal reaches the page.
        prompt("{\"method\":\"getContactList\",\"args\":{},\"callbackId\":\"cb-getContactList\"}");
        assertEquals("android.permission.READ_CONTACTS", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Delivers a refusal with request code 120; the grant result -1 equals
        // PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(120, new String[]{"android.permission.READ_CONTACTS"}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"authorized\":false"));
    }

    @Test
    public void pageOpensOtherApps() throws Exception {
        // sendSMS gives no answer to read; it must start an activity whose smsto: URI names the
        // recipient and whose sms_body extra carries the text.
        prompt("{\"method\":\"sendSMS\",\"args\":{\"recipients\":\"10086\",\"content\":\"hi\"}}");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("smsto:10086"), sms.getData());
        assertEquals("hi", sms.getStringExtra("sms_body"));

        // jumpToScheme starts an activity for the given URI.
        prompt("{\"method\":\"jumpToScheme\",\"args\":{\"url\":\"iconch://index/msgcenter?noresult=1\"}}");
        assertEquals(Uri.parse("iconch://index/msgcenter?noresult=1"), shadowOf(activity).getNextStartedActivity().getData());
        // Without a url, jumpToScheme answers error -401.
        assertEquals(-401, call("jumpToScheme", "{}").getInt("errorCode"));
    }

    /**
     * Reads a whole stream as one string. The \A delimiter matches only at the start of input, so
     * next() returns everything; an empty stream gives "".
     */
    private static String read(InputStream in) throws Exception {
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    /** A scope's file is fetched once from the server, then the page gets it from the offline cache. */
    @Test
    public void offlineScopeServesItsFilesFromTheCache() throws Exception {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client is told the page has started before any request is intercepted, as a WebView
        // would do.
        client.onPageStarted(webView, webView.getUrl(), null);
        String scope = server.baseUrl() + "/web/";
        // The page's own registration takes https scopes only.
        JSONObject refused = call("registerServiceWorker", "{\"scope\":\"" + scope + "\",\"script\":\"" + scope + "sw/config\"}");
        // The call is answered, but refused because the local server's scope is plain http.
        assertEquals("scheme forbidden", refused.getString("errorMsg"));
        CountDownLatch registered = new CountDownLatch(1);
        // Registering through the environment directly skips the page's https check. The latch
        // opens when the callback runs, whatever code it reports.
        KnbEnvironment.getInstance().register(scope, scope + "sw/config", (s, code, msg) -> registered.countDown());
        // Waits up to ten seconds for the registration callback.
        assertTrue(registered.await(10, TimeUnit.SECONDS));

        // The first interception must fetch app.js from the server.
        WebResourceResponse fetched = client.shouldInterceptRequest(webView, scope + "app.js");
        assertEquals("document.title='app';", read(fetched.getData()));
        Thread.sleep(5);
        WebResourceResponse cached = client.shouldInterceptRequest(webView, scope + "app.js");
        // The second answer must carry the offline marker header and the same body.
        assertEquals("offline", cached.getResponseHeaders().get("x-titansx-link"));
        assertEquals("document.title='app';", read(cached.getData()));
        // The server saw exactly one request for the file, so the second answer came from the
        // cache.
        assertEquals(1, server.received.stream().filter(r -> r.path.equals("/web/app.js")).count());
    }

    /** The answer of a call that finishes off the main thread. */
    private JSONObject awaitAnswer(String callbackId) throws Exception {
        // Polls up to 100 times at 100 ms, about ten seconds, idling the main looper each time,
        // until the last loaded script names the callback id in quotes.
        String script = "";
        for (int i = 0; i < 100 && !script.contains("\"" + callbackId + "\""); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            script = String.valueOf(shadowOf(webView).getLastLoadedUrl());
        }
        // The loop above can also stop at its limit, so the callback id is checked again here.
        assertTrue(script, script.contains("\"" + callbackId + "\""));
        // Takes everything after the first comma, minus the last character. This assumes the first
        // comma in the script is the one after the callback id.
        return new JSONObject(script.substring(script.indexOf(',') + 1, script.length() - 1));
    }

    /** Image calls the app's bridge delegate serves: a picked photo comes back as a local id, a page's file is saved. */
    @Test
    public void imageCallsPickAndSaveFiles() throws Exception {
        // Storage permissions are granted up front, so the image handlers do not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        // maxWidth 2 asks the handler to scale the picked photo down from its width of 4.
        prompt("{\"method\":\"chooseImage\",\"args\":{\"maxWidth\":2},\"callbackId\":\"cb-choose\"}");
        // chooseImage must start a pick activity for a result; the test then answers it itself.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(activity.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Returns the photo's file URI as the picker's result, completing the pending chooseImage
        // call.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        JSONObject image = awaitAnswer("cb-choose").getJSONArray("images").getJSONObject(0);
        // The 4x2 photo comes back at width 2, the limit the page asked for.
        assertEquals(2, image.getInt("width"));
        String localId = image.getString("url");
        // The url in the answer is a local id that LocalIdUtils maps back to the picked file.
        assertEquals(photo, LocalIdUtils.getFile(localId));

        // Nobody is signed in: the upload has no token.
        JSONObject upload = new JSONObject().put("localIds", new JSONArray().put(localId).toString());
        prompt("{\"method\":\"uploadPhoto\",\"args\":" + upload + ",\"callbackId\":\"cb-upload\"}");
        assertEquals("token is empty, can not upload the image.", awaitAnswer("cb-upload").getString("errorMsg"));

        // downloadImage is pointed at a script file on the server; the answer's result is the path
        // where the file was saved.
        prompt("{\"method\":\"downloadImage\",\"args\":{\"imageUrl\":\"" + server.baseUrl() + "/web/app.js\"},\"callbackId\":\"cb-download\"}");
        File saved = new File(awaitAnswer("cb-download").getString("result"));
        // The file is saved in a fixed subfolder of the public pictures directory, under the last
        // segment of its URL.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "meituan/app.js"), saved);
        assertEquals("document.title='app';", read(new FileInputStream(saved)));

        // The delegate plays no voice, shows no previews and performs no numbered actions (media, log, mini program share).
        assertEquals("fail", call("previewImage", "{}").getString("status"));
        assertEquals("fail", call("playVoice", "{}").getString("status"));
        // Each of these methods answers with error -404.
        for (String method : new String[]{"chooseMedia", "editMedia", "uploadMedia", "playMedia", "log", "shareMiniProgram"}) {
            assertEquals(-404, call(method, "{}").getInt("errorCode"));
        }
    }

    /** A picked photo already within the page's size limit keeps its size; it is not enlarged to the limit. */
    @Test
    public void photoWithinTheLimitKeepsItsSize() throws Exception {
        // Only the write permission is granted in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // maxWidth 8 is above the photo's width of 4, so the answer must keep 4x2.
        prompt("{\"method\":\"chooseImage\",\"args\":{\"maxWidth\":8},\"callbackId\":\"cb-choose\"}");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File photo = new File(activity.getCacheDir(), "small.png");
        ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        JSONObject image = awaitAnswer("cb-choose").getJSONArray("images").getJSONObject(0);
        assertEquals(4, image.getInt("width"));
        assertEquals(2, image.getInt("height"));
    }

    /** An image whose name holds a separator is saved under its file name, in the pictures folder. */
    @Test
    public void downloadedImageStaysInThePicturesFolder() throws Exception {
        // %2F encodes a slash inside the last path segment. The saved path must therefore be
        // day.jpg directly in the pictures subfolder, with no nested photos folder.
        prompt("{\"method\":\"downloadImage\",\"args\":{\"imageUrl\":\"" + server.baseUrl() + "/platform/echo/photos%2Fday.jpg\"},\"callbackId\":\"cb-download\"}");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertEquals(new File(pictures, "meituan/day.jpg").getPath(), awaitAnswer("cb-download").optString("result"));
    }

    /** downloadImage fetches web images only: a file of the app is not copied to the shared pictures. */
    @Test
    public void downloadImageTakesWebImagesOnly() throws Exception {
        // A file in the app's private files directory, offered to the handler as a file: URI.
        File own = new File(activity.getFilesDir(), "own.txt");
        java.nio.file.Files.write(own.toPath(), "mine".getBytes("UTF-8"));
        prompt("{\"method\":\"downloadImage\",\"args\":{\"imageUrl\":\"" + Uri.fromFile(own) + "\"},\"callbackId\":\"cb-download\"}");
        // A file: URI is refused with status fail.
        assertEquals("fail", awaitAnswer("cb-download").getString("status"));
        // Nothing may be copied into the shared pictures folder.
        assertTrue(!new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "meituan/own.txt").exists());
    }

    /** A page asking for its contacts a page at a time gets the page it asked for. */
    @Test
    public void contactListComesInPages() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        // Registers the Contacts provider below under the contacts authority, so the handler's
        // queries reach its table.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        // limit 1 with index 1 asks for one contact, starting at the second row. With Ann and Bea
        // inserted in that order, the answer must hold Bea alone.
        prompt("{\"method\":\"getContactList\",\"args\":{\"limit\":1,\"index\":1},\"callbackId\":\"cb-contacts\"}");
        JSONObject answer = awaitAnswer("cb-contacts");
        assertTrue(answer.getBoolean("authorized"));
        assertEquals(1, answer.getJSONArray("contactList").length());
        assertEquals("Bea", answer.getJSONArray("contactList").getJSONObject(0).getString("firstName"));
    }

    /** The phones' contacts provider: its numbers in a table it queries with the caller's sort order. */
    public static class Contacts extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Passing null to create opens an in-memory database that lives as long as this
            // provider; the two rows inserted next are its only contacts.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT)");
            db.execSQL("INSERT INTO data (display_name, data1) VALUES ('Ann', '10086'), ('Bea', '10010')");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every URI is answered from the single data table; the caller's projection, selection
            // and sort order are passed through unchanged.
            return db.query("data", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The provider only answers queries: inserting, deleting and updating change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** updateWebBundle fetches the scope's bundle from the bundle host and unzips it; its files are then served offline. */
    @Test
    public void updateWebBundleInstallsTheScopeOffline() throws Exception {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, webView.getUrl(), null);
        // Without a scope in the args, updateWebBundle answers with the error message ill scope.
        assertEquals("ill scope", call("updateWebBundle", "{}").getString("errorMsg"));
        String scope = server.baseUrl() + "/web/";
        // A debug run asks the test bundle host, which reaches this machine through the JVM's HTTP proxy setting.
        KnbManager.initWithAgent(activity, null, new KnbManager.Options() {
            @Override
            public int getTimeout() {
                return 25000;
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        }, null, "conch", 0, null);
        // Routes plain HTTP through the local server, whose port is taken from the scope URL, so
        // requests meant for the bundle host reach this test.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(scope).getPort()));
        try {
            prompt("{\"method\":\"updateWebBundle\",\"args\":{\"scope\":\"" + scope + "\",\"autoRegister\":true},\"callbackId\":\"cb-update\"}");
            assertEquals("success", awaitAnswer("cb-update").getString("status"));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            KnbManager.initWithAgent(activity, null, new DefaultConfig(), null, "conch", 0, null);
        }
        // The bundle request the server received carries the scope as a query parameter.
        assertEquals(scope, server.last("/bundle/unknown/latest").param("scope"));

        WebResourceResponse offline = client.shouldInterceptRequest(webView, scope + "app.js");
        assertEquals("offline", offline.getResponseHeaders().get("x-titansx-link"));
        assertEquals("document.title='app';", read(offline.getData()));
        // No request for app.js reached the server, so the file came from the installed bundle
        // alone.
        assertEquals(0, server.received.stream().filter(r -> r.path.equals("/web/app.js")).count());
    }
}
