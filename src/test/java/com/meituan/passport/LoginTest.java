package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.view.InputMobileView;
import com.sankuai.common.account.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.PassportEndpoints;
import stubserver.StubServer;

/**
 * J25: the login screen opened the way the app opens it (an Intent for LoginActivity), signing in
 * against the stand-in sign-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String MOBILE = "13800000001";
    private StubServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        PassportEndpoints.addUser(server, MOBILE, "conch", "secret123");
        Context context = RuntimeEnvironment.getApplication();
        // The app's host config setting for the passport server.
        context.getSharedPreferences("evn-config", Context.MODE_PRIVATE).edit()
                .putString("passport_host", server.baseUrl()).commit();
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class)).setup().get();
        idle();
        // The privacy policy is accepted first.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndSignsInWithTheRightOne() {
        activity.findViewById(R.id.passport_index_other).performClick();
        idle();
        DialogFragment other = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("com.meituan.passport.mtui.OtherLoginFragment");
        clickTag(other.getView(), "meituan");
        idle();

        TextView account = activity.findViewById(R.id.edit_account);
        TextView password = activity.findViewById(R.id.edit_password);
        account.setText(MOBILE);
        password.setText("wrong-password");
        activity.findViewById(R.id.login_button).performClick();
        waitFor(() -> server.last("/api/account/loginv7") != null && !hasProgress());
        assertEquals(MOBILE, server.last("/api/account/loginv7").param("login"));
        assertFalse(UserSession.isLoggedIn());
        assertFalse(activity.isFinishing());

        password.setText("secret123");
        activity.findViewById(R.id.login_button).performClick();
        waitFor(UserSession::isLoggedIn);
        assertEquals("conch", UserSession.getUsername());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smsCodeLoginChecksTheCodeTheServerSent() {
        InputMobileView mobileInput = activity.findViewById(R.id.passport_index_inputmobile);
        ((TextView) mobileInput.findViewById(R.id.passport_mobile_phone)).setText(MOBILE);
        activity.findViewById(R.id.passport_mobile_next).performClick();
        waitFor(() -> activity.findViewById(R.id.verify_layout) != null);
        String code = PassportEndpoints.lastCode(server, MOBILE);

        TextView codeInput = activity.findViewById(R.id.passport_verify_code);
        codeInput.setText(code.equals("111111") ? "222222" : "111111");
        waitFor(() -> server.last("/api/account/mobilelogin") != null && !hasProgress());
        assertFalse(UserSession.isLoggedIn());

        codeInput.setText(code);
        waitFor(UserSession::isLoggedIn);
        assertEquals(MOBILE, UserSession.getUser().mobile);
        assertTrue(activity.isFinishing());
    }

    private boolean hasProgress() {
        return activity.getSupportFragmentManager().findFragmentByTag("passport_progress") != null;
    }

    private static void clickTag(View view, Object tag) {
        if (tag.equals(view.getTag())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickTag(((ViewGroup) view).getChildAt(i), tag);
            }
        }
    }

    /** Runs the main looper until the condition holds (requests run on background threads). */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertFalse("timed out", System.currentTimeMillis() > end);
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
