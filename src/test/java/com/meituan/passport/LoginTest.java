/*
 * Drives the login screen through Robolectric against a local HTTP server that records every
 * request, so each test can check what was sent as well as what the screen and UserSession show
 * afterwards. setUp starts the server, registers one user, points the app's passport and open
 * hosts at it, builds LoginActivity and accepts the privacy dialog; tearDown stops the server.
 * Requests run on background threads, so tests move forward with waitFor, which alternates running
 * the main looper with short real sleeps until a condition holds, or with idle, which only drains
 * the looper. Helpers open the account form, the voice code offer, the merge dialog and a
 * family-app prompt, all sharing the server, login and activity fields.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.yoda.activity.YodaConfirmActivity;
import com.meituan.passport.accountmerge.AccountMergeConfirmActivity;
import com.meituan.passport.country.SelectCountryCodeActivity;
import com.meituan.passport.pojo.CountryCodeCategory;
import com.meituan.passport.sso.IRemoteSSOService;
import com.meituan.passport.sso.SSOInfo;
import com.meituan.passport.view.InputMobileView;
import com.sankuai.common.account.UserSession;
import com.sankuai.configuration.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.PassportEndpoints;
import stubserver.StubServer;
import stubserver.YodaEndpoints;

/**
 * J25: the login screen opened the way the app opens it (an Intent for LoginActivity), signing in
 * against the stand-in sign-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Registered in setUp with username "conch" and password "secret123"; tests that need an
     * existing account sign in with it.
     */
    private static final String MOBILE = "13800000001";
    /**
     * Started fresh in every setUp and stopped in tearDown, so routes, state and recorded requests
     * never carry over from one test to the next.
     */
    private StubServer server;
    /**
     * Kept so tests can drive the screen's lifecycle, for example pausing it to deliver an
     * activity result and then resuming it.
     */
    private ActivityController<LoginActivity> login;
    private LoginActivity activity;

    /**
     * The order here matters: the hosts must be saved before the activity is built, and the
     * privacy dialog must be answered before any test touches the screen.
     */
    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Registers the account that MOBILE names on this test's server.
        PassportEndpoints.addUser(server, MOBILE, "conch", "secret123");
        Context context = RuntimeEnvironment.getApplication();
        // The app's host config settings for the passport servers.
        context.getSharedPreferences("evn-config", Context.MODE_PRIVATE).edit()
                .putString("passport_host", server.baseUrl()).putString("open_host", server.baseUrl()).commit();
        // setup() takes the activity through create, start and resume, with the intent the app
        // itself uses to open the screen.
        login = Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class)).setup();
        activity = login.get();
        // Runs the tasks the screen posted while starting, so the privacy dialog exists before
        // getLatestDialog reads it.
        idle();
        // The privacy policy is accepted first.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the acceptance take effect, so each test starts on the screen that follows the
        // dialog.
        idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The wrong password is tried first on the same fields, so the test shows that a refused
     * attempt leaves the screen usable for a second try.
     */
    @Test
    public void passwordLoginRefusesAWrongPasswordAndSignsInWithTheRightOne() {
        openAccountLogin();
        TextView account = activity.findViewById(R.id.edit_account);
        TextView password = activity.findViewById(R.id.edit_password);
        account.setText(MOBILE);
        password.setText("wrong-password");
        activity.findViewById(R.id.login_button).performClick();
        // Waiting for the progress fragment to go as well as for the request means the reply has
        // been handled before the asserts run, not merely sent.
        waitFor(() -> server.last("/api/account/loginv7") != null && !hasProgress());
        // The account typed into edit_account travels as the "login" parameter.
        assertEquals(MOBILE, server.last("/api/account/loginv7").param("login"));
        assertFalse(UserSession.isLoggedIn());
        // A refused password keeps the login screen open.
        assertFalse(activity.isFinishing());

        password.setText("secret123");
        activity.findViewById(R.id.login_button).performClick();
        waitFor(UserSession::isLoggedIn);
        assertEquals("conch", UserSession.getUsername());
        // A successful sign-in finishes the login screen.
        assertTrue(activity.isFinishing());
    }

    /**
     * Enters the mobile, lets the code screen open, then types a wrong code and the right code;
     * typing alone sends the request, with no button pressed.
     */
    @Test
    public void smsCodeLoginChecksTheCodeTheServerSent() {
        // The phone field sits inside InputMobileView, so it is looked up from that view.
        InputMobileView mobileInput = activity.findViewById(R.id.passport_index_inputmobile);
        ((TextView) mobileInput.findViewById(R.id.passport_mobile_phone)).setText(MOBILE);
        activity.findViewById(R.id.passport_mobile_next).performClick();
        // The code screen sends the code again as it opens; the code is read once that answer is in.
        waitFor(() -> server.last("/api/account/mobilelogincode") != null && !hasProgress());
        // Reads the code the server issued for MOBILE after the resend, which is the one it will
        // accept.
        String code = PassportEndpoints.lastCode(server, MOBILE);
        // The resend waits out its countdown; the voice code is offered below the code.
        waitFor(() -> !activity.findViewById(R.id.time).isClickable());
        assertEquals(activity.getString(R.string.passport_voice_tips), ((TextView) activity.findViewById(R.id.forget_password)).getText().toString());

        TextView codeInput = activity.findViewById(R.id.passport_verify_code);
        // Picks a code sure to differ from the real one: if the server sent "111111" this types
        // "222222", otherwise "111111".
        codeInput.setText(code.equals("111111") ? "222222" : "111111");
        waitFor(() -> server.last("/api/account/mobilelogin") != null && !hasProgress());
        assertFalse(UserSession.isLoggedIn());

        // The same field is reused; replacing its text with the right code sends a second request.
        codeInput.setText(code);
        waitFor(UserSession::isLoggedIn);
        assertEquals(MOBILE, UserSession.getUser().mobile);
        assertTrue(activity.isFinishing());
    }

    /**
     * Uses openVoiceCodeOffer, which marks MOBILE as unreachable by SMS before asking for a code.
     */
    @Test
    public void mobileThatSmsDoesNotReachSignsInWithAVoiceCode() {
        // The code screen offers the voice code at once.
        AlertDialog offer = openVoiceCodeOffer();
        assertEquals(activity.getString(R.string.passport_voice_tips), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // Accepting the offer asks the server for a voice code instead of an SMS.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.last("/api/account/mobilelogincode") != null && !hasProgress());
        // The code request carries voice=true, which is how the server tells the two kinds apart.
        assertEquals("true", server.last("/api/account/mobilelogincode").param("voice"));
        // In voice mode the voice code is not offered again.
        assertFalse(activity.findViewById(R.id.forget_password).isShown());
        ((TextView) activity.findViewById(R.id.passport_verify_code)).setText(PassportEndpoints.lastCode(server, MOBILE));
        waitFor(UserSession::isLoggedIn);
        assertTrue(activity.isFinishing());
    }

    /**
     * The server answers every code request with an error here, so no countdown runs and the
     * resend button becomes clickable at once.
     */
    @Test
    public void resendClearsTheCodeTypedSoFar() {
        server.route("/api/account/mobilelogincode", req -> req.json("{\"error\":{\"code\":101005,\"message\":\"发送失败\"}}"));
        ((TextView) activity.findViewById(R.id.passport_mobile_phone)).setText(MOBILE);
        activity.findViewById(R.id.passport_mobile_next).performClick();
        // Waits until the error reply has been handled and the resend button is clickable again.
        waitFor(() -> server.last("/api/account/mobilelogincode") != null && activity.findViewById(R.id.time).isClickable());
        TextView code = activity.findViewById(R.id.passport_verify_code);
        // Two digits stand for a half-typed code.
        code.setText("12");
        activity.findViewById(R.id.time).performClick();
        // Checked without waiting: the click clears the field at once, before any reply.
        assertEquals("", code.getText().toString());
    }

    /**
     * The route is replaced only after the offer is open, so the code screen itself opened
     * normally and only the voice code request fails.
     */
    @Test
    public void failedVoiceCodeRequestIsTold() {
        AlertDialog offer = openVoiceCodeOffer();
        // An empty 500 reply makes the voice code request fail.
        server.route("/api/account/mobilerequestcode", req -> req.reply(500, "text/plain", new byte[0]));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Any toast counts here; its text is not checked.
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertFalse(UserSession.isLoggedIn());
    }

    /**
     * The picked code must both show on the screen and travel with the code request.
     */
    @Test
    public void countryCodePickedOnTheLoginIsShownAndSent() {
        pickCountryCode(activity, "+886");
        // The pick finishes SelectCountryCodeActivity without delivering a result here, so pausing
        // and resuming the screen is what this test relies on to bring the new code on screen.
        login.pause().resume();
        assertEquals("+886", ((TextView) activity.findViewById(R.id.passport_country_code)).getText().toString());
        ((TextView) activity.findViewById(R.id.passport_mobile_phone)).setText("0912345678");
        activity.findViewById(R.id.passport_mobile_next).performClick();
        waitFor(() -> server.last("/api/account/mobilelogincode") != null && !hasProgress());
        // The code is sent without its plus sign: "+886" goes out as "886".
        assertEquals("886", server.last("/api/account/mobilelogincode").param("countrycode"));
        // The voice code is offered for +86 numbers only.
        assertFalse(activity.findViewById(R.id.forget_password).isShown());
    }

    /**
     * Builds the list screen from the intent the tap started, then recreates it.
     */
    @Test
    public void countryCodeListIsShownOnceAfterARecreate() {
        activity.findViewById(R.id.passport_country_code).performClick();
        // Robolectric does not launch started activities, so the intent the tap recorded is
        // replayed into a new controller.
        ActivityController<SelectCountryCodeActivity> select = Robolectric.buildActivity(SelectCountryCodeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        select.recreate();
        // One child shows that the recreated screen did not add a second copy of its content on
        // top of the restored one.
        assertEquals(1, ((ViewGroup) select.get().findViewById(R.id.activity_container)).getChildCount());
    }

    /**
     * NATIVE graphics draws real pixels, so the alpha read below reflects actual ink.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void countryCodeLettersAreDrawnAtTheRequestedSize() {
        activity.findViewById(R.id.passport_country_code).performClick();
        SelectCountryCodeActivity select = Robolectric.buildActivity(SelectCountryCodeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        View bar = select.findViewById(R.id.passport_ccc_quick_alphabetic_bar);
        // The bitmap matches the bar's laid-out size, which visible() gave it.
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // The first letter ("A") within its cell: its ink is as tall as a capital of 22sp.
        int top = -1;
        int bottom = -1;
        // Scans only the top eighth of the bar, taken as the first letter's cell, and keeps the
        // first and last rows holding any non-transparent pixel.
        for (int y = 0; y < bar.getHeight() / 8; y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                if (Color.alpha(drawn.getPixel(x, y)) > 0) {
                    top = top < 0 ? y : top;
                    bottom = y;
                }
            }
        }
        // Converts 22sp to pixels with the screen's density and font scale; at a scale of 1 that
        // is 22 px.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, select.getResources().getDisplayMetrics());
        // A capital's ink is shorter than the full text size, so half of it is the lower bound: at
        // 22 px the ink must span at least 11 rows. top >= 0 also fails the test when nothing was
        // drawn.
        assertTrue("letter ink " + (bottom - top + 1) + " px at " + size + " px", top >= 0 && bottom - top + 1 >= size / 2);
    }

    /**
     * Built with no intent, since this test checks only that recreating does not duplicate the
     * content.
     */
    @Test
    public void mergePageIsShownOnceAfterARecreate() {
        ActivityController<AccountMergeConfirmActivity> confirm = Robolectric.buildActivity(AccountMergeConfirmActivity.class).setup();
        confirm.recreate();
        assertEquals(1, ((ViewGroup) confirm.get().findViewById(R.id.activity_container)).getChildCount());
    }

    /** Taps the screen's country code and picks the given one in SelectCountryCodeActivity's list. */
    static void pickCountryCode(android.app.Activity activity, String code) {
        // Opens the picker the way a user would, then replays the started intent, as Robolectric
        // starts nothing itself.
        activity.findViewById(R.id.passport_country_code).performClick();
        SelectCountryCodeActivity select = Robolectric.buildActivity(SelectCountryCodeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = select.findViewById(R.id.passport_ccc_list_view);
        // Builds each row through the adapter instead of reading laid-out children, so rows that
        // would be off screen are checked too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Only rows tagged with a CountryAndCode are entries; other rows, such as letter
            // headings, are skipped. Every matching row is clicked, not just the first.
            if (row.getTag() instanceof CountryCodeCategory.CountryAndCode && code.equals(((CountryCodeCategory.CountryAndCode) row.getTag()).code)) {
                list.performItemClick(row, i, i);
            }
        }
        // Picking an entry finishes the picker; if no row matched the code, this assertion fails.
        assertTrue(select.isFinishing());
    }

    /**
     * A sign-in that the server marks as risky opens a verification page before the account is
     * signed in.
     */
    @Test
    public void riskySmsCodeLoginIsVerifiedBeforeItSignsIn() {
        // The passport host as the host config screen saves it; verification follows it.
        ConfigManager.getConfigManager(activity).getPassportConfig().saveCurrentEnv(server.baseUrl(), activity.getSharedPreferences("evn-config", Context.MODE_PRIVATE));
        // Stores "4" under the risk key in the server's state; this test expects that value to
        // route the sign-in through verification.
        server.state.put(PassportEndpoints.RISK_VERIFY, "4");
        InputMobileView mobileInput = activity.findViewById(R.id.passport_index_inputmobile);
        ((TextView) mobileInput.findViewById(R.id.passport_mobile_phone)).setText(MOBILE);
        activity.findViewById(R.id.passport_mobile_next).performClick();
        // The code screen sends the code again as it opens; the code is read once that answer is in.
        waitFor(() -> server.last("/api/account/mobilelogincode") != null && !hasProgress());
        ((TextView) activity.findViewById(R.id.passport_verify_code)).setText(PassportEndpoints.lastCode(server, MOBILE));
        // A one-element array, because the lambda below can only capture effectively final locals
        // but must hand back the intent.
        Intent[] verify = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity(); // after the SMS permission request
            // Started intents without a component, such as the SMS permission request, are
            // skipped, and a poll that finds nothing keeps what an earlier poll found.
            verify[0] = next != null && next.getComponent() != null ? next : verify[0];
            return verify[0] != null;
        });
        assertEquals(YodaConfirmActivity.class.getName(), verify[0].getComponent().getClassName());
        // The account is still signed out while verification is pending.
        assertFalse(UserSession.isLoggedIn());

        // The verification page is built from the exact intent the login screen started.
        Activity page = Robolectric.buildActivity(YodaConfirmActivity.class, verify[0]).setup().get();
        waitFor(() -> page.findViewById(R.id.yoda_sms_btn_send_sms) != null);
        page.findViewById(R.id.yoda_sms_btn_send_sms).performClick();
        // The requestCode the page sent with its page data request is the key under which the
        // server stores the code it sends.
        String requestCode = server.last("/v2/ext_api/page_data").param("requestCode");
        // The code arrives asynchronously, so the test waits until the server has recorded one for
        // this request.
        waitFor(() -> YodaEndpoints.request(server, requestCode).get("code") != null);
        ((TextView) page.findViewById(R.id.yoda_sms_editText_confirm_code)).setText(YodaEndpoints.request(server, requestCode).get("code"));
        page.findViewById(R.id.yoda_sms_btn_login_in).performClick();
        waitFor(UserSession::isLoggedIn);
        assertEquals(MOBILE, UserSession.getUser().mobile);
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentToTheMobile() {
        openAccountLogin();
        ((TextView) activity.findViewById(R.id.edit_account)).setText(MOBILE);
        // Starting from the account form keeps the typed account, which the retrieval screen takes
        // over.
        activity.findViewById(R.id.forget_password).performClick();
        idle();
        assertEquals(MOBILE, ((TextView) activity.findViewById(R.id.passport_retrieve_account)).getText().toString());
        activity.findViewById(R.id.passport_retrieve_next).performClick();
        // The code field appearing marks the retrieval flow's next step.
        waitFor(() -> activity.findViewById(R.id.passport_retrieve_code) != null);

        ((TextView) activity.findViewById(R.id.passport_retrieve_code)).setText(PassportEndpoints.lastCode(server, MOBILE));
        activity.findViewById(R.id.passport_retrieve_submit).performClick();
        // The confirm password field appearing marks the step that sets the new password.
        waitFor(() -> activity.findViewById(R.id.confirm_password) != null);
        ((TextView) activity.findViewById(R.id.password)).setText("newsecret9");
        ((TextView) activity.findViewById(R.id.confirm_password)).setText("newsecret9");
        activity.findViewById(R.id.passport_retrieve_submit).performClick();
        // Checked on the server: the new password is what it now accepts for MOBILE.
        waitFor(() -> PassportEndpoints.passwordMatches(server, MOBILE, "newsecret9"));
        // The flow returns to the account form once the password is set.
        waitFor(() -> activity.findViewById(R.id.edit_password) != null);
    }

    @Test
    public void signUpCreatesTheAccountOfAVerifiedMobile() {
        // A number not registered in setUp, so signing up creates a new account.
        String mobile = "13800000009";
        // clickMenuItem returns whether the screen handled the menu item, so false fails the test.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_signup));
        idle();
        ((TextView) activity.findViewById(R.id.mobile)).setText(mobile);
        // Agrees to the terms before the code is asked for.
        activity.findViewById(R.id.term).performClick();
        activity.findViewById(R.id.get_verify_code).performClick();
        // The code screen sends the code again as it opens; its countdown starts with that answer.
        waitFor(() -> activity.findViewById(R.id.resend_code) != null && !activity.findViewById(R.id.resend_code).isClickable());

        ((TextView) activity.findViewById(R.id.code)).setText(PassportEndpoints.lastCode(server, mobile));
        activity.findViewById(R.id.submit).performClick();
        waitFor(() -> activity.findViewById(R.id.confirm_password) != null);
        // The password step tells the rule it asks for.
        TextView tips = activity.findViewById(R.id.signup_tips);
        // The tip must be shown and hold exactly the password length rule.
        assertTrue(tips.isShown() && tips.getText().toString().equals(activity.getString(R.string.passport_signup_tips_password_length_improper)));
        ((TextView) activity.findViewById(R.id.password)).setText("signup123");
        ((TextView) activity.findViewById(R.id.confirm_password)).setText("signup123");
        activity.findViewById(R.id.submit).performClick();
        waitFor(UserSession::isLoggedIn);
        assertEquals(mobile, UserSession.getUser().mobile);
        // The server stored the chosen password for the new account.
        assertTrue(PassportEndpoints.passwordMatches(server, mobile, "signup123"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Signs in with an account another is joined to; the merge dialog must be answered before
     * UserSession is signed in.
     */
    @Test
    public void joinedAccountIsMergedBeforeTheSignInEnds() {
        DialogFragment merge = signInWithJoinedAccount();
        // The merge dialog is open and the sign-in has not ended.
        assertFalse(UserSession.isLoggedIn());

        assertEquals(activity.getString(R.string.passport_am_account_update),
                ((TextView) merge.getDialog().findViewById(R.id.passport_am_update_button)).getText().toString());
        // Frames follow the clock from here: the dialog's point animations repeat until its request
        // ends, and immediate frames could keep the looper busy with them.
        org.robolectric.shadows.ShadowChoreographer.setPostFrameCallbackDelay(16);
        merge.getDialog().findViewById(R.id.passport_am_update_button).performClick();
        waitFor(UserSession::isLoggedIn);
        // After the merge the server no longer has a username for the joined account.
        assertNull(PassportEndpoints.username(server, "13800000007"));
        assertTrue(activity.isFinishing());
    }

    /** Signs in with the password of an account that another account is joined to; answers the merge dialog it opens. */
    private DialogFragment signInWithJoinedAccount() {
        // Creates the second account and joins it to MOBILE's, which makes the password sign-in
        // open the merge dialog.
        PassportEndpoints.addUser(server, "13800000007", "conch-old", "old12345");
        PassportEndpoints.joinAccount(server, MOBILE, "13800000007");
        openAccountLogin();
        ((TextView) activity.findViewById(R.id.edit_account)).setText(MOBILE);
        ((TextView) activity.findViewById(R.id.edit_password)).setText("secret123");
        activity.findViewById(R.id.login_button).performClick();
        // The merge dialog is a fragment found by its tag once the sign-in reply is handled.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("accountmergefragment") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("accountmergefragment");
    }

    /**
     * The merge request fails, so the dialog must show a failure and the sign-in must stay
     * incomplete.
     */
    @Test
    public void failedMergeOffersARetryAndDoesNotSignIn() {
        // An empty 500 reply makes the merge request fail.
        server.route("/api/account/unionuser", req -> req.reply(500, "text/plain", new byte[0]));
        android.app.Dialog merge = signInWithJoinedAccount().getDialog();
        // Frames follow the clock here too, for the same reason as in the test above.
        org.robolectric.shadows.ShadowChoreographer.setPostFrameCallbackDelay(16);
        merge.findViewById(R.id.passport_am_update_button).performClick();
        TextView result = merge.findViewById(R.id.passport_am_result);
        // Waits for any result text, then lets two more seconds of looper time pass so the text
        // can settle on its final value.
        waitFor(() -> result.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // startsWith leaves room for text that follows the failure message.
        assertTrue(result.getText().toString().startsWith(activity.getString(R.string.passport_am_update_failed)));
        assertFalse(UserSession.isLoggedIn());
    }

    /**
     * The server asks for the merge to be confirmed on a web page at /account/union instead of
     * merging at once.
     */
    @Test
    public void mergeConfirmedOnTheServicePageOpensThatPageAndSignsIn() {
        PassportEndpoints.mergeOnPage(server, MOBILE, server.baseUrl() + "/account/union");
        DialogFragment merge = signInWithJoinedAccount();
        org.robolectric.shadows.ShadowChoreographer.setPostFrameCallbackDelay(16);
        merge.getDialog().findViewById(R.id.passport_am_update_button).performClick();
        // The page is started for a result, which the login screen later receives.
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Resolved through the package manager, so the check holds whether or not the intent names
        // its class.
        assertEquals(AccountMergeConfirmActivity.class.getName(), activity.getPackageManager().resolveActivity(page, 0).activityInfo.name);

        AccountMergeConfirmActivity confirm = Robolectric.buildActivity(AccountMergeConfirmActivity.class, new Intent(page)).setup().get();
        WebView web = confirm.findViewById(R.id.webview);
        // The loaded URL must be the page URL, then "?token=", then one or more word characters;
        // Pattern.quote keeps the URL's own dots and slashes literal.
        assertTrue(shadowOf(web).getLastLoadedUrl().matches(java.util.regex.Pattern.quote(server.baseUrl() + "/account/union?token=") + "\\w+"));
        // The page reports the confirmed merge; the sign-in goes on.
        shadowOf(web).getWebViewClient().onPageStarted(web, "imeituan://www.meituan.com?accountVerifiedSucceed", null);
        assertTrue(confirm.isFinishing());
        // The result arrives while the screen is paused and is handled as it resumes.
        login.pause();
        shadowOf(activity).receiveResult(page, shadowOf(confirm).getResultCode(), null);
        login.resume();
        waitFor(UserSession::isLoggedIn);
        assertTrue(activity.isFinishing());
    }

    /**
     * Another app of the family holds a signed-in account; its prompt signs in with that account's
     * token.
     */
    @Test
    public void accountOfAnotherAppOfTheFamilySignsInFromItsPrompt() throws Exception {
        // A second LoginActivity, built after the family app is installed, so the prompt shows on
        // it.
        LoginActivity login = openLoginWithFamilyAccount();
        View prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // One entry in the prompt for the single family app installed.
        assertEquals(1, ((ViewGroup) prompt.findViewById(R.id.passport_sso_layout)).getChildCount());
        prompt.findViewById(R.id.passport_sso_login).performClick();
        waitFor(UserSession::isLoggedIn);
        assertEquals("conch", UserSession.getUsername());
        assertTrue(login.isFinishing());
    }

    /**
     * The route is replaced after the prompt is shown, so only the sign-in with the token fails.
     */
    @Test
    public void failedSignInWithTheAccountOfAnotherAppIsTold() throws Exception {
        openLoginWithFamilyAccount();
        server.route("/api/account/ssologin", req -> req.reply(500, "text/plain", new byte[0]));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.passport_sso_login).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        // An empty 500 reply is shown as the input-output error message.
        assertEquals(activity.getString(R.string.passport_tips_io_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
    }

    /** Another app of the family holds a signed-in account; a new login screen shows its prompt. */
    private LoginActivity openLoginWithFamilyAccount() throws Exception {
        // Holds a token the server issued for MOBILE, which the family app's service hands out.
        SSOInfo other = new SSOInfo();
        other.token = PassportEndpoints.issueToken(server, MOBILE);
        ComponentName service = new ComponentName("com.example.family", "com.example.family.SsoService");
        PackageInfo family = new PackageInfo();
        family.packageName = service.getPackageName();
        family.applicationInfo = new ApplicationInfo();
        family.applicationInfo.packageName = service.getPackageName();
        shadowOf(activity.getPackageManager()).installPackage(family);
        // Gives the family package a blank 40 by 40 icon, since the package has none of its own.
        shadowOf(activity.getPackageManager()).setApplicationIcon(family.packageName, new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(service);
        // The action lets a query for the SSO service action find this service.
        shadowOf(activity.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.meituan.android.intent.action.remotessoservice"));
        // Binding to the service returns this stub, whose getSSOInfo always returns the token
        // above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service, new IRemoteSSOService.Stub() {
            @Override
            public SSOInfo getSSOInfo() {
                return other;
            }
        });
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(activity, LoginActivity.class)).setup().get();
        // The prompt is a popup window, found through the application's shadow.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return login;
    }

    /** A mobile that SMS does not reach asks for a code; returns the voice code offer that the code screen shows. */
    private AlertDialog openVoiceCodeOffer() {
        // Marks MOBILE as unreachable by SMS before the code is asked for.
        PassportEndpoints.smsUnavailable(server, MOBILE);
        ((TextView) activity.findViewById(R.id.passport_mobile_phone)).setText(MOBILE);
        activity.findViewById(R.id.passport_mobile_next).performClick();
        // The code field appearing means the code screen is open and its offer is the latest
        // dialog.
        waitFor(() -> activity.findViewById(R.id.passport_verify_code) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Other login, then the account and password item. */
    private void openAccountLogin() {
        // Opens the other-login sheet, then taps the item tagged "meituan" inside it.
        activity.findViewById(R.id.passport_index_other).performClick();
        idle();
        DialogFragment other = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("com.meituan.passport.mtui.OtherLoginFragment");
        // clickTag searches the sheet's whole view tree, so the item is found wherever it sits.
        clickTag(other.getView(), "meituan");
        idle();
    }

    /**
     * The progress fragment is present while a request is in flight.
     */
    private boolean hasProgress() {
        return activity.getSupportFragmentManager().findFragmentByTag("passport_progress") != null;
    }

    /**
     * Walks the tree depth first and clicks every view whose tag equals the given one, without
     * stopping at the first; the tag must not be null.
     */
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
        // A ten-second wall-clock deadline for the whole wait.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails with "timed out" once the deadline has passed and the condition still does not
            // hold.
            assertFalse("timed out", System.currentTimeMillis() > end);
            // Advances the main looper's clock by 100 ms and runs whatever falls due, so
            // countdowns and posted delays move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // A short real sleep gives the background threads time to send their requests and
                // post replies.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure.
                throw new AssertionError(e);
            }
        }
        // Drains tasks queued by the step that made the condition true.
        idle();
    }

    private static void idle() {
        // Runs every main looper task due now without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
