/*
 * Runs the cashier against a stub server, starting from the launch call the app uses or from the
 * host config screen. It follows the chain PayActivity, MTCashierActivity, and then the pay flow,
 * the flash pay or the web pay page. Each test builds the next screen from the intent the previous
 * one started, and hands each page's result back to its caller with receiveResult, so the order of
 * those calls follows the chain. The waitFor and nextStarted helpers run the main looper and sleep
 * in real time, because the server's answers arrive on other threads.
 */
package com.meituan.android.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.cashier.activity.MTCFlashPaySMSVerifyActivity;
import com.meituan.android.cashier.activity.MTCPasswordVerifyActivity;
import com.meituan.android.cashier.activity.MTCPayWebActivity;
import com.meituan.android.cashier.activity.MTCashierActivity;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.ui.PaymentNavigator;
import com.meituan.android.paybase.fingerprint.OfflineVerifyFingerprintActivity;
import com.meituan.android.paycommon.lib.fingerprint.VerifyFingerprintActivity;
import com.sankuai.conch.TestApp;
import com.sankuai.conch.main.mine.usercenter.activity.AboutConchActivity;
import com.sankuai.configuration.ConfigManager;
import com.sankuai.configuration.HostConfigActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.PayBaseEndpoints;
import stubserver.PayEndpoints;
import stubserver.StubServer;

