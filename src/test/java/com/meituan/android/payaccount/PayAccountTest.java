/*
 * Drives the wallet balance and pay settings screens under Robolectric against a local stub
 * server, chaining screens by building each activity from the intent the previous one started.
 * setUp signs in a fresh user, gives them the pay password 135790 and one card ending 2222, and
 * each test then adjusts server state through the endpoint helpers before it acts. Polling helpers
 * idle the main looper until an asynchronous result appears, and text searches over the view tree
 * check what each screen shows. Where one activity waits for another's result, the test copies the
 * result code and intent across with receiveResult, in the order the real flow would deliver them.
 */
package com.meituan.android.payaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.payaccount.balance.BalanceActivity;
import com.meituan.android.payaccount.balance.DepositActivity;
import com.meituan.android.payaccount.balance.WithdrawActivity;
import com.meituan.android.payaccount.balance.WithdrawIdentityAuthActivity;
import com.meituan.android.payaccount.password.WalletConfirmPswActivity;
import com.meituan.android.payaccount.paymanager.activity.MeituanPayManagerActivity;
import com.meituan.android.payaccount.paymanager.activity.PayManagerListActivity;
import com.meituan.android.payaccount.paymanager.activity.SetNoPassPayActivity;
import com.meituan.android.payaccount.verifysms.VerifySMSActivity;
import com.meituan.android.paybase.fingerprint.OfflineVerifyFingerprintActivity;
import com.meituan.android.paycommon.lib.fingerprint.VerifyFingerprintActivity;
import com.meituan.android.paycommon.lib.paypassword.setpassword.SetPasswordActivity;
import com.sankuai.conch.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import com.sankuai.conch.TestApp;
import stubserver.AccountEndpoints;
import stubserver.PayBaseEndpoints;
import stubserver.PayEndpoints;
import stubserver.StubServer;

