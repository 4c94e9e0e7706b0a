/*
 * Robolectric tests that drive the quick pass QR module against a local StubServer: host
 * switching, the card payment service binding, the QR main page and its dialogs, loop pay
 * settings, offline codes, and the web bridge calls for the offline code sync and the card
 * manager. Tests that need the network call startBehindProxy first, then signIn, then the TEST
 * host broadcast, and clear the proxy in stopBehindProxy from a finally block so later tests do
 * not route through a stopped server. Work that finishes on background threads is awaited by loops
 * that sleep and then idle the main looper, each capped at a fixed number of rounds. Web pages are
 * driven through send and bridge, which inject a prompt message into the page's chrome client and
 * read the answer back from the script loaded into the WebView.
 */
package com.meituan.android.quickpass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.meituan.android.paybase.widgets.CellView;
import com.meituan.android.quickpass.qrcode.R;
import com.meituan.android.quickpass.qrcode.dev.QRDevActivity;
import com.meituan.android.quickpass.qrcode.dev.QRDevReceiver;
import com.meituan.android.quickpass.qrcode.index.QRMainActivity;
import com.meituan.android.quickpass.qrcode.looppay.BankCardAdapter;
import com.meituan.android.quickpass.qrcode.looppay.QRLoopPayActivity;
import com.meituan.android.quickpass.qrcode.webview.QRWebViewActivity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import com.meituan.android.quickpass.manage.lib.async.PayTask;
import com.meituan.android.quickpass.manage.lib.http.StatusListener;
import com.meituan.android.quickpass.manage.lib.permission.PermissionUtils;
import com.meituan.android.quickpass.manage.lib.service.APDUIntentService;
import com.meituan.android.quickpass.manage.lib.service.ApduService;
import com.meituan.android.quickpass.manage.lib.service.ByteCallback;
import com.sankuai.conch.TestApp;
import com.sankuai.ehwebview.EnhanceWebviewActivity;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;
import com.meituan.android.quickpass.manage.lib.service.HCEBankService;
import com.unionpay.mobile.android.e.a.IHcePaymentCallback;
import com.unionpay.mobile.android.e.a.IHcePaymentService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.PayEndpoints;
import stubserver.QuickPassEndpoints;
import stubserver.StubServer;

