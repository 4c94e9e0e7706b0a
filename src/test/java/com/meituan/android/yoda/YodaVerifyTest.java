/*
 * Runs each verify step end to end. setUp points the passport and open hosts at a StubServer and
 * saves a signed-in user. start stores the type list the server's risk check will answer with and
 * builds RebindPhoneActivity, and the verification then shows either a YodaConfirmActivity page or
 * a dialog fragment on that screen. Tests read the request code from the server's last page_data
 * request and the codes or captchas the server recorded for it, then type them in. assertPassed
 * checks that the rebind screen reached its new mobile step with a response code the server
 * accepts, while waitFor drives the main looper as requests run on other threads.
 */
package com.meituan.android.yoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.passport.AccountManager;
import com.meituan.passport.addifun.security.rebindphone.RebindPhoneActivity;
import com.meituan.passport.pojo.User;
import com.sankuai.configuration.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.PassportEndpoints;
import stubserver.PayBaseEndpoints;
import stubserver.StubServer;
import stubserver.YodaEndpoints;

/**
 * J27: each verify type, started the way passport starts it: the signed-in user's rebind phone
 * screen, whose risk check hands the server's verify request to YodaConfirm; a passed verify goes
 * on to the new mobile step with a response code the server accepts.
 */
@RunWith(RobolectricTestRunner.class)
public class YodaVerifyTest {
    /**
     * Number of the signed-in user; the server records it as the destination of sent codes, which
     * the SMS and voice tests compare against.
     */
    private static final String MOBILE = "13800000002";
    private StubServer server;
    /**
     * Rebind screen of the current test, set by start and read by startPage, startDialog and
     * assertPassed.
     */
    private RebindPhoneActivity host;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, stopped again in tearDown.
        server = StubServer.start();
        PassportEndpoints.addUser(server, MOBILE, "conch", "secret123");
        Context context = RuntimeEnvironment.getApplication();
        // The passport and open hosts as the host config screen saves them; verification follows the passport host.
        ConfigManager hosts = ConfigManager.getConfigManager(context);
        // Both configs are saved into the same evn-config preferences, so host lookups for sign-in
        // and open requests reach the local server.
        hosts.getPassportConfig().saveCurrentEnv(server.baseUrl(), context.getSharedPreferences("evn-config", Context.MODE_PRIVATE));
        hosts.getOpenConfig().saveCurrentEnv(server.baseUrl(), context.getSharedPreferences("evn-config", Context.MODE_PRIVATE));
        User user = new User();
        user.mobile = MOBILE;
        // The token is issued by the server, so requests signed with it are taken as this user's.
        user.token = PassportEndpoints.issueToken(server, MOBILE);
        // Saved before any screen is built; the pay password setup and the rebind screen read this
        // user back.
        AccountManager.getInstance(context).saveUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void smsCodeIsCheckedByTheServer() {
        // The group goes on to the password step after the code, so the pay password must be on
        // the server for that final step to pass.
        PayBaseEndpoints.setPayPassword(server, AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUser().token, "246810");
        FragmentActivity page = startPage("4,18");
        String requestCode = requestCode();
        page.findViewById(R.id.yoda_sms_btn_send_sms).performClick();
        // The server stores the code once it is sent; the test also waits for the send button to
        // turn disabled after the send.
        waitFor(() -> code(requestCode) != null && !page.findViewById(R.id.yoda_sms_btn_send_sms).isEnabled());
        assertEquals(MOBILE, YodaEndpoints.request(server, requestCode).get("sentTo"));

        EditText codeInput = (EditText) page.findViewById(R.id.yoda_sms_editText_confirm_code);
        // Types a code that cannot be the sent one: if the server sent 111111 it types 222222,
        // otherwise 111111; a sent 503214, for example, gives 111111.
        codeInput.setText(code(requestCode).equals("111111") ? "222222" : "111111");
        page.findViewById(R.id.yoda_sms_btn_login_in).performClick();
        // A refused code empties the input, which is the sign the test waits for.
        waitFor(() -> codeInput.getText().length() == 0);
        // The rebind screen has not moved on after the refusal.
        assertNull(host.findViewById(R.id.passport_mobile_next));

        codeInput.setText(code(requestCode));
        assertTrue(page.findViewById(R.id.yoda_sms_btn_login_in).isEnabled());
        page.findViewById(R.id.yoda_sms_btn_login_in).performClick();
        // The group's other type is asked for next; both passed, the verification ends.
        waitFor(() -> page.findViewById(R.id.yoda_pwd_textInputView) != null);
        // After the first step passes, the rebind screen still waits for the second.
        assertNull(host.findViewById(R.id.passport_mobile_next));
        typePassword(page, "246810");
        assertPassed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void voiceCodeGoesToTheAccountPhone() {
        FragmentActivity page = startPage("40");
        String requestCode = requestCode();
        page.findViewById(R.id.yoda_voice_btn_send_code).performClick();
        // Runs the queued work so the confirmation dialog opened by the send button is showing
        // before its views are searched.
        idle();
        // Clicks the dialog view whose text equals that label; clickText searches the whole decor
        // view tree.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "方便");
        // The server holds the voice code only once the dialog has been confirmed.
        waitFor(() -> code(requestCode) != null);
        assertEquals(MOBILE, YodaEndpoints.request(server, requestCode).get("sentTo"));
        ((EditText) page.findViewById(R.id.yoda_voice_editText_code)).setText(code(requestCode));
        page.findViewById(R.id.yoda_voice_btn_verify).performClick();
        assertPassed();
    }

    @Test
    public void payPasswordIsChecked() {
        // The signed-in user's pay password, as the pay server holds it.
        PayBaseEndpoints.setPayPassword(server, AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUser().token, "246810");
        FragmentActivity page = startPage("18");
        TextInputView input = (TextInputView) page.findViewById(R.id.yoda_pwd_textInputView);
        // Another password is refused (the input is cleared and the verification stays), then the user's passes.
        for (String password : new String[]{"246811", "246810"}) {
            // Before each try the slots must hold no digit: at first they are empty, and after the
            // refused 246811 the input is cleared; the check looks for any digit rather than
            // comparing with an empty string.
            waitFor(() -> !input.getFullStr().matches(".*\\d.*")); // no digit left in the slots
            // Until the right password is sent, the rebind screen stays before its mobile step.
            assertNull(host.findViewById(R.id.passport_mobile_next));
            typePassword(page, password);
        }
        assertPassed();
    }

    /** Types the password into the password step and sends it. */
    private static void typePassword(FragmentActivity page, String password) {
        TextInputView input = (TextInputView) page.findViewById(R.id.yoda_pwd_textInputView);
        for (char digit : password.toCharArray()) {
            // Each digit is committed through the view's own InputConnection, the way a soft
            // keyboard sends text, with the cursor placed after the inserted character.
            input.onCreateInputConnection(new EditorInfo()).commitText(String.valueOf(digit), 1);
        }
        // Runs posted work so the next button reflects all the typed digits before it is checked.
        idle();
        // The test expects the button enabled once every digit is in; a failure here means the
        // input did not take them all.
        assertTrue(page.findViewById(R.id.yoda_pwd_btn_next).isEnabled());
        page.findViewById(R.id.yoda_pwd_btn_next).performClick();
    }

    @Test
    public void captchaAnswerIsChecked() {
        View dialog = startDialog("1", "CaptchaDialogFragment");
        String requestCode = requestCode();
        // The captcha text is on the server only once the dialog has fetched an image for this
        // request.
        waitFor(() -> YodaEndpoints.request(server, requestCode).get("captcha") != null);
        // Lets the dialog finish handling the captcha response before its input is filled.
        idle();
        ((EditText) dialog.findViewById(R.id.yoda_captcha_input)).setText(YodaEndpoints.request(server, requestCode).get("captcha"));
        dialog.findViewById(R.id.yoda_captcha_right_btn).performClick();
        assertPassed();
    }

    @Test
    public void sliderDragIsSentAndChecked() {
        View block = startDialog("71", "SliderDialogFragment").findViewById(R.id.yoda_slider_block);
        // The slip length from resources; the drag below is sized from it, so it reaches past the
        // slip whatever the dimension's value.
        float slip = YodaUtils.getDimension(R.dimen.yoda_slip_length);
        long time = 0;
        // One ACTION_DOWN at x 10, then moves 50 ms apart in steps of slip/8 until x passes slip +
        // 20; with a slip of 80 that is x 10, 20, and so on up to 100, ten moves at times 50 to
        // 500. No ACTION_UP is sent: the test expects the moves alone to get the drag sent and
        // checked.
        block.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, time));
        for (float x = 10; x <= slip + 20; x += slip / 8) {
            block.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, time += 50));
        }
        assertPassed();
    }

    @Test
    public void confirmListSwitchesToTheChosenType() {
        FragmentActivity page = startPage("2147483647|4");
        ViewGroup list = (ViewGroup) page.findViewById(R.id.yoda_confirm_list);
        // The list offers the other types, not itself.
        assertEquals(1, list.getChildCount());
        // Clicking the one offered entry switches the page; idling runs that change so the SMS
        // step's send button can be found.
        list.getChildAt(0).performClick();
        idle();
        assertNotNull(page.findViewById(R.id.yoda_sms_btn_send_sms));
    }

    /** Opens the rebind screen, whose risk check asks for the types; returns the verify page it opens. */
    private FragmentActivity startPage(String types) {
        start(types);
        // The verification opens its page with startActivity from the rebind screen; Robolectric
        // only records that intent, so the page is built from it here.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        FragmentActivity page = Robolectric.buildActivity(YodaConfirmActivity.class, intent).setup().get();
        // Runs the page's start-up work so the first step's views exist before the caller looks
        // them up.
        idle();
        return page;
    }

    /** Opens the rebind screen; returns the view of the dialog step the verification shows on it. */
    private View startDialog(String types, String tag) {
        start(types);
        // Dialog-style steps are fragments on the rebind screen, found by the given tag; the
        // returned decor view holds the dialog's inputs and buttons.
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    private void start(String types) {
        // Stored before the screen is built, so the risk check the screen triggers answers with
        // these types.
        server.state.put(PassportEndpoints.RISK_VERIFY, types);
        host = Robolectric.buildActivity(RebindPhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), RebindPhoneActivity.class)).setup().get();
    }

    /** The request code that the risk check handed to the verification. */
    private String requestCode() {
        // The verification page loads its data with the request code as a parameter, so the latest
        // such request gives the current verify's code.
        return server.last("/v2/ext_api/page_data").param("requestCode");
    }

    /** The rebind screen goes on to the new mobile step with a response code the server issued. */
    private void assertPassed() {
        // The mobile step's next button exists only once the rebind screen has moved on.
        waitFor(() -> host.findViewById(R.id.passport_mobile_next) != null);
        // The fragment in the screen's container carries the response code in its arguments.
        String responseCode = host.getSupportFragmentManager().findFragmentById(R.id.activity_container).getArguments().getString("responseCode");
        // The server must accept this pair of request code and response code.
        assertTrue(YodaEndpoints.checkResponseCode(server, requestCode(), responseCode));
    }

    private String code(String requestCode) {
        // Null until the server has sent a code for that request, which is why callers poll it.
        return YodaEndpoints.request(server, requestCode).get("code");
    }

    /** Runs the main looper until the condition holds (requests run on background threads). */
    private static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds of wall-clock time, checked before each round; a condition
        // that already holds skips the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertFalse("timed out", System.currentTimeMillis() > end);
            // Moves the main looper's clock 100 ms ahead, running what falls due, so delayed posts
            // and callbacks from finished background requests run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // A short real sleep lets the background request threads make progress between
                // rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of ending the wait quietly.
                throw new AssertionError(e);
            }
        }
        // Runs what the last round queued, so views changed by the same callbacks are current for
        // the caller.
        idle();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickText(View view, String text) {
        // Clicks every matching TextView in the tree, not only the first; contentEquals compares
        // the text whatever CharSequence type the view holds.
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
        // A single-finger touchscreen event at (x, 10). downTime is 0 for every event and
        // eventTime is the given time; meta state, button state, device, edge flags and flags are
        // 0, and both precisions are 1.
        return MotionEvent.obtain(0, time, action, 1, new MotionEvent.PointerProperties[]{properties},
                new MotionEvent.PointerCoords[]{coords}, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
