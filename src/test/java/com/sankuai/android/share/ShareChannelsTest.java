/*
 * Drives the share flow under Robolectric. Each test either starts the share screen directly with
 * a ShareData and a channel value, or has a web page send a share call through its prompt bridge
 * and then clicks a channel button. It then checks what the WeChat, QQ or Weibo SDK classes
 * recorded. setUp must run first: it empties those static record lists and installs the three
 * client packages in the shadow package manager. An answer reaches the page as a script loaded
 * into the web view, and the tests cut the JSON argument out of that script and parse it.
 */
package com.sankuai.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.Button;

import com.sankuai.android.share.model.ShareData;
import com.sankuai.common.webview.ConchShareActivity;
import com.sankuai.ehwebview.EnhanceWebviewActivity;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Sharing from a page of the app's web screen: the share panel opens, the post goes to the picked
 * app (WeChat, QQ and Weibo are stand-ins that record it), and WeChat's answer reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareChannelsTest {
    private Application app;
    /**
     * The title and link asserted in singleChannelSharesAtOnce come from this object; its fourth
     * argument is null.
     */
    private final ShareData data = new ShareData("Deal", "50% off", "http://127.0.0.1/deal", null);

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The record lists are static and outlive a test, so each test starts them empty; the
        // asserts read index 0 and sizes.
        WXAPIFactory.SENT.clear();
        Tencent.SHARED.clear();
        WbShareHandler.SENT.clear();
        // Registers each client package so the package manager reports it as installed for this
        // test.
        for (String pkg : new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    /**
     * channels goes into extra_show_channel; below, open(1) leads to WeiboShareActivity and
     * open(512) shares through Tencent at once.
     */
    private Activity open(int channels) {
        Intent intent = new Intent(app, ConchShareActivity.class)
                .putExtra("extra_share_data", data)
                .putExtra("extra_show_channel", channels);
        // setup() runs create, start and resume, so any sharing done on start has already happened
        // when this returns.
        return Robolectric.buildActivity(ConchShareActivity.class, intent).setup().get();
    }

    /** A web page that asks the bridge to share; its web view. */
    private WebView pageCallsShare(String call) {
        Intent page = new Intent(app, EnhanceWebviewActivity.class).putExtra("url", "http://127.0.0.1/web/page");
        Activity web = Robolectric.buildActivity(EnhanceWebviewActivity.class, page).setup().get();
        WebView webView = web.findViewById(com.sankuai.meituan.android.knb.R.id.layout_webview);
        // Hands the JSON call to the chrome client's onJsPrompt as a page's prompt() would; the
        // result handler ignores what it is given. The bridge then starts the share panel that
        // sharePanelButtons picks up.
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), call, "", new JsPromptResult(r -> { }));
        return webView;
    }

    /** The channel buttons of the share panel that was started last. */
    private ViewGroup sharePanelButtons() {
        // getNextStartedActivity removes the intent it returns, so call this once per share call.
        Activity panel = Robolectric.buildActivity(ConchShareActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The panel's first content child is the group that holds the channel buttons.
        return (ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void pageSharesToWeChatAndGetsTheAnswer() throws Exception {
        String call = "{\"method\":\"share\",\"args\":{\"title\":\"Deal\",\"desc\":\"50% off\",\"url\":\"http://127.0.0.1/deal\"},\"callbackId\":\"s1\"}";
        WebView webView = pageCallsShare(call);
        ViewGroup buttons = sharePanelButtons();
        // All three channels appear; the request read below shows that the first button is WeChat.
        assertEquals(3, buttons.getChildCount());
        ((Button) buttons.getChildAt(0)).performClick();

        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
        assertEquals(0, req.scene);
        assertEquals("Deal", req.message.title);
        assertEquals("http://127.0.0.1/deal", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        // WeChat answers through the app's WeChat entry screen, which broadcasts the result.
        app.sendBroadcast(new Intent("weixinshare").putExtra("result", 0));
        // The broadcast receiver runs on the main looper, so idling it lets the answer script
        // load.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastLoadedUrl();
        // Takes everything from after the first comma to just before the last character, so a
        // script like f("s1",{...}) yields {...}; the callback id must hold no comma.
        JSONObject answer = new JSONObject(script.substring(script.indexOf(',') + 1, script.length() - 1));
        assertEquals("success", answer.getString("status"));
        assertEquals(0, answer.getInt("channel"));
    }

    @Test
    public void pageHearsWhenTheWeChatImageCannotBeRead() throws Exception {
        String call = "{\"method\":\"share\",\"args\":{\"title\":\"Deal\",\"desc\":\"50% off\",\"image\":\"/sdcard/gone.png\"},\"callbackId\":\"s2\"}";
        WebView webView = pageCallsShare(call);
        ViewGroup buttons = sharePanelButtons();
        ((Button) buttons.getChildAt(0)).performClick();

        // The local image is read off the main thread; its failure comes back through the main looper.
        String script = "";
        // Polls at most 100 times, each time with a 50 ms real sleep plus 50 ms of looper time
        // (about 5 s), until the answer for s2 appears. The real sleep gives the background read
        // time to fail.
        for (int i = 0; i < 100 && !script.contains("\"s2\""); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            script = String.valueOf(shadowOf(webView).getLastLoadedUrl());
        }
        assertTrue("the page got no answer", script.contains("\"s2\""));
        // The unreadable image stops the request before anything is sent to WeChat.
        assertEquals(0, WXAPIFactory.SENT.size());
        JSONObject answer = new JSONObject(script.substring(script.indexOf(',') + 1, script.length() - 1));
        assertEquals("fail", answer.getString("status"));
    }

    @Test
    public void weiboSharesOnceAndCloses() {
        // open(1) starts WeiboShareActivity; its intent is removed and built on the next line.
        open(1);
        ActivityController<WeiboShareActivity> weibo =
                Robolectric.buildActivity(WeiboShareActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(1, WbShareHandler.SENT.size());

        // Weibo's answer brings the sharing screen back to the front.
        weibo.pause().newIntent(new Intent().putExtra("_weibo_resp_errcode", 0)).resume();
        assertTrue(weibo.get().isFinishing());
        // Still one: resuming with the answer does not send a second time.
        assertEquals(1, WbShareHandler.SENT.size());
    }

    @Test
    public void singleChannelSharesAtOnce() {
        // With 512 the QQ share happens during setup, and the screen is already finishing.
        Activity screen = open(512);
        assertEquals(1, Tencent.SHARED.size());
        assertEquals("Deal", Tencent.SHARED.get(0).params.getString("title"));
        assertEquals("http://127.0.0.1/deal", Tencent.SHARED.get(0).params.getString("targetUrl"));
        assertEquals(true, screen.isFinishing());
    }
}