/**
 * J22 and J24 from links that MainActivity passes on: the balance, a deposit paid in the pay flow, a
 * card added from the deposit screen and a withdrawal confirmed by the pay password; the pay settings,
 * where no-password pay is turned on after the pay password and a missing pay password is set after
 * the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAccountTest {
    /**
     * A fresh server per test, stopped in tearDown, so server.last and server.received refer only
     * to requests from the current test.
     */
    private StubServer server;
    private Application app;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        TestApp.pointHostsAt(server, app);
        token = TestApp.signInNewUser(server, app, 1000, "13812345678", "li");
        // The pay password that every confirm step in these tests types; the test that needs no
        // password clears it first.
        PayBaseEndpoints.setPayPassword(server, token, "135790");
        PayEndpoints.cards(server, token).add("6222000011112222");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks once before sleeping, then polls up to 100 more times at 50 ms, idling the main
     * looper each round. It returns the first non-null value, or null after about 5 seconds, so
     * callers fail on their assertion rather than hang.
     */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T result = value.get();
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            result = value.get();
        }
        return result;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Adapts a condition to waitFor by mapping false to null, so polling goes on until the
        // condition holds; the Boolean result is dropped.
        waitFor(() -> done.getAsBoolean() ? Boolean.TRUE : null);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // A null text matches any view of the type, which is how the unlabeled switches are found.
        // Otherwise the view is cast to TextView, so a text search only works on TextView types.
        return TestApp.find(view, type, v -> text == null || ((TextView) v).getText().toString().contains(text));
    }

    private static boolean shows(Activity activity, String text) {
        // True when any TextView under the window contains the text as a substring.
        return find(activity.getWindow().getDecorView(), TextView.class, text) != null;
    }

    /** The link MainActivity starts for a link it does not handle itself, checked to resolve to the screen. */
    private Intent openLink(String link, Class<? extends Activity> screen) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Skips intents without link data. The one carrying the link is resolved through the
        // package manager to prove the link targets the screen, then pinned to that class so it
        // can be built.
        while (opened != null && opened.getData() == null) {
            opened = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(screen.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        return opened.setClass(app, screen);
    }

    @Test
    public void balanceWithdrawalTakesThePayPassword() throws Exception {
        // The server holds 100, so withdrawing 30 later should leave 70.00.
        AccountEndpoints.setBalance(server, token, "100");
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class, openLink("examplepay://wallet/balance", BalanceActivity.class)).setup().get();
        waitUntil(() -> shows(balance, "100.00"));
        // The menu's details and the questions line open the pages the server links.
        shadowOf(balance).clickMenuItem(R.id.balance_detail);
        // Each page is opened with its address in the url extra, built on the stub server's base
        // URL.
        assertEquals(server.baseUrl() + "/web/page?title=Balance+details", shadowOf(balance).getNextStartedActivity().getStringExtra("url"));
        balance.findViewById(R.id.balance_faq).performClick();
        assertEquals(server.baseUrl() + "/web/page?title=Questions+about+the+balance", shadowOf(balance).getNextStartedActivity().getStringExtra("url"));
        balance.findViewById(R.id.withdraw).performClick();
        Intent toWithdraw = waitFor(() -> shadowOf(balance).getNextStartedActivity());
        assertEquals(WithdrawActivity.class.getName(), toWithdraw.getComponent().getClassName());

        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, toWithdraw).setup().get();
        // The page's own texts, not its keys' words.
        assertTrue(shows(withdraw, "Amount to withdraw") && shows(withdraw, "Withdraw to"));
        ((EditText) withdraw.findViewById(R.id.input_content)).setText("30");
        // An amount within the 100 balance must enable the confirm button before it is clicked.
        assertTrue(withdraw.findViewById(R.id.confirm_btn).isEnabled());
        withdraw.findViewById(R.id.confirm_btn).performClick();
        Intent toAuth = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(WithdrawIdentityAuthActivity.class.getName(), toAuth.getComponent().getClassName());

        WithdrawIdentityAuthActivity auth = Robolectric.buildActivity(WithdrawIdentityAuthActivity.class, toAuth).setup().get();
        assertTrue(shows(auth, "Enter your pay password to withdraw"));
        EditText password = auth.findViewById(android.R.id.input);
        // Setting the text submits the password with no button press: the wrong one must bring the
        // error, and the right one reaches the server.
        password.setText("111111");
        waitUntil(() -> shows(auth, "Wrong pay password"));
        password.setText("135790");
        // The request is awaited by its payhash, so it matches only once the second, correct
        // password was sent. Its card must be the one seeded in setUp.
        waitUntil(() -> server.last("/balance/withdrawConfirm").param("payhash").equals("135790"));
        assertEquals("6222000011112222", server.last("/balance/withdrawConfirm").param("cardId"));

        // The password brings the SMS step: the code sent to the phone, checked before the balance moves.
        waitUntil(() -> auth.findViewById(com.meituan.android.pay.R.id.sms_code) != null);
        assertTrue(shows(auth, "13812345678"));
        EditText code = auth.findViewById(com.meituan.android.pay.R.id.sms_code);
        assertEquals("Verify", ((TextView) auth.findViewById(com.meituan.android.pay.R.id.verify_sms)).getText().toString());
        assertEquals("No code received?", ((TextView) auth.findViewById(com.meituan.android.pay.R.id.fail_receive_sms_text)).getText().toString());
        // The stub server hands back the code it issued for this withdrawal, looked up by the
        // withdrawNo that the confirm request carried.
        String sent = AccountEndpoints.withdrawCode(server, token, server.last("/balance/withdrawConfirm").param("withdrawNo"));
        // Picks a code that cannot equal the sent one: if the server sent 111111 the wrong code is
        // 222222, otherwise it is 111111.
        code.setText(sent.equals("111111") ? "222222" : "111111");
        auth.findViewById(com.meituan.android.pay.R.id.verify_sms).performClick();
        waitUntil(() -> shows(auth, "Wrong SMS code"));
        // The server's message is the SMS page's own error line, shown under the code.
        TextView tip = auth.findViewById(com.meituan.android.pay.R.id.error_tip);
        assertTrue(tip.isShown() && tip.getText().toString().equals("Wrong SMS code"));
        // compareTo makes 100 and 100.00 count as equal, so this checks that a wrong code moved no
        // money.
        assertEquals(0, new BigDecimal("100").compareTo(AccountEndpoints.balance(server, token)));
        code.setText(sent);
        auth.findViewById(com.meituan.android.pay.R.id.verify_sms).performClick();
        // The right code leaves the SMS step for the balance page, which shows the balance left.
        Intent toResult = waitFor(() -> shadowOf(auth).getNextStartedActivity());
        assertEquals(BalanceActivity.class.getName(), app.getPackageManager().resolveActivity(toResult, 0).activityInfo.name);
        // The result intent is resolved and pinned to BalanceActivity like a link, and the rebuilt
        // page must show 100 minus 30, which is 70.00.
        BalanceActivity after = Robolectric.buildActivity(BalanceActivity.class, toResult.setClass(app, BalanceActivity.class)).setup().get();
        waitUntil(() -> shows(after, "70.00"));
        assertTrue(shows(after, "70.00"));
        // Another user who signs in on the phone has a wallet of their own.
        TestApp.signInNewUser(server, app, 1001, "13912345678", "other");
        BalanceActivity other = Robolectric.buildActivity(BalanceActivity.class, openLink("examplepay://wallet/balance", BalanceActivity.class)).setup().get();
        waitUntil(() -> shows(other, "0.00"));
        // shows matches substrings and "70.00" contains "0.00", so the absence of 70.00 must be
        // checked as well.
        assertTrue(shows(other, "0.00") && !shows(other, "70.00"));
    }

    @Test
    public void depositPaidInThePayFlowRaisesTheBalance() throws Exception {
        // Starting at 100 and depositing 30 should end at 130.00. The second card is added so that
        // the deposit can be put on it.
        AccountEndpoints.setBalance(server, token, "100");
        PayEndpoints.cards(server, token).add("6222000033334444");
        PayEndpoints.setPaid(server, "deposit1");
        // The controller is kept so that a later intent can be delivered to this same
        // BalanceActivity through newIntent.
        ActivityController<BalanceActivity> screen = Robolectric.buildActivity(BalanceActivity.class,
                openLink("examplepay://wallet/balance", BalanceActivity.class)).setup();
        BalanceActivity balance = screen.get();
        waitUntil(() -> shows(balance, "100.00"));
        balance.findViewById(R.id.deposit).performClick();
        Intent toDeposit = waitFor(() -> shadowOf(balance).getNextStartedActivity());
        assertEquals(DepositActivity.class.getName(), toDeposit.getComponent().getClassName());

        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class, toDeposit).setup().get();
        // The user picks their other card in the card dialog; the deposit goes on it.
        waitUntil(() -> shows(deposit, "Card 2222"));
        // The card's limit is the prompt; a deposit has no "withdraw all".
        assertTrue(shows(deposit, "Up to ¥5000.00 with this card"));
        assertFalse(deposit.findViewById(R.id.withdraw_all).isShown());
        ((EditText) deposit.findViewById(R.id.input_content)).setText("6000");
        // 6000 is above the card's 5000.00 limit, so the over-limit tip must appear.
        assertTrue(shows(deposit, "More than the ¥5000.00 you can use with this card"));
        deposit.findViewById(R.id.select_result).performClick();
        // Idling lets the card dialog show before it is fetched as the latest dialog.
        ShadowLooper.idleMainLooper();
        // Position 1 picks the second card in the dialog's list, which the confirm request must
        // then carry as 6222000033334444.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(com.meituan.android.pay.R.id.mpay__select_bank_list)).performItemClick(1);
        ((EditText) deposit.findViewById(R.id.input_content)).setText("30");
        deposit.findViewById(R.id.confirm_btn).performClick();
        Intent toPay = waitFor(() -> shadowOf(deposit).getNextStartedActivity());
        assertEquals("6222000033334444", server.last("/balance/rechargeConfirm").param("cardId"));

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent(toPay)).setup().get();
        // The password input appears only after the pay flow has loaded, so it is polled for.
        waitUntil(() -> pay.findViewById(com.meituan.android.pay.R.id.mpay__password_input) != null);
        ((EditText) pay.findViewById(com.meituan.android.pay.R.id.mpay__password_input)).setText("135790");
        pay.findViewById(com.meituan.android.pay.R.id.mpay__password_submit).performClick();
        waitUntil(pay::isFinishing);
        // PayActivity's result is passed to the deposit screen by hand. The deposit screen then
        // starts an intent, which newIntent delivers to the kept balance screen, and that screen
        // refreshes to 130.00.
        shadowOf(deposit).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        screen.newIntent(shadowOf(deposit).getNextStartedActivity());
        waitUntil(() -> shows(balance, "130.00"));
        assertTrue(shows(balance, "130.00"));
    }

    @Test
    public void depositWithNoCardAddsOneThroughTheBindPage() throws Exception {
        // With no cards and a real name on file, the deposit page offers to add a card, and its
        // confirm button opens the bind flow in PayActivity.
        PayEndpoints.cards(server, token).clear();
        PayEndpoints.setRealName(server, token, "Li Lei");
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class, openLink("examplepay://wallet/balance", BalanceActivity.class)).setup().get();
        waitUntil(() -> balance.findViewById(R.id.deposit).isShown());
        balance.findViewById(R.id.deposit).performClick();
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class, waitFor(() -> shadowOf(balance).getNextStartedActivity())).setup().get();
        waitUntil(() -> shows(deposit, "Add a card"));
        deposit.findViewById(R.id.confirm_btn).performClick();
        Intent toBind = shadowOf(deposit).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), app.getPackageManager().resolveActivity(toBind, 0).activityInfo.name);

        PayActivity pay = TestApp.bindCard(toBind);
        shadowOf(deposit).receiveResult(toBind, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        waitUntil(() -> shows(deposit, "Card 1234"));
        assertTrue(shows(deposit, "Card 1234"));
        // The card list request made after binding must name the new card, here by id 1.
        assertEquals("1", server.last("/balance/rechargeBankcardList").param("cardId"));
    }

    @Test
    public void payPasswordSetAfterTheSmsCode() throws Exception {
        // Clearing the pay password makes the manager show its set-password row, which the test
        // waits to become visible.
        PayBaseEndpoints.setPayPassword(server, token, null);
        MeituanPayManagerActivity manager = Robolectric.buildActivity(MeituanPayManagerActivity.class,
                new Intent(app, MeituanPayManagerActivity.class)).setup().get();
        waitUntil(() -> manager.findViewById(R.id.set_passoword).getVisibility() == View.VISIBLE);
        manager.findViewById(R.id.set_passoword).performClick();
        Intent toSms = shadowOf(manager).getNextStartedActivity();
        assertEquals(VerifySMSActivity.class.getName(), toSms.getComponent().getClassName());

        VerifySMSActivity sms = Robolectric.buildActivity(VerifySMSActivity.class, toSms).setup().get();
        // The SMS page must show the phone number with its middle digits masked.
        assertTrue(shows(sms, "138****5678"));
        // The code is read from the stub server once it has been issued for this user.
        String code = waitFor(() -> AccountEndpoints.smsCode(server, token));
        // A code too short gets the format tip and is not sent.
        ((EditText) sms.findViewById(com.meituan.android.pay.R.id.sms_code)).setText("12");
        sms.findViewById(com.meituan.android.pay.R.id.verify_sms).performClick();
        // Two digits fail the length check on the page itself.
        assertTrue(shows(sms, "Please enter the full SMS code"));
        ((EditText) sms.findViewById(com.meituan.android.pay.R.id.sms_code)).setText(code);
        sms.findViewById(com.meituan.android.pay.R.id.verify_sms).performClick();
        Intent toSet = waitFor(() -> shadowOf(sms).getNextStartedActivity());
        assertEquals(SetPasswordActivity.class.getName(), toSet.getComponent().getClassName());
        // Exactly one verify request reached the server, which proves the two-digit code was never
        // sent.
        assertEquals(1, server.received.stream().filter(r -> r.path.equals("/api/mpm/verifysmscode")).count());

        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, toSet).setup().get();
        EditText input = set.findViewById(android.R.id.input);
        // The same six digits are set twice. The page finishes once it accepts them, and the
        // server must then hold them as the pay password.
        input.setText("246802");
        input.setText("246802");
        waitUntil(set::isFinishing);
        assertEquals("246802", PayBaseEndpoints.payPassword(server, token));
        // The set request must carry the SMS code that was verified earlier.
        assertEquals(code, server.last("/api/mpm/setpayhash").param("verifycode"));
    }

    @Test
    public void noPasswordPayTurnedOnAfterPassword() throws Exception {
        PayManagerListActivity list = Robolectric.buildActivity(PayManagerListActivity.class,
                openLink("examplepay://wallet/paymanagement", PayManagerListActivity.class)).setup().get();
        // The pay settings entry becomes visible asynchronously, so the test waits for it before
        // clicking.
        waitUntil(() -> list.findViewById(R.id.meituan_pay_config).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.meituan_pay_config).performClick();
        Intent toManager = shadowOf(list).getNextStartedActivity();
        assertEquals(MeituanPayManagerActivity.class.getName(), toManager.getComponent().getClassName());

        MeituanPayManagerActivity manager = Robolectric.buildActivity(MeituanPayManagerActivity.class, toManager).setup().get();
        // Waiting for the no-password state to read Off shows that the settings have loaded.
        waitUntil(() -> shows(manager, "Off"));
        // Each row says what it sets, the password rows included.
        assertTrue(shows(manager, "No-password pay") && shows(manager, "Change pay password") && shows(manager, "Forgot pay password"));
        manager.findViewById(R.id.pay_without_password).performClick();
        Intent toConfirm = waitFor(() -> shadowOf(manager).getNextStartedActivity());
        assertEquals(WalletConfirmPswActivity.class.getName(), toConfirm.getComponent().getClassName());

        WalletConfirmPswActivity confirm = Robolectric.buildActivity(WalletConfirmPswActivity.class, toConfirm).setup().get();
        ((EditText) confirm.findViewById(android.R.id.input)).setText("135790");
        Intent toSetting = waitFor(() -> shadowOf(confirm).getNextStartedActivity());
        assertNotNull(toSetting);
        // The confirm page must send the typed password as paypass to the verify endpoint before
        // it opens the setting page.
        assertEquals("135790", server.last("/api/wallet/set-nopass-verify").param("paypass"));

        SetNoPassPayActivity setting = Robolectric.buildActivity(SetNoPassPayActivity.class, toSetting).setup().get();
        // The switch has no label to search by, so the first CheckBox in its cell is clicked.
        find(setting.findViewById(R.id.no_psw_set_cell), CheckBox.class, null).performClick();
        assertEquals("Payments up to ¥200 need no password", ((TextView) setting.findViewById(R.id.desc_text)).getText().toString());
        // Leaving the page is what sends the change, so operateType 1 and the 200 quota are
        // checked only after the page finishes.
        setting.onBackPressed();
        waitUntil(setting::isFinishing);
        assertEquals("1", server.last("/api/wallet/setnopasspay").param("operateType"));
        assertEquals("200", AccountEndpoints.noPassQuota(server, token));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void fingerprintPayOpensAfterPasswordAndFingerprint() throws Exception {
        // The fingerprint manager shadow reports hardware and one enrolled fingerprint, after
        // which the test waits for the fingerprint row to show.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        MeituanPayManagerActivity manager = Robolectric.buildActivity(MeituanPayManagerActivity.class,
                new Intent(app, MeituanPayManagerActivity.class)).setup().get();
        waitUntil(() -> manager.findViewById(R.id.fingerprint_cell).getVisibility() == View.VISIBLE);
        find(manager.findViewById(R.id.fingerprint_cell), CheckBox.class, null).performClick();
        Intent toConfirm = waitFor(() -> shadowOf(manager).getNextStartedActivity());
        WalletConfirmPswActivity confirm = Robolectric.buildActivity(WalletConfirmPswActivity.class, toConfirm).setup().get();
        ((EditText) confirm.findViewById(android.R.id.input)).setText("135790");

        // The password brings the fingerprint check, whose success the confirm page sends on to the server.
        Intent toCheck = waitFor(() -> shadowOf(confirm).getNextStartedActivity());
        assertEquals(VerifyFingerprintActivity.class.getName(), toCheck.getComponent().getClassName());
        VerifyFingerprintActivity check = Robolectric.buildActivity(VerifyFingerprintActivity.class, toCheck).setup().get();
        Intent toSensor = shadowOf(check).getNextStartedActivity();
        OfflineVerifyFingerprintActivity sensorPage = Robolectric.buildActivity(OfflineVerifyFingerprintActivity.class, toSensor).setup().get();
        // The shadow reports a successful scan. Results then flow back by hand, from the sensor
        // page to the check page to the confirm page, in that order, because each step's result is
        // what the next one receives.
        sensor.authenticationSucceeds();
        shadowOf(check).receiveResult(toSensor, shadowOf(sensorPage).getResultCode(), shadowOf(sensorPage).getResultIntent());
        shadowOf(confirm).receiveResult(toCheck, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        waitUntil(confirm::isFinishing);
        // The confirm page must finish with result code 1, and the stub server must then record
        // touch pay as on.
        assertEquals(1, shadowOf(confirm).getResultCode());
        assertTrue(AccountEndpoints.touchPayOn(server, token));

        // The same switch turns it off again after its dialog.
        MeituanPayManagerActivity again = Robolectric.buildActivity(MeituanPayManagerActivity.class,
                new Intent(app, MeituanPayManagerActivity.class)).setup().get();
        CheckBox fingerprintSwitch = find(again.findViewById(R.id.fingerprint_cell), CheckBox.class, null);
        // A fresh manager reads the on state from the server, so the switch is polled until it is
        // checked before it is clicked off.
        waitUntil(fingerprintSwitch::isChecked);
        fingerprintSwitch.performClick();
        // Clicking the checked switch opens a dialog; its Turn off button sends the change, which
        // is then awaited on the server.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "Turn off").performClick();
        waitUntil(() -> !AccountEndpoints.touchPayOn(server, token));
        assertFalse(AccountEndpoints.touchPayOn(server, token));
    }
}