/**
 * J19: the quick pass host switch, from its developer page and from its broadcast; both move the
 * quick pass and pay hosts together. And the HCE card service that the UnionPay app binds to,
 * which refuses a caller whose signature it cannot check. The QR main page, on the module that the
 * app sets up at its start, shows the code the server issues for the bound card, and its menu leads to
 * the loop pay settings. A web page drives the HCE card manager (pay.quickPassHCEManage) and the
 * offline code sync (pay.syncBarCodeOffline) through the JS bridge; a terminal's command then
 * reaches the activated cloud card through the APDU worker service.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickPassTest {
    /** Signs a user of the sign-in service in, as the app's sign-in does; answers the session token. */
    private static String signIn(StubServer server) {
        // Every caller signs in the same user id, phone and name, each time on the fresh server
        // its own test started, so no state carries over between tests.
        return TestApp.signInNewUser(server, RuntimeEnvironment.getApplication(), 1019L, "13800000019", "payer");
    }

    @Test
    public void hostSwitchFollowsPageAndBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, so the page's views exist and its click handlers
        // are bound before the test reads them.
        QRDevActivity page = Robolectric.buildActivity(QRDevActivity.class).setup().get();
        CellView quickpassHost = (CellView) page.findViewById(R.id.tv_quickpass_host);
        CellView payHost = (CellView) page.findViewById(R.id.tv_pay_host);
        assertEquals("Test hosts", ((TextView) page.findViewById(R.id.state_test)).getText().toString());
        // One click on the test state must update both host cells, and the assertions read both
        // tips.
        page.findViewById(R.id.state_test).performClick();
        assertEquals("http://quickpass.test.example", quickpassHost.getTip());
        assertEquals("http://pay.test.example", payHost.getTip());

        // The receiver is called directly rather than through a broadcast, with the STAGE host
        // type in its extra.
        new QRDevReceiver().onReceive(app, new Intent(app, QRDevReceiver.class).putExtra("hostType", "STAGE"));
        // Idling runs the UI work the receiver posted; the assertions then read the same cell
        // objects, so the page that is already open must follow the change without being rebuilt.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://quickpass.stage.example", quickpassHost.getTip());
        assertEquals("http://pay.stage.example", payHost.getTip());
    }

    @Test
    public void cardServiceRefusesUnsignedCaller() throws Exception {
        // setupService creates the service; the binder from onBind is cast to the service
        // interface and called in-process, with no IPC.
        HCEBankService service = Robolectric.setupService(HCEBankService.class);
        IBinder binder = service.onBind(new Intent());
        // The one-element array lets the anonymous callback store what it heard, because a
        // captured local must be effectively final.
        String[] error = new String[1];
        // Whichever callback fires writes error[0]; onResult would prefix its text with "result",
        // so the second assertion also tells which of the two callbacks ran.
        String session = ((IHcePaymentService) binder).getCardInfo("{\"org\":\"20260101000000\",\"enc\":\"00\"}", "", new IHcePaymentCallback() {
            @Override
            public void onResult(String result, String extra) {
                error[0] = "result " + result;
            }

            @Override
            public void onError(String message) {
                error[0] = message;
            }
        });
        assertEquals("", session);
        assertEquals("invalidate signature", error[0]);
    }

    @Test
    public void qrMainPageShowsServerCodeAndOpensLoopPay() throws Exception {
        // The proxy must be in place before signIn, because the sign-in traffic and the test hosts
        // all have to reach this server.
        StubServer server = startBehindProxy();
        try {
            String token = signIn(server);
            // Two cards are bound, and the order matters: the first is the default the chooser
            // ticks, and the loop pay drag later swaps the two.
            PayEndpoints.cards(server, token).add("6222020000001234");
            PayEndpoints.cards(server, token).add("6222020000005678");
            // The QRCODE scene gets one banner, an image URL and a link; the link is read back
            // through the bridge further down.
            QuickPassEndpoints.setBanners(server, "QRCODE", java.util.Collections.singletonList(new String[]{server.baseUrl() + "/img/qr.png", "meituanpayment://quickpass/offer"}));
            Application app = RuntimeEnvironment.getApplication();
            // The TEST host type points the quick pass host at quickpass.test.example, which the
            // JVM proxy sends to the stub server.
            new QRDevReceiver().onReceive(app, new Intent(app, QRDevReceiver.class).putExtra("hostType", "TEST"));
            QRMainActivity page = Robolectric.buildActivity(QRMainActivity.class).setup().get();
            TextView number = page.findViewById(R.id.iv_quickpass_qrcode_num);
            // The first wait covers the network: qrCode stays null until the page has asked the
            // server for a code.
            for (int i = 0; i < 200 && QuickPassEndpoints.qrCode(server, token, 1) == null; i++) {
                Thread.sleep(50);
            }
            // The second wait covers the UI: the number is drawn with spaces between its digits,
            // so the prefix is checked spaced and the later comparison strips every space.
            for (int i = 0; i < 100 && !number.getText().toString().startsWith("6 2 2 0"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String code = QuickPassEndpoints.qrCode(server, token, 1);
            assertEquals(code, number.getText().toString().replace(" ", ""));
            // The code request must carry a non-empty fingerprint parameter.
            assertFalse(server.last("/qrcode/getUserQrcode").param("fingerprint").isEmpty()); // the pay config's fingerprint
            assertEquals("Quick pass", ((TextView) page.findViewById(R.id.tv_quickpass_qrcode_title)).getText().toString());
            // The card chooser lists both cards in its scroll view, the default one ticked, and shows no empty text.
            page.findViewById(R.id.ll_quickpass_qr_choose_backcard).performClick();
            // getLatestDialog returns the dialog shown last, here the card chooser the click just
            // opened.
            android.app.Dialog chooser = ShadowDialog.getLatestDialog();
            ViewGroup rows = chooser.findViewById(R.id.quickpass_qr_bankcard_list_container);
            // Both rows must sit in the container, and the container must be a direct child of the
            // scroll view, so a long card list can scroll.
            assertTrue(rows.getChildCount() == 2 && rows.getParent() == chooser.findViewById(R.id.quickpass_qr_bankcard_list_scrollview));
            assertTrue(((android.widget.ImageView) rows.getChildAt(0).findViewById(R.id.iv_quickpass_qr_bankcard_selected)).getDrawable() != null);
            // TestApp.find returns null when no view matches, so this asserts that no visible
            // TextView in the chooser is empty.
            assertNull(TestApp.find(chooser.getWindow().getDecorView(), TextView.class, text -> text.isShown() && text.length() == 0));
            // Closing the chooser keeps getLatestDialog pointing at the menu opened next.
            chooser.findViewById(R.id.iv_quickpass_qr_bankcard_close).performClick();
            // The page's banners, as the server holds them, reach its web pages through the bridge.
            WebView web = Robolectric.buildActivity(EnhanceWebviewActivity.class, new Intent(app, EnhanceWebviewActivity.class)
                    .putExtra("url", "http://quickpass.test.example/offline")).setup().get().findViewById(com.sankuai.meituan.android.knb.R.id.layout_webview);
            String link = null;
            // The banners arrive asynchronously, so the bridge is queried up to 100 times; the
            // first try does not sleep, and later tries wait 50 ms each.
            for (int i = 0; i < 100 && !"meituanpayment://quickpass/offer".equals(link); i++) {
                Thread.sleep(i == 0 ? 0 : 50);
                // methodID 6 answers the banner config; a missing config or an empty list leaves
                // link null and keeps the loop going.
                JSONObject banners = bridge(web, "pay.syncBarCodeOffline", "{\"methodID\":6}").optJSONObject("bannerConfig");
                link = banners == null || banners.getJSONArray("bannerList").length() == 0 ? null
                        : banners.getJSONArray("bannerList").getJSONObject(0).getString("link");
            }
            assertEquals("meituanpayment://quickpass/offer", link);

            // The menu's loop pay entry opens its settings; switching it on is saved on leaving.
            page.findViewById(R.id.iv_quickpass_qrcode_more).performClick();
            // The menu dialog is now the latest one shown; its cancel text identifies it.
            assertEquals("Cancel", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.quickpass_qr_popwindow_cancel)).getText().toString());
            // The menu shows no empty text, and its option rows no copies of its own border and cancel.
            assertNull(TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, text -> text.isShown() && text.length() == 0));
            // The first option row must not contain a view with the cancel id, which a row
            // inflated from the whole menu layout would carry.
            assertNull(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.quickpass_qr_list_container)).getChildAt(0).findViewById(R.id.quickpass_qr_popwindow_cancel));
            // Its border leaves the options and the cancel button room to be tapped.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.quickpass_qr_list_container)).getChildAt(0).getHeight() > 0 && ShadowDialog.getLatestDialog().findViewById(R.id.quickpass_qr_popwindow_cancel).getHeight() > 0);
            ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.quickpass_qr_list_container)).getChildAt(0).performClick();
            // Robolectric records the started intent rather than launching it, so the test builds
            // the loop pay activity from that intent itself.
            QRLoopPayActivity loopPay = Robolectric.buildActivity(QRLoopPayActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
            Thread.sleep(200); // the page keeps a copy of the settings, made on a background thread
            ((CompoundButton) loopPay.findViewById(R.id.cb_quickpass_qrcode_switch)).setChecked(true);
            // The user drags the second card first.
            ((BankCardAdapter) ((RecyclerView) loopPay.findViewById(R.id.recyclerview)).getAdapter()).onItemMove(0, 1);
            assertEquals("Back", ((TextView) loopPay.findViewById(R.id.iv_quickpass_qrcode_back)).getText().toString());
            loopPay.findViewById(R.id.iv_quickpass_qrcode_back).performClick();
            // The back click saves and then finishes asynchronously, so the test polls isFinishing
            // before it reads the saved settings.
            for (int i = 0; i < 200 && !loopPay.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The saved value holds the switch state and the card ids in their new order; the
            // reopened page below confirms that 102 comes first.
            assertEquals("1|102,101", QuickPassEndpoints.loopPay(server, token));
            // The page opened again lists the cards in that order.
            QRMainActivity again = Robolectric.buildActivity(QRMainActivity.class).setup().get();
            TextView againNumber = again.findViewById(R.id.iv_quickpass_qrcode_num);
            // The new page is awaited until its number matches the code qrCode returns for
            // argument 2, not the first code asserted earlier.
            for (int i = 0; i < 200 && !againNumber.getText().toString().replace(" ", "").equals(QuickPassEndpoints.qrCode(server, token, 2)); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            again.findViewById(R.id.iv_quickpass_qrcode_more).performClick();
            ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.quickpass_qr_list_container)).getChildAt(0).performClick();
            QRLoopPayActivity reopened = Robolectric.buildActivity(QRLoopPayActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
            // The reopened settings list card 102 first, so the dragged order survives leaving the
            // page and opening it again.
            assertEquals("102", ((BankCardAdapter) ((RecyclerView) reopened.findViewById(R.id.recyclerview)).getAdapter()).getBankInfoList().get(0).bankcardId);

            // A merchant scans the code: the page keeps asking while the order is unpaid; once paid, the result page.
            String tradeNo = QuickPassEndpoints.scanQr(server, code, "8.00");
            // The baseline count lets the loop wait for two further status queries, which shows
            // that the page keeps polling.
            long queried = statusQueries(server);
            for (int i = 0; i < 100 && statusQueries(server) < queried + 2; i++) {
                Thread.sleep(20);
                // idleFor advances the looper clock by 500 ms each round, so delayed status polls
                // run without real waiting.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            // While the order is unpaid no page is started; getNextStartedActivity also removes
            // the intent it returns.
            assertNull(shadowOf(page).getNextStartedActivity());
            PayEndpoints.setPaid(server, tradeNo);
            Intent result = null;
            for (int i = 0; i < 100 && result == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                result = shadowOf(page).getNextStartedActivity();
            }
            // The result page gets the stub's base URL, the payresult path and the trade number in
            // its URL extra.
            assertEquals(server.baseUrl() + "/qrcode/payresult?tradeno=" + tradeNo, result.getStringExtra(QRWebViewActivity.EXTRA_URL));

            // With the network off, the page makes the card's code itself from the seed synced online.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            QRMainActivity offline = Robolectric.buildActivity(QRMainActivity.class).setup().get();
            String offlineCode = ((TextView) offline.findViewById(R.id.iv_quickpass_qrcode_num)).getText().toString().replace(" ", "");
            // The code must be 62 followed by 17 digits, 19 digits in all, and must match no value
            // the server holds, so it was made on the device; the code itself is the failure
            // message.
            assertTrue(offlineCode, offlineCode.matches("62\\d{17}") && !server.state.containsValue(offlineCode));
        } finally {
            // This runs in finally, so the proxy properties are cleared even when an assertion
            // fails.
            stopBehindProxy(server);
        }
    }

    @Test
    public void qrPageShowsCodeAfterPayPassword() throws Exception {
        StubServer server = startBehindProxy();
        try {
            String token = signIn(server);
            PayEndpoints.cards(server, token).add("6222020000001234");
            stubserver.PayBaseEndpoints.setPayPassword(server, token, "135790");
            // askPassword makes the server demand the pay password before it issues a code.
            QuickPassEndpoints.askPassword(server, token);
            Application app = RuntimeEnvironment.getApplication();
            // The pay config's current environment is saved as the stub's base URL, so the
            // password check also reaches this server.
            com.sankuai.configuration.ConfigManager.getConfigManager(app).getPayConfig().saveCurrentEnv(server.baseUrl(), app.getSharedPreferences("evn-config", 0));
            new QRDevReceiver().onReceive(app, new Intent(app, QRDevReceiver.class).putExtra("hostType", "TEST"));
            QRMainActivity page = Robolectric.buildActivity(QRMainActivity.class).setup().get();
            // The server asks for the pay password first: its page's token, handed back, shows the code.
            TestApp.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
            Intent toPassword = shadowOf(page).getNextStartedActivityForResult().intent;
            com.meituan.android.paycommon.lib.business.VerifyPasswordActivity password = Robolectric.buildActivity(
                    com.meituan.android.paycommon.lib.business.VerifyPasswordActivity.class, new Intent(toPassword)).setup().get();
            ((android.widget.EditText) password.findViewById(android.R.id.input)).setText("135790");
            // Filling in the password is what submits it; the test waits until the password page
            // finishes itself.
            TestApp.waitFor(password::isFinishing);
            // The password page's result code and intent are handed to the QR page, as the
            // framework would deliver them to onActivityResult.
            shadowOf(page).receiveResult(toPassword, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
            TextView number = page.findViewById(R.id.iv_quickpass_qrcode_num);
            // The test's only check is this wait: the shown number, with spaces stripped, must
            // equal the code the server issued.
            TestApp.waitFor(() -> QuickPassEndpoints.qrCode(server, token, 1) != null
                    && number.getText().toString().replace(" ", "").equals(QuickPassEndpoints.qrCode(server, token, 1)));
        } finally {
            stopBehindProxy(server);
        }
    }

    @Test
    public void qrPageShowsServerCodeOnFiveG() throws Exception {
        StubServer server = startBehindProxy();
        try {
            String token = signIn(server);
            PayEndpoints.cards(server, token).add("6222020000001234");
            Application app = RuntimeEnvironment.getApplication();
            // The active network becomes a connected mobile network of the NR type, and the page
            // must still fetch and show the server's code.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, true, NetworkInfo.State.CONNECTED));
            new QRDevReceiver().onReceive(app, new Intent(app, QRDevReceiver.class).putExtra("hostType", "TEST"));
            TextView number = Robolectric.buildActivity(QRMainActivity.class).setup().get().findViewById(R.id.iv_quickpass_qrcode_num);
            TestApp.waitFor(() -> QuickPassEndpoints.qrCode(server, token, 1) != null
                    && number.getText().toString().replace(" ", "").equals(QuickPassEndpoints.qrCode(server, token, 1)));
            // The loading spinner is gone once the code shows.
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof com.meituan.android.paybase.dialog.progressdialog.PayProgressDialog && d.isShowing()));
        } finally {
            stopBehindProxy(server);
        }
    }

    @Test
    public void pageAskingCodeBeforeSyncIsAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebView web = Robolectric.buildActivity(EnhanceWebviewActivity.class, new Intent(app, EnhanceWebviewActivity.class)
                .putExtra("url", "http://quickpass.test.example/offline")).setup().get().findViewById(com.sankuai.meituan.android.knb.R.id.layout_webview);
        // With no sync done and no server started, a request for card 4321's code must still get
        // an answer, status fail; bridge fails the test if no answer arrives.
        assertEquals("fail", bridge(web, "pay.syncBarCodeOffline", "{\"methodID\":2,\"bankCardID\":\"4321\"}").getString("status"));
    }

    /** The quick pass test host (the developer switch) reaches this machine through the JVM's HTTP proxy. */
    private static StubServer startBehindProxy() throws java.io.IOException {
        // The returned server is already started; its base URL supplies the proxy host and port
        // set below.
        StubServer server = StubServer.start();
        URI base = URI.create(server.baseUrl());
        // With these system properties, plain HTTP requests that use the default proxy selection
        // go to the stub, whatever host they name.
        System.setProperty("http.proxyHost", base.getHost());
        System.setProperty("http.proxyPort", String.valueOf(base.getPort()));
        return server;
    }

    private static void stopBehindProxy(StubServer server) {
        // The properties are cleared before the server stops, so nothing set here outlives the
        // test.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    private static long statusQueries(StubServer server) {
        // The server's threads add to received while the test reads it, so the count is taken
        // under the list's own lock.
        synchronized (server.received) {
            return server.received.stream().filter(r -> r.path.equals("/qrcode/getPayStatus")).count();
        }
    }

    /** A page's bridge call as the web screen gets it; the answer is the script loaded back into the page. */
    private static String send(WebView web, String method, String args) {
        // System.nanoTime gives each call its own callback id, so an answer to an earlier call is
        // not taken for this one.
        String callbackId = "cb" + System.nanoTime();
        // The message is built in the page's prompt format, with method, args and callbackId, and
        // is given to onJsPrompt with a result that does nothing.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(),
                "{\"method\":\"" + method + "\",\"args\":" + args + ",\"callbackId\":\"" + callbackId + "\"}", "", new JsPromptResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the id is returned, without waiting for the answer; callers that need the answer
        // use bridge.
        return callbackId;
    }

    private static JSONObject bridge(WebView web, String method, String args) throws Exception {
        String callbackId = send(web, method, args);
        String script = "";
        // The answer is the last URL loaded into the WebView; polling stops once that script
        // mentions this call's callback id, and is capped at 100 rounds.
        for (int i = 0; i < 100 && !script.contains(callbackId); i++) {
            Thread.sleep(i == 0 ? 0 : 50);
            shadowOf(Looper.getMainLooper()).idle();
            script = String.valueOf(shadowOf(web).getLastLoadedUrl());
        }
        assertTrue(script, script.contains(callbackId));
        // The JSON starts two characters after the id and ends one character before the script's
        // end; for an id of 5 characters found at index 10, the substring starts at index 17.
        return new JSONObject(script.substring(script.indexOf(callbackId) + callbackId.length() + 2, script.length() - 1));
    }

    @Test
    public void hcePageAddsCloudCardAndTerminalReachesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The original ABI is kept and restored in finally, because Build fields are static and
        // shared by every test in the JVM.
        String abi = Build.CPU_ABI;
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "armeabi-v7a"); // the HCE module runs on armeabi-v7a phones only
        try {
            manageCloudCardAndPayAtTerminal(app);
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
        }
    }

    private static void manageCloudCardAndPayAtTerminal(Application app) throws Exception {
        // NFC, host card emulation and the module's permissions are granted, so the card manager's
        // device checks pass.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        shadowOf(app).grantPermissions(PermissionUtils.getPermissions());
        EnhanceWebviewActivity page = Robolectric.buildActivity(EnhanceWebviewActivity.class,
                new Intent(app, EnhanceWebviewActivity.class).putExtra("url", "http://quickpass.test.example/hce")).setup().get();
        WebView web = page.findViewById(com.sankuai.meituan.android.knb.R.id.layout_webview);

        // methodId 8 must answer success before any card is added.
        assertEquals("success", bridge(web, "pay.quickPassHCEManage", "{\"methodId\":8}").getString("data"));
        // methodId 3 adds a card for the given PAN and answers its cardID and state, and the new
        // card starts inactivated.
        JSONObject added = bridge(web, "pay.quickPassHCEManage", "{\"methodId\":3,\"cardInfo\":{\"pan\":\"6222020000001234\"}}");
        String cardId = added.getJSONObject("data").getString("cardID");
        assertEquals("inactivated", added.getJSONObject("data").getString("cardState"));
        // methodId 5 activates the card with the code; the answer is not awaited, and the methodId
        // 1 query that follows must report the card ready.
        send(web, "pay.quickPassHCEManage", "{\"methodId\":5,\"cardID\":\"" + cardId + "\",\"code\":\"123456\"}");
        assertEquals("ready", bridge(web, "pay.quickPassHCEManage", "{\"methodId\":1}").getJSONObject("data").getString("cardState"));

        // A terminal's SELECT reaches the default card through the APDU worker; the stand-in element answers 6F00.
        ApduService card = Robolectric.setupService(ApduService.class);
        // A null return from processCommandApdu means the answer comes later, and the command is
        // handed to the APDU worker service.
        assertNull(card.processCommandApdu(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00}, null));
        // The worker's intent carries the command bytes in its apdu extra.
        Intent work = shadowOf(app).getNextStartedService();
        assertEquals(APDUIntentService.class.getName(), work.getComponent().getClassName());
        byte[][] response = new byte[1][];
        ByteCallback terminal = result -> response[0] = result; // held here: the service keeps it weakly
        // The command is started again with this test's callback, which the intent captured above
        // does not carry.
        APDUIntentService.start(app, work.getByteArrayExtra("apdu"), terminal);
        // The worker intent just queued is built and handled synchronously, so the callback has
        // run by the next line.
        Robolectric.buildIntentService(APDUIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        // The response for this SELECT is the two status bytes 6F 00.
        assertArrayEquals(new byte[]{0x6F, 0x00}, response[0]);
    }
    @Test
    public void requestTaskTellsStartBeforeResultAndFinishAfter() throws Exception {
        // Callbacks may arrive on a worker thread while the test reads the list, so a thread-safe
        // list is used.
        List<String> heard = new CopyOnWriteArrayList<>();
        StatusListener listener = new StatusListener() {
            @Override
            public void onStart(int code) {
                heard.add("start " + code);
            }

            @Override
            public void onFailure(int code, Exception e) {
                heard.add("failure " + code);
            }

            @Override
            public void onSuccess(int code, Object body) {
                heard.add("success " + code + " " + body);
            }

            @Override
            public void onFinish(int code) {
                heard.add("finish " + code);
            }
        };
        // 7 is the request code that each callback must echo back; the supplier's string is the
        // body the success callback gets.
        new PayTask<String>().start(() -> "card list", listener, 7);
        // The loop waits for three events at most 100 times; the assertion then checks their
        // order, and that no failure was reported.
        for (int i = 0; i < 100 && heard.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("start 7", "success 7 card list", "finish 7"), heard);
    }

    @Test
    public void pageSyncsOfflineSeedThroughBridge() throws Exception {
        StubServer server = startBehindProxy();
        try {
            PayEndpoints.cards(server, signIn(server)).add("6222020000004321");
            Application app = RuntimeEnvironment.getApplication();
            new QRDevReceiver().onReceive(app, new Intent(app, QRDevReceiver.class).putExtra("hostType", "TEST"));
            EnhanceWebviewActivity page = Robolectric.buildActivity(EnhanceWebviewActivity.class,
                    new Intent(app, EnhanceWebviewActivity.class).putExtra("url", "http://quickpass.test.example/offline")).setup().get();
            WebView web = page.findViewById(com.sankuai.meituan.android.knb.R.id.layout_webview);
            // Before any sync, methodID 1 must answer fail.
            assertEquals("fail", bridge(web, "pay.syncBarCodeOffline", "{\"methodID\":1}").getString("status"));

            // methodID 0 starts the sync; its answer is not awaited.
            send(web, "pay.syncBarCodeOffline", "{\"methodID\":0}");
            JSONObject list = null;
            for (int i = 0; i < 100 && (list == null || !list.has("bankCardInfo")); i++) {
                Thread.sleep(50);
                // The list is only queried once the server has seen a getSeed request, and the
                // loop repeats until the answer carries bankCardInfo.
                list = server.last("/qrcode/getSeed") == null ? null : bridge(web, "pay.syncBarCodeOffline", "{\"methodID\":1}");
            }
            // The synced card's bankcardNo field holds the last four digits of the bound card.
            assertEquals("4321", list.getJSONArray("bankCardInfo").getJSONObject(0).getString("bankcardNo"));
        } finally {
            stopBehindProxy(server);
        }
    }
}
