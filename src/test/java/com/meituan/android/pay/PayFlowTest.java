package com.meituan.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.realname.RealNameDialog;
import com.meituan.android.pay.ui.PaymentNavigator;
import com.sankuai.conch.TestApp;
import com.sankuai.configuration.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.PayBaseEndpoints;
import stubserver.PayEndpoints;
import stubserver.StubServer;

/**
 * J16: the pay flow opened the way the app opens a pay url (PaymentNavigator's launch link):
 * the password page pays an order the billing stand-in was told is paid, then shows the campaign's ad; binding a card posts
 * its factors, takes the user's consent to the real name, and ends with the card bound.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
    private StubServer server;
    private Activity host;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager.getConfigManager(app).getPayConfig().saveCurrentEnv(server.baseUrl(), app.getSharedPreferences("evn-config", 0));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        token = TestApp.signInNewUser(server, app, 1016, "13800000016", "payer");
        PayBaseEndpoints.setPayPassword(server, token, "123456"); // the pay password the server holds for the signed-in user
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PayActivity open(String url) {
        PaymentNavigator.openUrl(host, url, 7);
        Intent launch = shadowOf(host).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), app().getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        return Robolectric.buildActivity(PayActivity.class, launch).setup().get();
    }

    @Test
    public void passwordPagePaysTheOrder() {
        PayEndpoints.setPaid(server, "T16");
        PayEndpoints.setCampaign(server, "Spring campaign");
        PayActivity page = open("/hellopay/verify?tradeno=T16&pay_token=P16");
        waitFor(() -> page.findViewById(R.id.mpay__password_input) != null);
        assertEquals("Enter your pay password", ((TextView) page.findViewById(R.id.mpay__password_title)).getText().toString());
        assertFalse(page.findViewById(R.id.mpay__password_submit).isEnabled());

        // Another password than the user's is refused and the page stays.
        EditText input = page.findViewById(R.id.mpay__password_input);
        input.setText("654321");
        page.findViewById(R.id.mpay__password_submit).performClick();
        waitFor(() -> server.last("/hellopay/pay") != null && input.length() == 0);
        assertFalse(page.isFinishing());
        assertNotNull(TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class,
                text -> "Wrong pay password".contentEquals(text.getText())));

        ((EditText) page.findViewById(R.id.mpay__password_input)).setText("123456");
        page.findViewById(R.id.mpay__password_submit).performClick();
        // A campaign is on: its ad shows after paying, and closing it ends the flow.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_i_know) != null);
        assertEquals("Spring campaign", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        // No discount and one button: neither an original price nor the two-button choice shows.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.original_price).isShown());
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).isShown());
        // Nor the discount, reward and coupon-check rows, which it has nothing for.
        for (int id : new int[]{R.id.discount, R.id.middle_scrollview, R.id.check_coupon}) {
            assertFalse(ShadowDialog.getLatestDialog().findViewById(id).isShown());
        }
        // It ends with its button, no blank space below.
        View known = ShadowDialog.getLatestDialog().findViewById(R.id.btn_i_know), content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        int[] at = new int[2], end = new int[2];
        known.getLocationInWindow(at);
        content.getLocationInWindow(end);
        assertEquals(end[1] + content.getHeight(), at[1] + known.getHeight());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_i_know).performClick();
        waitFor(page::isFinishing);
        assertEquals("123456", server.last("/hellopay/pay").param("pay_password"));
        ShadowActivity result = shadowOf(page);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(1, result.getResultIntent().getIntExtra("pay_result", -1));
    }

    @Test
    public void unpaidOrderKeepsThePage() {
        PayActivity page = open("/hellopay/verify?tradeno=T17&pay_token=P17");
        waitFor(() -> page.findViewById(R.id.mpay__password_input) != null);
        ((EditText) page.findViewById(R.id.mpay__password_input)).setText("123456");
        page.findViewById(R.id.mpay__password_submit).performClick();
        EditText input = page.findViewById(R.id.mpay__password_input);
        waitFor(() -> server.last("/hellopay/pay") != null && input.length() == 0);
        assertFalse(page.isFinishing());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void bindingACardPostsItsFactors() throws Exception {
        PayActivity page = open("/hellopay/bindcard");
        waitFor(() -> page.findViewById(R.id.mpay__bank_info_factors) != null);
        LinearLayout factors = page.findViewById(R.id.mpay__bank_info_factors);
        assertEquals(3, factors.getChildCount());
        String[] values = {"6222020000001234", "Li Lei", "13800000000"};
        for (int i = 0; i < values.length; i++) {
            ((com.meituan.android.pay.widget.bankinfo.FactorView) factors.getChildAt(i)).getInput().setText(values[i]);
        }
        page.findViewById(R.id.mpay__bank_info_submit).performClick();
        // No real name yet: the server asks to take the card holder's name, and the consent binds the card.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        // The terms in its tip open the server's page.
        ShadowDialog.getLatestDialog().findViewById(R.id.agreement_text).performClick();
        String terms = shadowOf(page).getNextStartedActivity().getStringExtra("url");
        assertEquals(server.baseUrl() + "/hellopay/realname/terms", terms);
        assertEquals("13800000000", server.last("/hellopay/bindcard/submit").param("mobile"));
        assertTrue(PayEndpoints.cards(server, token).isEmpty());
        assertEquals("Close", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_close)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_button).performClick();
        waitFor(() -> PayEndpoints.cards(server, token).contains("6222020000001234"));
        assertEquals("Li Lei", server.last("/hellopay/realname/submit").param("name"));
        // The bound card's dialog: its button says what it does and ends the flow.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_i_have_known) != null);
        TextView known = ShadowDialog.getLatestDialog().findViewById(R.id.btn_i_have_known);
        assertEquals("Got it", known.getText().toString());
        known.performClick();
        waitFor(page::isFinishing);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
