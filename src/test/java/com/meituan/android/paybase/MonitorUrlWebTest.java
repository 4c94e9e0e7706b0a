/*
 * Holds two tests of the monitored web page, both of which call the WebView's client callbacks by
 * hand instead of loading real pages. The first builds the page with a start URL and a monitor
 * URL, checks that finishing another address leaves it open, then sets a cookie and finishes under
 * the monitored address. The second sends the bridge call to the enhanced web page as a JS prompt,
 * builds the activity it started for result, runs it the same way, and passes its result back. It
 * then checks that the page's answer carries the callback id and the cookie.
 */
package com.meituan.android.paybase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.android.paycommon.lib.webview.specialcontainer.MonitorUrlCookieHelper;
import com.meituan.android.paycommon.lib.webview.specialcontainer.MonitorUrlWebActivity;
import com.sankuai.ehwebview.EnhanceWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * J14: the monitored web page (opened as MonitorUrlCookieHelper opens it for a mail login) loads
 * the page and, once the user reaches the monitored address, ends with that address's cookies.
 * A web page reaches it through the pay module's bridge call pay.openMailLogin.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorUrlWebTest {
    @Test
    public void reachingTheMonitoredAddressReturnsItsCookies() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorUrlWebActivity.class)
                .putExtra("url", "http://mail.test/login")
                .putExtra(MonitorUrlCookieHelper.EXTRA_MONITOR_URL, "http://mail.test/inbox");
        Activity page = Robolectric.buildActivity(MonitorUrlWebActivity.class, intent).setup().get();
        WebView webView = page.findViewById(com.sankuai.meituan.android.knb.R.id.layout_webview);
        // The start URL is loaded during setup, before any client callback is fired.
        assertEquals("http://mail.test/login", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A finished page at an address other than the monitored one must leave the activity
        // running.
        client.onPageFinished(webView, "http://mail.test/login");
        assertFalse(page.isFinishing());

        // Set before the finish callback, so the cookie is present when the page collects it for
        // the monitored address.
        CookieManager.getInstance().setCookie("http://mail.test/inbox", "sid=42");
        // The address has a query string, so the page must match the monitored address by more
        // than exact string equality.
        client.onPageFinished(webView, "http://mail.test/inbox?folder=1");
        ShadowActivity shadow = shadowOf(page);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("sid=42", shadow.getResultIntent().getStringExtra(MonitorUrlCookieHelper.EXTRA_COOKIE));
    }

    @Test
    public void pageBridgeCallOpensMonitoredPageAndAnswersItsCookies() {
        EnhanceWebviewActivity page = Robolectric.buildActivity(EnhanceWebviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnhanceWebviewActivity.class).putExtra("url", "http://pay.test/mail")).setup().get();
        WebView web = page.findViewById(com.sankuai.meituan.android.knb.R.id.layout_webview);
        // The prompt text is the bridge JSON: the method name, args holding both URLs, and
        // callbackId cb7, which the answer must echo. The JsPromptResult receiver does nothing.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), "{\"method\":\"pay.openMailLogin\",\"args\":"
                + "{\"url\":\"http://mail.test/login\",\"monitorUrl\":\"http://mail.test/inbox\"},\"callbackId\":\"cb7\"}", "", new JsPromptResult(r -> { }));
        // Idling lets the bridge handler's posted work run and start the monitored page for
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MonitorUrlWebActivity.class.getName(), opened.intent.getComponent().getClassName());

        Activity mail = Robolectric.buildActivity(MonitorUrlWebActivity.class, opened.intent).setup().get();
        WebView mailWeb = mail.findViewById(com.sankuai.meituan.android.knb.R.id.layout_webview);
        CookieManager.getInstance().setCookie("http://mail.test/inbox", "sid=7");
        shadowOf(mailWeb).getWebViewClient().onPageFinished(mailWeb, "http://mail.test/inbox");
        // Robolectric does not route results between activities, so the child's result code and
        // intent are delivered to the parent by hand.
        shadowOf(page).receiveResult(opened.intent, shadowOf(mail).getResultCode(), shadowOf(mail).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The reply is looked for in the last loaded URL. String.valueOf turns a missing URL into
        // "null" instead of throwing, and the message shows what was actually loaded.
        String answer = String.valueOf(shadowOf(web).getLastLoadedUrl());
        assertTrue(answer, answer.contains("cb7") && answer.contains("sid=7"));
    }
}
