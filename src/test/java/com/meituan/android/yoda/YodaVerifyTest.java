package com.meituan.android.yoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.yoda.activity.YodaConfirmActivity;
import com.meituan.android.yoda.config.AppConfig;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.android.yoda.widget.view.TextInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.YodaEndpoints;

/**
 * J27: each verify type, started the way passport starts it (YodaConfirm with a request code and
 * a callback), answered against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class YodaVerifyTest {
    private StubServer server;
    private FragmentActivity host;
    private String responseCode;
    private Error error;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        AppConfig.getInstance().setBaseUrl(server.baseUrl());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void smsCodeIsCheckedByTheServer() {
        String requestCode = YodaEndpoints.issueRequestCode(server, "4", "13800138000");
        FragmentActivity page = startPage(requestCode);
        page.findViewById(R.id.yoda_sms_btn_send_sms).performClick();
        waitFor(() -> code(requestCode) != null && !page.findViewById(R.id.yoda_sms_btn_send_sms).isEnabled());
        assertEquals("13800138000", YodaEndpoints.request(server, requestCode).get("sentTo"));

        EditText codeInput = (EditText) page.findViewById(R.id.yoda_sms_editText_confirm_code);
        codeInput.setText(code(requestCode).equals("111111") ? "222222" : "111111");
        page.findViewById(R.id.yoda_sms_btn_login_in).performClick();
        waitFor(() -> codeInput.getText().length() == 0);
        assertNull(responseCode);

        codeInput.setText(code(requestCode));
        assertTrue(page.findViewById(R.id.yoda_sms_btn_login_in).isEnabled());
        page.findViewById(R.id.yoda_sms_btn_login_in).performClick();
        assertPassed(requestCode);
        assertTrue(page.isFinishing());
    }

    @Test
    public void voiceCodeGoesToTheTypedPhone() {
        String requestCode = YodaEndpoints.issueRequestCode(server, "40", null);
        FragmentActivity page = startPage(requestCode);
        ((EditText) page.findViewById(R.id.yoda_voice_editText_phone)).setText("13912345678");
        page.findViewById(R.id.yoda_voice_btn_send_code).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "方便");
        waitFor(() -> code(requestCode) != null);
        assertEquals("13912345678", YodaEndpoints.request(server, requestCode).get("sentTo"));
        ((EditText) page.findViewById(R.id.yoda_voice_editText_code)).setText(code(requestCode));
        page.findViewById(R.id.yoda_voice_btn_verify).performClick();
        assertPassed(requestCode);
    }

    @Test
    public void payPasswordIsChecked() {
        server.state.put("yoda.payPassword", "246810");
        String requestCode = YodaEndpoints.issueRequestCode(server, "18", null);
        FragmentActivity page = startPage(requestCode);
        TextInputView input = (TextInputView) page.findViewById(R.id.yoda_pwd_textInputView);
        for (char digit : "246810".toCharArray()) {
            input.onCreateInputConnection(new EditorInfo()).commitText(String.valueOf(digit), 1);
        }
        idle();
        assertTrue(page.findViewById(R.id.yoda_pwd_btn_next).isEnabled());
        page.findViewById(R.id.yoda_pwd_btn_next).performClick();
        assertPassed(requestCode);
    }

    @Test
    public void captchaAnswerIsChecked() {
        String requestCode = YodaEndpoints.issueRequestCode(server, "1", null);
        View dialog = startDialog(requestCode, "CaptchaDialogFragment");
        waitFor(() -> YodaEndpoints.request(server, requestCode).get("captcha") != null);
        idle();
        ((EditText) dialog.findViewById(R.id.yoda_captcha_input)).setText(YodaEndpoints.request(server, requestCode).get("captcha"));
        dialog.findViewById(R.id.yoda_captcha_right_btn).performClick();
        assertPassed(requestCode);
    }

    @Test
    public void sliderDragIsSentAndChecked() {
        String requestCode = YodaEndpoints.issueRequestCode(server, "71", null);
        View block = startDialog(requestCode, "SliderDialogFragment").findViewById(R.id.yoda_slider_block);
        float slip = YodaUtils.getDimension(R.dimen.yoda_slip_length);
        long time = 0;
        block.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, time));
        for (float x = 10; x <= slip + 20; x += slip / 8) {
            block.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, time += 50));
        }
        assertPassed(requestCode);
    }

    @Test
    public void confirmListSwitchesToTheChosenType() {
        String requestCode = YodaEndpoints.issueRequestCode(server, "2147483647|4", "13800138000");
        FragmentActivity page = startPage(requestCode);
        ViewGroup list = (ViewGroup) page.findViewById(R.id.yoda_confirm_list);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        idle();
        assertNotNull(page.findViewById(R.id.yoda_sms_btn_send_sms));
    }

    /** Starts the verification and returns the verify page it opens. */
    private FragmentActivity startPage(String requestCode) {
        start(requestCode);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        FragmentActivity page = Robolectric.buildActivity(YodaConfirmActivity.class, intent).setup().get();
        idle();
        return page;
    }

    /** Starts the verification and returns the view of the dialog step it shows on the host. */
    private View startDialog(String requestCode, String tag) {
        start(requestCode);
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null);
        idle();
        return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    private void start(String requestCode) {
        YodaConfirm.create(host, new ExtraConfirmCallback() {
            @Override
            public void onSuccess(String code, String response) {
                assertEquals(requestCode, code);
                responseCode = response;
            }

            @Override
            public void onError(String code, Error e) {
                error = e;
            }

            @Override
            public void onCancel(String code) {
            }
        }).setTitle("验证").startConfirm(requestCode);
    }

    private void assertPassed(String requestCode) {
        waitFor(() -> responseCode != null || error != null);
        assertNull(error);
        assertTrue(YodaEndpoints.checkResponseCode(server, requestCode, responseCode));
    }

    private String code(String requestCode) {
        return YodaEndpoints.request(server, requestCode).get("code");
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

    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static MotionEvent touch(int action, float x, long time) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = 10;
        return MotionEvent.obtain(0, time, action, 1, new MotionEvent.PointerProperties[]{properties},
                new MotionEvent.PointerCoords[]{coords}, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
