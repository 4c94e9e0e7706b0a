/*
 * Walks the pay code screens end to end against a stub server, and checks both the screens and the
 * requests the server received. setUp points the pay config at the server, and each test signs in
 * a fresh user and stores that user's cards or settings on the server. Each test then builds the
 * screens the app would start from the intents the previous screen started, so the screens run one
 * after another. Background work finishes on other threads, so the test's loops sleep in real time
 * and then run the main looper until the next screen or text appears.
 */
package com.meituan.android.barcodecashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.barcodecashier.barcode.BarCodeActivity;
import com.meituan.android.barcodecashier.barcode.BarCodePreActivity;
import com.meituan.android.barcodecashier.barcode.BarcodeVerifyPwdActivity;
import com.meituan.android.barcodecashier.barcodemanager.BarcodePayManagerActivity;
import com.meituan.android.barcodecashier.help.BarCodeHelpActivity;
import com.meituan.android.barcodecashier.orderconfim.OrderConfirmActivity;
import com.meituan.android.barcodecashier.push.entity.OrderInfo;
import com.sankuai.conch.TestApp;
import com.sankuai.configuration.ConfigManager;

import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.paycommon.lib.wxpay.WechatPayNoPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.PayBaseEndpoints;
import stubserver.PayEndpoints;
import stubserver.QuickPassEndpoints;
import stubserver.StubServer;

