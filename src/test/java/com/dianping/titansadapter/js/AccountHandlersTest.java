/*
 * Drives a web page's account bridge calls through the WebView's prompt hook, and reads each
 * answer from the last script the WebView loaded. setUp starts the stub server and opens an
 * enhanced web page on it. Each prompt then delivers a call and runs the main looper so that the
 * answer gets loaded. The test logs in through the passport screen and then logs out, and it
 * checks that an unknown method fails.
 */
package com.dianping.titansadapter.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.meituan.passport.AccountManager;
import com.meituan.passport.LoginActivity;
import com.meituan.passport.pojo.User;
import com.sankuai.ehwebview.EnhanceWebviewActivity;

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
 * The handlers a page's account calls go to, served by the app's bridge delegate: login through
 * the passport's login screen, and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountHandlersTest {
    /**
     * Started fresh for each test and stopped in tearDown; the page URL is built from its base
     * URL.
     */
    private StubServer server;
    private EnhanceWebviewActivity activity;
    /**
     * The activity's own WebView, whose chrome client receives the prompts and whose last loaded
     * URL holds each answer script.
     */
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before the intent is built, because the page URL comes from
        // its base URL.
        server = StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnhanceWebviewActivity.class)
                .putExtra("url", server.baseUrl() + "/web/page?title=Account");
        // setup() runs the activity through create, start and resume, so the WebView exists and
        // has its chrome client before any prompt.
        activity = Robolectric.buildActivity(EnhanceWebviewActivity.class, intent).setup().get();
        webView = activity.findViewById(com.sankuai.meituan.android.knb.R.id.layout_webview);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the bridge message with empty args and a callback id of "cb-" plus the method, so
     * "login" gets "cb-login", and answers the URL the WebView loaded last. That URL is an older
     * script if the handler loads nothing new.
     */
    private String prompt(String method) {
        String message = "{\"method\":\"" + method + "\",\"args\":{},\"callbackId\":\"cb-" + method + "\"}";
        // The prompt result is given a no-op listener, so the answer has to arrive as a loaded
        // script and not through the prompt result.
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), message, "", new JsPromptResult(r -> { }));
        // The handler posts its answer to the main looper, so idling is needed before the loaded
        // URL changes.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * Keeps the text after the first comma and drops the last character. For a script of the form
     * f("cb-login",{...}) this leaves {...}. It relies on the callback id holding no comma.
     */
    private static JSONObject answer(String script) throws Exception {
        return new JSONObject(script.substring(script.indexOf(',') + 1, script.length() - 1));
    }

    @Test
    public void pageLogsInThroughThePassportAndOut() throws Exception {
        prompt("login");
        // Login starts the passport's login screen and does not answer yet.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        User user = new User();
        user.id = 42;
        user.token = "token-42";
        // The pending login answer comes only once a user is saved; the idle on the next line
        // delivers it.
        AccountManager.getInstance(activity).saveUser(user);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.contains("\"cb-login\""));
        JSONObject login = answer(script);
        assertEquals("success", login.getString("status"));
        // The numeric id 42 comes back as the string "42".
        assertEquals("42", login.getString("userId"));
        assertEquals("token-42", login.getString("token"));

        assertEquals("success", answer(prompt("logout")).getString("status"));
        // Logging out also clears the saved user.
        assertNull(AccountManager.getInstance(activity).getUser());
        // An unregistered method answers fail instead of staying silent.
        assertEquals("fail", answer(prompt("pay")).getString("status"));
        // bind is registered and reaches the app's delegate, which leaves it unanswered (no invalid-handler answer).
        assertTrue(prompt("bind").contains("\"cb-pay\""));
    }
}