/**
 * J17: an order launched the way the app launches one (PaymentNavigator.launchTransaction): the
 * cashier shows the order, pays with the wallet through the pay flow page, and once that page
 * answers paid the caller gets pay_result 1. With flash pay on, the order goes through the flash pay
 * pages: the pay password page, then the SMS code the server sent, and the caller gets pay_result 1.
 * With fingerprint pay, a matching finger on the flash pay page's fingerprint check pays the order.
 * A web pay type chosen on the cashier opens the channel's pay page, whose return link pays the order.
 * The app's own way in: the host config screen's one-cent order opens the cashier with that order.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {
    /**
     * Started in setUp and stopped in tearDown.
     */
    private StubServer server;
    /**
     * Session token of the user signed in by setUp; the server keys cards, flash pay and the
     * password by it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Points the pay config at the stub server; 0 is MODE_PRIVATE.
        ConfigManager.getConfigManager(app).getPayConfig().saveCurrentEnv(server.baseUrl(), app.getSharedPreferences("evn-config", 0));
        // The phone number 13800000017 is the one masked as 138****0017 on the SMS page.
        token = TestApp.signInNewUser(server, app, 1017, "13800000017", "payer");
        // Each order Tn gets pay token Pn ("P" plus the text after the leading T), an amount of
        // 0.01 and the subject "Order Tn". For example, T20 gets P20 and "Order T20".
        for (String order : new String[]{"T20", "T21", "T22", "T23"}) {
            PayEndpoints.addOrder(server, order, "P" + order.substring(1), "0.01", "Order " + order);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void walletPayGoesThroughThePayFlow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentNavigator.launchTransaction(host, "T20", "P20", "", 9);
        Intent launch = shadowOf(host).getNextStartedActivity();
        PayActivity launcher = Robolectric.buildActivity(PayActivity.class, launch).setup().get();
        // PayActivity starts the cashier straight away, so its next started intent is the cashier.
        Intent cashierIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MTCashierActivity.class.getName(), cashierIntent.getComponent().getClassName());

        MTCashierActivity cashier = Robolectric.buildActivity(MTCashierActivity.class, cashierIntent).setup().get();
        // The order name arrives with the dispatcher answer, so the view may be missing or blank
        // at first.
        waitFor(() -> cashier.findViewById(R.id.business_info_name) != null
                && "Order T20".contentEquals(((TextView) cashier.findViewById(R.id.business_info_name)).getText()));
        assertEquals("P20", server.last("/cashier/dispatcher").param("pay_token"));

        cashier.findViewById(R.id.btn_cashier_pay_confirm).performClick();
        // Peeking leaves the intent queued, so it can still be taken with its request code on the
        // next line.
        waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        Intent payFlow = shadowOf(cashier).getNextStartedActivityForResult().intent;
        Uri link = payFlow.getData();
        // The pay flow URI carries the verify path, with trade number and pay token, in its "url"
        // query parameter.
        assertEquals("/hellopay/verify?tradeno=T20&pay_token=P20", link.getQueryParameter("url"));

        // The pay flow page answers paid: the cashier hands pay_result 1 to the caller.
        shadowOf(cashier).receiveResult(payFlow, Activity.RESULT_OK, new Intent().putExtra("pay_result", 1));
        idle();
        assertTrue(cashier.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        assertEquals(1, shadowOf(cashier).getResultIntent().getIntExtra("pay_result", -1));
    }

    @Test
    public void pickedCardShowsOnThePasswordPage() {
        PayEndpoints.cards(server, token).add("6222020000001234");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentNavigator.launchTransaction(host, "T20", "P20", "", 9);
        PayActivity launcher = Robolectric.buildActivity(PayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        MTCashierActivity cashier = Robolectric.buildActivity(MTCashierActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Waits for the change entry, which shows only once the cashier has loaded the user's
        // card.
        waitFor(() -> cashier.findViewById(R.id.cashier_mt_payment_change) != null);
        // The wallet's card list: the user picks the card, and the pay flow's password page pays with it.
        cashier.findViewById(R.id.cashier_mt_payment_change).performClick();
        idle();
        // The card list is a dialog from the pay flow's resources.
        android.widget.ListView cards = ShadowDialog.getLatestDialog().findViewById(com.meituan.android.pay.R.id.mpay__select_bank_list);
        assertEquals("Close", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.meituan.android.pay.R.id.mpay__select_bank_close)).getText().toString());
        // Position 1 is the row after the first; the request below expects it to be the added
        // card.
        cards.performItemClick(cards.getAdapter().getView(1, null, cards), 1, 1);
        waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(cashier).getNextStartedActivity()).setup().get();
        // Going to the pay flow sends the picked card's number to the server.
        assertEquals("6222020000001234", server.last("/cashier/gohellopay").param("bank_card"));
        waitFor(() -> pay.findViewById(com.meituan.android.pay.R.id.bank_name) != null);
        assertEquals("Card 1234", ((TextView) pay.findViewById(com.meituan.android.pay.R.id.bank_name)).getText().toString());
    }

    @Test
    public void flashPayVerifiesPasswordAndSmsCode() {
        // Flash pay is on, T21 counts as paid, and 135790 is the user's pay password.
        PayEndpoints.setFlashPay(server, token, true);
        PayEndpoints.setPaid(server, "T21");
        PayBaseEndpoints.setPayPassword(server, token, "135790");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentNavigator.launchTransaction(host, "T21", "P21", "", 9);
        PayActivity launcher = Robolectric.buildActivity(PayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        MTCashierActivity cashier = Robolectric.buildActivity(MTCashierActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();

        // Another password than the user's is refused: the cashier offers a retry, which opens the password page again.
        enterPassword(cashier, nextStarted(cashier, MTCPasswordVerifyActivity.class), "135791");
        String retry = cashier.getString(R.string.cashier__retry);
        // The refusal shows as a dialog whose retry button carries the cashier's retry text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                Button.class, button -> retry.contentEquals(button.getText())) != null);
        TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, button -> retry.contentEquals(button.getText())).performClick();
        // Retrying opens a new password page, so its intent is taken fresh.
        enterPassword(cashier, nextStarted(cashier, MTCPasswordVerifyActivity.class), "135790");

        Intent sms = nextStarted(cashier, MTCFlashPaySMSVerifyActivity.class);
        // The flash pay request carries the password that was accepted.
        assertEquals("135790", server.last("/cashier/flashpay").param("pay_password"));
        MTCFlashPaySMSVerifyActivity smsPage = Robolectric.buildActivity(MTCFlashPaySMSVerifyActivity.class, sms).setup().get();
        // The code went to the signed-in user's phone.
        assertTrue(String.valueOf(((EditText) smsPage.findViewById(R.id.sms_edittext)).getHint()).contains("138****0017"));
        ((EditText) smsPage.findViewById(R.id.sms_edittext)).setText((String) server.state.get("pay.sms.T21"));
        smsPage.findViewById(R.id.submit_button).performClick();
        // The SMS page's result has to reach the cashier before the cashier can finish.
        shadowOf(cashier).receiveResult(sms, Activity.RESULT_OK, shadowOf(smsPage).getResultIntent());

        waitFor(cashier::isFinishing);
        assertEquals(1, shadowOf(cashier).getResultIntent().getIntExtra("pay_result", -1));
    }

    @Test
    public void flashPayVerifiesFingerprint() {
        // The shadow sensor reports hardware and one enrolled fingerprint, which the flash pay
        // page needs before it offers the fingerprint check.
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        PayEndpoints.setFlashPayFingerprint(server, token);
        PayEndpoints.setPaid(server, "T23");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentNavigator.launchTransaction(host, "T23", "P23", "", 9);
        PayActivity launcher = Robolectric.buildActivity(PayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        MTCashierActivity cashier = Robolectric.buildActivity(MTCashierActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();

        // The flash pay page's fingerprint check runs the sensor's screen, and a matching finger pays.
        Intent check = nextStarted(cashier, VerifyFingerprintActivity.class);
        VerifyFingerprintActivity checkPage = Robolectric.buildActivity(VerifyFingerprintActivity.class, check).setup().get();
        Intent sensorIntent = nextStarted(checkPage, OfflineVerifyFingerprintActivity.class);
        OfflineVerifyFingerprintActivity sensorPage = Robolectric.buildActivity(OfflineVerifyFingerprintActivity.class, sensorIntent).setup().get();
        // Makes the pending authentication succeed, so the sensor page sets its result.
        sensor.authenticationSucceeds();
        // Results go up one level at a time, first from the sensor page to the check page and then
        // from the check page to the cashier. Each page's result is set only once its own child
        // has answered.
        shadowOf(checkPage).receiveResult(sensorIntent, shadowOf(sensorPage).getResultCode(), shadowOf(sensorPage).getResultIntent());
        shadowOf(cashier).receiveResult(check, shadowOf(checkPage).getResultCode(), shadowOf(checkPage).getResultIntent());

        waitFor(cashier::isFinishing);
        // The flash pay request records the fingerprint check as passed.
        assertEquals("1", server.last("/cashier/flashpay").param("fingerprint_result"));
        assertEquals(1, shadowOf(cashier).getResultIntent().getIntExtra("pay_result", -1));
    }

    @Test
    public void webPayTypeOpensThePayPageAndReturns() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentNavigator.launchTransaction(host, "T22", "P22", "", 9);
        PayActivity launcher = Robolectric.buildActivity(PayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        MTCashierActivity cashier = Robolectric.buildActivity(MTCashierActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Waits until the type list holds more than two children, so the web type at its end has
        // been added.
        waitFor(() -> cashier.findViewById(R.id.layout_cashier_pay_type) != null
                && ((ViewGroup) cashier.findViewById(R.id.layout_cashier_pay_type)).getChildCount() > 2);
        ViewGroup types = cashier.findViewById(R.id.layout_cashier_pay_type);
        // The last child is the web pay type; the request below expects alipaywap.
        types.getChildAt(types.getChildCount() - 1).performClick();
        cashier.findViewById(R.id.btn_cashier_pay_confirm).performClick();
        Intent web = nextStarted(cashier, MTCPayWebActivity.class);
        assertEquals("alipaywap", server.last("/cashier/directpay").param("pay_type"));
        MTCPayWebActivity webPay = Robolectric.buildActivity(MTCPayWebActivity.class, web).setup().get();
        WebView page = webPay.findViewById(com.sankuai.meituan.android.knb.R.id.layout_webview);
        // The web page loads the wap pay path for this trade number on the stub server.
        assertEquals(server.baseUrl() + "/cashier/wappay?tradeno=T22", shadowOf(page).getLastLoadedUrl());
        // The channel's page hands back through its return link into the app.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "meituanpayment://cashier/wapreturn?tradeno=T22"));
        assertTrue(webPay.isFinishing());
        // The web page returns no data, and its result code alone leads the cashier to report
        // pay_result 1.
        shadowOf(cashier).receiveResult(web, shadowOf(webPay).getResultCode(), null);
        idle();
        assertEquals(1, shadowOf(cashier).getResultIntent().getIntExtra("pay_result", -1));
    }

    @Test
    public void oneCentOrderFromTheHostScreenOpensTheCashier() {
        // The about screen's logo, tapped five times, opens the host config screen, whose one-cent order opens the cashier.
        AboutConchActivity about = Robolectric.buildActivity(AboutConchActivity.class).setup().get();
        // Five taps on the logo open the host config screen.
        for (int i = 0; i < 5; i++) {
            about.findViewById(com.sankuai.conch.R.id.aboutConchLogo).performClick();
        }
        HostConfigActivity hosts = Robolectric.buildActivity(HostConfigActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        hosts.findViewById(com.sankuai.conch.R.id.orderOneCent).performClick();
        waitFor(() -> shadowOf(hosts).peekNextStartedActivity() != null);
        PayActivity launcher = Robolectric.buildActivity(PayActivity.class, shadowOf(hosts).getNextStartedActivity()).setup().get();
        MTCashierActivity cashier = Robolectric.buildActivity(MTCashierActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The subject is read from the order request the host screen sent, so the check below
        // works whatever subject it chose.
        String subject = server.last("/hellopay/gentransorder").param("subject");
        waitFor(() -> cashier.findViewById(R.id.business_info_name) != null
                && subject.contentEquals(((TextView) cashier.findViewById(R.id.business_info_name)).getText()));
        // The one-cent order is sent with a total fee of 0.01, and the cashier shows the same
        // amount.
        assertEquals("0.01", server.last("/hellopay/gentransorder").param("total_fee"));
        assertEquals("0.01", ((TextView) cashier.findViewById(R.id.business_info_money)).getText().toString());
    }

    /** Types the pay password on the flash pay password page and hands its answer to the cashier. */
    private static void enterPassword(MTCashierActivity cashier, Intent password, String digits) {
        MTCPasswordVerifyActivity page = Robolectric.buildActivity(MTCPasswordVerifyActivity.class, password).setup().get();
        ((EditText) page.findViewById(android.R.id.input)).setText(digits);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(cashier).receiveResult(password, Activity.RESULT_OK, shadowOf(page).getResultIntent());
    }

    /** The next screen the cashier starts, letting the flash pay pages' timers run. */
    private static Intent nextStarted(Activity from, Class<?> target) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Checks the condition before each round. Each round advances the main looper by 100 ms and
     * sleeps 10 ms of real time so that other threads can post, and the wait fails with "timed
     * out" once 10 seconds of real time have passed. A final idle runs whatever became due.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /**
     * Runs only the main looper tasks due at the current time, without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
