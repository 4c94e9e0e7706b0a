/*
 * Runs the forgotten pay password flow through real activities against a stub server, with a
 * signed-in user created in setUp. A plain host activity opens the verify URL through
 * PaymentNavigator, and the pay page built from the started intent offers the forget link, which
 * starts the retrieve page. That page starts the reset page, where the new password is typed in.
 * The test checks the reset request's password, then feeds the reset page's result code back to
 * the retrieve page, which must finish with RESULT_OK.
 */
package com.meituan.android.paybase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.ui.PaymentNavigator;
import com.meituan.android.paybase.password.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paycommon.lib.paypassword.setpassword.SetPasswordActivity;
import com.sankuai.conch.TestApp;
import com.sankuai.configuration.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * J14: "forgot password" on the pay password page retrieves the pay password: the reset page
 * takes a new one, the server stores it, and the pay page is told it is set.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Points the pay config at the stub before any page is built, so the pay and reset
        // requests reach it.
        ConfigManager.getConfigManager(app).getPayConfig().saveCurrentEnv(server.baseUrl(), app.getSharedPreferences("evn-config", Context.MODE_PRIVATE));
        // The pay password is the signed-in user's own.
        TestApp.signInNewUser(server, app, 1414, "13800001414", "payer");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void forgottenPasswordIsReset() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument is the request code. PaymentNavigator only starts an intent, which the
        // test reads back from the host's shadow.
        PaymentNavigator.openUrl(host, "/hellopay/verify?tradeno=T14&pay_token=P14", 7);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The forget link does not exist until the pay page has laid out its password view, so the
        // test waits for the view to be non-null.
        waitFor(() -> pay.findViewById(com.meituan.android.pay.R.id.mpay__password_forget) != null);
        pay.findViewById(com.meituan.android.pay.R.id.mpay__password_forget).performClick();

        Intent retrieveIntent = shadowOf(pay).getNextStartedActivity();
        assertEquals(RetrievePasswordActivity.class.getName(), retrieveIntent.getComponent().getClassName());
        ActivityController<RetrievePasswordActivity> retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class, retrieveIntent).setup();
        // The retrieve page starts the reset page during its own setup, without any user action.
        Intent resetIntent = shadowOf(retrieve.get()).getNextStartedActivity();
        SetPasswordActivity reset = Robolectric.buildActivity(SetPasswordActivity.class, resetIntent).setup().get();
        EditText input = reset.findViewById(android.R.id.input);
        // The same input takes the password and then its confirmation, so the same value is set
        // twice.
        input.setText("246802");
        input.setText("246802");
        // The page finishing is used as the sign that the server call has completed.
        waitFor(reset::isFinishing);
        assertEquals("246802", server.last("/api/mpm/resetpayhash").param("pay_password"));

        // Results are delivered by hand. A null data intent is passed because only the result code
        // is forwarded.
        shadowOf(retrieve.get()).receiveResult(resetIntent, shadowOf(reset).getResultCode(), null);
        assertTrue(retrieve.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(retrieve.get()).getResultCode());
    }

    /**
     * Checks the 10 s deadline before each idle and fails with "timed out" instead of returning
     * quietly. An interrupt during the 10 ms sleep is turned into an AssertionError.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
