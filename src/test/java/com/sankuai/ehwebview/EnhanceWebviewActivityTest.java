/*
 * Opens EnhanceWebviewActivity on a StubServer page and drives its eh.* bridge by handing JSON
 * messages to the web view's chrome client as prompts. Each test starts the server and the screen
 * first and stops the server afterwards. The call helper sends one message and idles the main
 * looper so queued work runs. It then parses the JSON passed back in the last script the web view
 * loaded.
 */
package com.sankuai.ehwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * The enhanced web screen as eh.open opens it, and the eh.* bridge calls its page makes.
 */
@RunWith(RobolectricTestRunner.class)
public class EnhanceWebviewActivityTest {
    private StubServer server;
    private EnhanceWebviewActivity activity;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnhanceWebviewActivity.class)
                .putExtra("url", server.baseUrl() + "/web/page?title=Eh");
        activity = Robolectric.buildActivity(EnhanceWebviewActivity.class, intent).setup().get();
        webView = activity.findViewById(com.sankuai.meituan.android.knb.R.id.layout_webview);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject call(String method, String args) throws Exception {
        // callbackId is always "e" and args goes in unquoted, so callers pass args as JSON text.
        String message = "{\"method\":\"" + method + "\",\"args\":" + args + ",\"callbackId\":\"e\"}";
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), message, "", new JsPromptResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastLoadedUrl();
        // The reply is everything after the first comma, minus the last character. For a script
        // like cb("e",{"status":"success"}) that leaves {"status":"success"}, so the first
        // argument must hold no comma.
        return new JSONObject(script.substring(script.indexOf(',') + 1, script.length() - 1));
    }

    @Test
    public void pageShowsItselfAndOpensAnotherPage() throws Exception {
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(server.baseUrl() + "/web/page?title=Eh"));
        View content = activity.findViewById(android.R.id.content);
        // The content starts invisible and is checked again as visible after eh.show.
        assertEquals(View.INVISIBLE, content.getVisibility());

        assertEquals("success", call("eh.config", "{\"pageName\":\"deal\"}").getString("status"));
        assertEquals("success", call("eh.show", "{}").getString("status"));
        assertEquals(View.VISIBLE, content.getVisibility());
        assertFalse(call("eh.event", "{\"event\":\"tap\",\"params\":{\"id\":\"1\"}}").getBoolean("handled"));

        call("eh.open", "{\"url\":\"" + server.baseUrl() + "/web/page?title=Next\"}");
        // eh.open must start another EnhanceWebviewActivity carrying the target in the same "url"
        // extra that setUp used.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnhanceWebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/web/page?title=Next", next.getStringExtra("url"));
    }

    /** eh.actionsheet answers the picked item; eh.trans and eh.transComplete move between the page's views, and back past the first closes the screen. */
    @Test
    public void pagePicksFromASheetAndMovesBetweenViews() throws Exception {
        String message = "{\"method\":\"eh.actionsheet\",\"args\":{\"items\":[\"Pay\",\"Cancel\"]},\"callbackId\":\"e\"}";
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), message, "", new JsPromptResult(r -> { }));
        // The sheet is the latest AlertDialog, and its view is a ListView of the items in order.
        ListView sheet = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Position 1 is "Cancel", and the reply must carry index 1, the zero-based position.
        sheet.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastLoadedUrl();
        assertEquals(1, new JSONObject(script.substring(script.indexOf(',') + 1, script.length() - 1)).getInt("index"));

        call("eh.show", "{}");
        assertEquals("success", call("eh.trans", "{\"step\":1}").getString("status"));
        call("eh.transComplete", "{\"step\":1,\"animated\":false}");
        call("eh.trans", "{\"step\":-1}");
        call("eh.transComplete", "{\"step\":-1,\"animated\":false}");
        assertFalse(activity.isFinishing());
        // One step forward and one back leave the page on its first view, so this further back
        // step must close the screen.
        call("eh.trans", "{\"step\":-1}");
        assertTrue(activity.isFinishing());
    }
}
