/*
 * Opens the set password page twice against a stub server whose SMS code for the signed-in user is
 * 246810. typeTwice builds the page with the given verify code, type 1 and scene 101, then types
 * 135790 twice. With 246811 the test waits for a dialog showing the wrong-code text and checks
 * that the page stays open and nothing is stored. With 246810 it waits for the page to finish,
 * then checks the stored password, the setpayhash request's parameters and the success toast.
 */
package com.meituan.android.paycommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountEndpoints;
import stubserver.PayBaseEndpoints;
import stubserver.StubServer;

/**
 * J14: setting the pay password, opened the way the SMS verify page opens it; the password is
 * typed twice and the server stores it once the SMS code is the one it sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordTest {
    private StubServer server;
    /**
     * Session token of the signed-in user, used to seed the SMS code and to read the stored
     * password back.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager.Companion.getInstance(app).getPayConfig()
                .saveCurrentEnv(server.baseUrl(), app.getSharedPreferences("evn-config", Context.MODE_PRIVATE));
        token = TestApp.signInNewUser(server, app, 1014, "13800001014", "payer");
        AccountEndpoints.setSmsCode(server, token, "246810"); // the code /api/mpm/reqsmscode sent to the user's phone
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordTypedTwiceIsSet() throws Exception {
        // Another code than the one sent is refused, and no password is stored.
        SetPasswordActivity wrong = typeTwice("246811");
        // Polls up to about 15 s, idling the looper, until the error dialog appears; if it never
        // does, assertNotNull below fails.
        for (int i = 0; i < 300 && shownError() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(shownError());
        assertFalse(wrong.isFinishing());
        // Null means the refused request left no pay password stored for this user.
        assertNull(PayBaseEndpoints.payPassword(server, token));

        // A second, new page is built with the right code; the first page stays unfinished and is
        // not reused.
        SetPasswordActivity page = typeTwice("246810");
        for (int i = 0; i < 300 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        assertEquals("135790", PayBaseEndpoints.payPassword(server, token));
        // The last setpayhash request must carry both the typed password and the code from the
        // intent.
        StubServer.Request request = server.last("/api/mpm/setpayhash");
        assertEquals("135790", request.param("pay_password"));
        assertEquals("246810", request.param("verifycode"));
        // ShadowToast keeps the text of the latest toast, so the last message shown must be the
        // success string.
        assertEquals(page.getString(com.meituan.android.paycommon.lib.R.string.paycommon__password_set_succ), ShadowToast.getTextOfLatestToast());
    }

    private static TextView shownError() {
        // Looks only inside the most recent dialog. It returns null if no dialog has been shown,
        // and otherwise whatever TestApp.find returns for that text.
        return ShadowDialog.getLatestDialog() == null ? null : TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                TextView.class, text -> "Wrong SMS code".contentEquals(text.getText()));
    }

    /** Opens the page with the SMS code the verify page passed on and types the password twice. */
    private static SetPasswordActivity typeTwice(String verifyCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra("verifycode", verifyCode).putExtra("type", 1).putExtra("scene", 101);
        SetPasswordActivity page = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        EditText input = page.findViewById(android.R.id.input);
        // The same field takes the password and then its confirmation, so the same value is set
        // twice.
        input.setText("135790");
        input.setText("135790");
        return page;
    }
}