/**
 * J18: the pay code, opened by the URI the app routes (meituanpayment://barcodecashier/launch):
 * the code issued by the server shows, and a merchant's scan leads to the order confirmation.
 * Once the user pauses the code from its menu, the password page opens it again; the pay-type
 * dialog switches the code to a bound card, whose scan is picked up; the menu's help page closes
 * once a scan arrives. The pay settings show WeChat no-password pay as the server holds it.
 * A user with no card is asked to add one.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodePayTest {
    /**
     * Started in setUp and stopped in tearDown; the tests read its recorded requests with
     * last(path).param(name).
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Stores the stub server's base URL as the current pay environment, so the pay screens
        // send their requests to it.
        ConfigManager.Companion.getInstance(app).getPayConfig()
                .saveCurrentEnv(server.baseUrl(), app.getSharedPreferences("evn-config", Context.MODE_PRIVATE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs a user of the sign-in service in, as the app's sign-in does; answers the session token. */
    private static String signIn(StubServer server) {
        // Every test signs in with the same fixed user, and the token it answers with keys that
        // user's cards and settings on the server.
        return TestApp.signInNewUser(server, RuntimeEnvironment.getApplication(), 5678L, "13800005678", "payer");
    }

    /**
     * Polls up to 300 times. Each round sleeps 50 ms of real time and advances the main looper by
     * 100 ms, which is about 15 seconds of real time in all. getNextStartedActivity removes each
     * intent it reads, so any start for another class that comes before the target is dropped. The
     * method answers null when the target never starts.
     */
    private static Intent waitForStart(Activity from, Class<?> target) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && target.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    @Test
    public void payCodeShowsAndScanOpensOrderConfirm() throws Exception {
        // With a bound card, the launch URI leads straight to the code page instead of the
        // add-a-card prompt.
        PayEndpoints.cards(server, signIn(server)).add("6222020000001234");
        BarCodePreActivity pre = Robolectric.buildActivity(BarCodePreActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://barcodecashier/launch"))).setup().get();
        Intent barcodeIntent = waitForStart(pre, BarCodeActivity.class);
        assertNotNull(barcodeIntent);

        // The code page is built from the intent the pre screen started, so it gets the extras
        // that screen put in.
        BarCodeActivity page = Robolectric.buildActivity(BarCodeActivity.class, barcodeIntent).setup().get();
        String code = QuickPassEndpoints.lastCode(server);
        // The number shows in groups of four with four spaces between them. A code starting
        // 12345678 shows "1234    5678", which is 4 + 4 + 4 = 12 characters.
        assertEquals(code.substring(0, 4) + "    " + code.substring(4, 8),
                ((TextView) page.findViewById(R.id.barcode_num)).getText().toString().substring(0, 12));

        // The scan returns the trade number of the order the server creates.
        String tradeNo = QuickPassEndpoints.scan(server, code, "12.00");
        Intent confirm = waitForStart(page, OrderConfirmActivity.class);
        assertNotNull(confirm);
        // The confirmation's intent carries the order as a serialized OrderInfo under "orderInfo".
        assertEquals(tradeNo, ((OrderInfo) confirm.getSerializableExtra("orderInfo")).getTradeNo());
        OrderConfirmActivity confirmPage = Robolectric.buildActivity(OrderConfirmActivity.class, confirm).setup().get();
        assertEquals("12.00", ((TextView) confirmPage.findViewById(R.id.paymoney_value)).getText().toString());

        // Paying goes on in the pay flow, from the order's password page.
        confirmPage.findViewById(R.id.submit).performClick();
        // The click starts the pay flow at once, so no waiting is needed before reading the next
        // started intent.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(confirmPage).getNextStartedActivity()).setup().get();
        // Polls up to 200 times, 50 ms apart, until the password input is inflated; idle() runs
        // only the tasks that are already due.
        for (int i = 0; i < 200 && pay.findViewById(com.meituan.android.pay.R.id.mpay__password_input) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The pay flow's password tip names the order by its trade number.
        assertEquals("Order " + tradeNo, ((TextView) pay.findViewById(com.meituan.android.pay.R.id.mpay__password_tip)).getText().toString());
    }
    @Test
    public void passwordOpensCodeThenPayTypeAndHelp() throws Exception {
        // The same token keys the card and the pay password on the server.
        String token = signIn(server);
        PayEndpoints.cards(server, token).add("6222020000005678");
        PayBaseEndpoints.setPayPassword(server, token, "246810");
        // The user pauses the pay code from its menu: it opens again only after the pay password.
        BarCodePreActivity first = Robolectric.buildActivity(BarCodePreActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://barcodecashier/launch"))).setup().get();
        BarCodeActivity open = Robolectric.buildActivity(BarCodeActivity.class, waitForStart(first, BarCodeActivity.class)).setup().get();
        assertEquals("More", ((TextView) open.findViewById(R.id.barcode_overview)).getText().toString());
        assertEquals("Back", ((TextView) open.findViewById(R.id.barcode_back)).getText().toString());
        // The menu is a dialog, so its entries are looked up on the latest dialog and not on the
        // activity.
        open.findViewById(R.id.barcode_overview).performClick();
        // The menu's entries say what they do.
        assertEquals(open.getString(R.string.barcode__barcode_menu_pause),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.barcode__pause)).getText().toString());
        assertEquals("Help", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.barcode__help)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.barcode__pause).performClick();
        // Pausing asks for confirmation; the button whose text is the pause string confirms it.
        TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class,
                b -> open.getString(R.string.barcode__barcode_menu_pause).contentEquals(b.getText())).performClick();
        // Waits up to 100 rounds of 50 ms for the page to finish after the pause.
        for (int i = 0; i < 100 && !open.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(open.isFinishing());

        // After a pause, the same launch URI leads to the password page instead of the code page.
        BarCodePreActivity pre = Robolectric.buildActivity(BarCodePreActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://barcodecashier/launch"))).setup().get();
        BarcodeVerifyPwdActivity password = Robolectric.buildActivity(BarcodeVerifyPwdActivity.class,
                waitForStart(pre, BarcodeVerifyPwdActivity.class)).setup().get();
        // A wrong password is refused on the page, which asks again.
        ((EditText) password.findViewById(android.R.id.input)).setText("135790");
        // Setting the text alone starts the check, and the refusal shows on the same page as a
        // text view.
        TestApp.waitFor(() -> TestApp.find(password.getWindow().getDecorView(), TextView.class,
                t -> "Wrong pay password".contentEquals(t.getText())) != null);
        ((EditText) password.findViewById(android.R.id.input)).setText("246810");
        Intent barcodeIntent = waitForStart(password, BarCodeActivity.class);
        // The launch request carries the correct password, which confirms the retry went through.
        assertEquals("246810", server.last("/paycode/launch").param("pay_password"));
        BarCodeActivity page = Robolectric.buildActivity(BarCodeActivity.class, barcodeIntent).setup().get();
        // A relaunched code pays from the balance until the user changes the pay type.
        assertEquals("Balance", ((TextView) page.findViewById(R.id.type_name)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the code shows a while: its status was queried once
        assertEquals(page.getString(R.string.barcode__change_pay_type), ((TextView) page.findViewById(R.id.type_change)).getText().toString());
        page.findViewById(R.id.type_change).performClick();
        // The pay-type choices are in a dialog's list.
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.paytype_list);
        assertEquals("Cancel", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.paytype_cancel)).getText().toString());
        // Position 1 picks the row after the first one; the asserts below expect that row to be
        // the bound card.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        TextView typeName = page.findViewById(R.id.type_name);
        TextView number = page.findViewById(R.id.barcode_num);
        // Waits until the launch request carries the card and the shown number, with spaces
        // removed, matches the newest code. Both are needed, because the old code stays on screen
        // until the new one renders.
        for (int i = 0; i < 200 && (server.last("/paycode/launch").param("bank_card") == null
                || !number.getText().toString().replace(" ", "").equals(QuickPassEndpoints.lastCode(server))); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("6222020000005678", server.last("/paycode/launch").param("bank_card"));
        // The label uses the card number's last four digits: 6222020000005678 gives "Bank
        // card(5678)".
        assertEquals("Bank card(5678)", typeName.getText().toString());

        // The menu offers WeChat no-password pay, whose page shows the user's state.
        PayBaseEndpoints.setWechatNoPass(server, token, true);
        page.findViewById(R.id.barcode_overview).performClick();
        assertEquals(page.getString(R.string.barcode__pay_setting_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.barcode__manager)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.barcode__manager).performClick();
        // waitForStart drops any other screen started in between, up to the WeChat page.
        Intent toWechat = waitForStart(page, WechatPayNoPasswordActivity.class);
        assertNotNull(toWechat);
        WechatPayNoPasswordActivity wechat = Robolectric.buildActivity(WechatPayNoPasswordActivity.class, toWechat).setup().get();
        // The predicate accepts any box, so this is the first CheckBox found under the cell.
        CheckBox wechatOn = TestApp.find(wechat.findViewById(com.meituan.android.paycommon.lib.R.id.cellview), CheckBox.class, box -> true);
        // The box becomes checked only after the page has loaded the server's state.
        TestApp.waitFor(wechatOn::isChecked);

        page.findViewById(R.id.barcode_overview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.barcode__help).performClick();
        BarCodeHelpActivity help = Robolectric.buildActivity(BarCodeHelpActivity.class, waitForStart(page, BarCodeHelpActivity.class)).setup().get();
        WebView web = help.findViewById(com.sankuai.meituan.android.knb.R.id.layout_webview);
        // The help page loads the help path on the stub server.
        assertEquals(server.baseUrl() + "/paycode/help", shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the merchant scans the new code a moment later
        QuickPassEndpoints.scan(server, QuickPassEndpoints.lastCode(server), "3.00");
        // The scan starts the confirmation from the code page, even while help is in front.
        Intent confirm = waitForStart(page, OrderConfirmActivity.class);
        assertNotNull(confirm);
        // A scan closes the help page.
        assertTrue(help.isFinishing());
        // The order pays with the card the code was switched to, on the confirmation and in the pay flow.
        OrderConfirmActivity confirmPage = Robolectric.buildActivity(OrderConfirmActivity.class, confirm).setup().get();
        // The card chosen on the code page carries through to the order's pay mode.
        assertEquals("Bank card(5678)", ((TextView) confirmPage.findViewById(R.id.paymode_value)).getText().toString());
        confirmPage.findViewById(R.id.submit).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(confirmPage).getNextStartedActivity()).setup().get();
        TestApp.waitFor(() -> pay.findViewById(com.meituan.android.pay.R.id.bank_name) != null);
        // The pay flow labels the card with its last four digits.
        assertEquals("Card 5678", ((TextView) pay.findViewById(com.meituan.android.pay.R.id.bank_name)).getText().toString());
    }

    @Test
    public void codePageWithoutPageInfoFetchesAtOnceAndStaysSecure() throws Exception {
        PayEndpoints.cards(server, signIn(server)).add("6222020000004321");
        // Built with no intent extras, so the page has no page info and fetches a code on its own.
        ActivityController<BarCodeActivity> page = Robolectric.buildActivity(BarCodeActivity.class).setup();
        TextView number = page.get().findViewById(R.id.barcode_num);
        // Waits until a code exists and the page shows it, with spaces removed.
        TestApp.waitFor(() -> QuickPassEndpoints.lastCode(server) != null
                && QuickPassEndpoints.lastCode(server).equals(number.getText().toString().replace(" ", "")));
        // Leaving the page keeps the live code out of the recents thumbnail.
        page.pause();
        // Checks the FLAG_SECURE bit in the window flags after pause.
        assertTrue((page.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void payManagerShowsWechatNoPasswordState() throws Exception {
        PayBaseEndpoints.setWechatNoPass(server, signIn(server), true); // WeChat signed the no-password contract earlier
        BarcodePayManagerActivity manager = Robolectric.buildActivity(BarcodePayManagerActivity.class).setup().get();
        TextView tip = manager.findViewById(R.id.barcode_wxnopass_tips);
        // Polls up to 100 rounds of 50 ms for the tip to read "On".
        for (int i = 0; i < 100 && !"On".contentEquals(tip.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("On", tip.getText().toString());
    }

    @Test
    public void userWithNoCardIsAskedToAddOne() throws Exception {
        // The user has a real name but no card, which leads the pre screen to the add-a-card
        // prompt.
        PayEndpoints.setRealName(server, signIn(server), "Li Lei");
        BarCodePreActivity pre = Robolectric.buildActivity(BarCodePreActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://barcodecashier/launch"))).setup().get();
        // The prompt's views appear only after the card query comes back, so this polls for them.
        for (int i = 0; i < 200 && pre.findViewById(R.id.barcode__bind_card_first_text) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Add a bank card to pay with your code",
                ((TextView) pre.findViewById(R.id.barcode__bind_card_first_text)).getText().toString());
        // adding a card opens the pay flow's bind page
        pre.findViewById(R.id.barcode__bind_card_button).performClick();
        // bind stays null until the click's start is posted; each round idles the looper and then
        // reads the next started intent.
        Intent bind = null;
        for (int i = 0; i < 200 && bind == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            bind = shadowOf(pre).getNextStartedActivity();
        }
        // Resolving through the package manager finds the target whether or not the intent names a
        // component.
        assertEquals(PayActivity.class.getName(), pre.getPackageManager().resolveActivity(bind, 0).activityInfo.name);
        // With the card bound there, the pay code opens with a code for it.
        PayActivity pay = TestApp.bindCard(bind);
        // Hands the pay page's result back to the pre screen as the answer to the bind intent, so
        // the pre screen can go on.
        shadowOf(pre).receiveResult(bind, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        BarCodeActivity page = Robolectric.buildActivity(BarCodeActivity.class, waitForStart(pre, BarCodeActivity.class)).setup().get();
        // The launch after binding tells the server that the card bind succeeded.
        assertEquals("1", server.last("/paycode/launch").param("bindcard_success"));
        assertEquals(QuickPassEndpoints.lastCode(server), ((TextView) page.findViewById(R.id.barcode_num)).getText().toString().replace(" ", ""));
    }
}
