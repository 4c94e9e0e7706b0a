/*
 * Drives the signed-in user's account screens with Robolectric against a local StubServer: rename,
 * password change, phone rebinding, logout, address list and editor, phone binding and the SSO
 * service. setUp registers a user on the server, writes both hosts straight into the evn-config
 * preferences and saves that user with a server-issued token, so every screen's requests are made
 * as this user. Tests act through views, wait with waitFor while requests finish on other threads,
 * and then check both the screen and the server's records. submitCaptcha and captchas share
 * captchasAnswered to tell a newly drawn captcha from one already answered.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.passport.addifun.information.ModifyUserNameActivity;
import com.meituan.passport.bind.BindErrorHandler;
import com.meituan.passport.addifun.information.address.AddressEditActivity;
import com.meituan.passport.addifun.information.address.AddressListActivity;
import com.meituan.passport.addifun.security.ModifyPasswordActivity;
import com.meituan.passport.addifun.security.rebindphone.RebindPhoneActivity;
import com.meituan.passport.pojo.User;
import com.meituan.passport.sso.IRemoteSSOService;
import com.meituan.passport.sso.RemoteSSOService;
import com.meituan.passport.sso.SSOInfo;
import com.meituan.passport.view.VerificationFrameView;
import com.sankuai.common.account.UserSession;
import com.sankuai.conch.main.mine.usercenter.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.PassportEndpoints;
import stubserver.PayBaseEndpoints;
import stubserver.StubServer;

/**
 * J26: the signed-in user's account screens against the stand-in sign-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Current mobile of the saved user; rebinding to this same number must not move the account.
     */
    private static final String MOBILE = "13800000002";
    private StubServer server;
    /**
     * Count of captcha requests the server had seen when submitCaptcha last answered; it starts at
     * 0 in each test's own instance.
     */
    private long captchasAnswered;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, stopped again in tearDown.
        server = StubServer.start();
        // Registers the user with the name and password that the rename and password tests check
        // against.
        PassportEndpoints.addUser(server, MOBILE, "conch", "secret123");
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so both hosts are in place before any screen reads them.
        context.getSharedPreferences("evn-config", Context.MODE_PRIVATE).edit()
                .putString("passport_host", server.baseUrl()).putString("open_host", server.baseUrl()).commit();
        User user = new User();
        user.id = 1000;
        user.mobile = MOBILE;
        user.username = "conch";
        // The token comes from the server, so requests signed with it act on this user's records
        // there.
        user.token = PassportEndpoints.issueToken(server, MOBILE);
        AccountManager.getInstance(context).saveUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void modifyUserNameRenamesTheSignedInUser() {
        Context context = RuntimeEnvironment.getApplication();
        ModifyUserNameActivity activity = Robolectric.buildActivity(ModifyUserNameActivity.class,
                new Intent(context, ModifyUserNameActivity.class)).setup().get();
        TextView name = activity.findViewById(R.id.user_name);
        // The field starts with the saved username.
        assertEquals("conch", name.getText().toString());
        name.setText("ab");
        // A two-letter name leaves submit disabled.
        assertFalse(activity.findViewById(R.id.submit).isEnabled());

        name.setText("conch2026");
        activity.findViewById(R.id.submit).performClick();
        // Polls until the session has the new name, then checks that the server stored it too.
        waitFor(() -> "conch2026".equals(UserSession.getUsername()));
        assertEquals("conch2026", PassportEndpoints.username(server, MOBILE));
        // Renaming keeps the user signed in.
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void twoQuickSubmitsLeaveNoProgressBehind() throws Exception {
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyPasswordActivity.class)).setup().get();
        ((TextView) activity.findViewById(R.id.new_password)).setText("newsecret9");
        ((TextView) activity.findViewById(R.id.again_new_password)).setText("newsecret9");
        ((TextView) activity.findViewById(R.id.current_password)).setText("not-the-password");
        // The second tap comes before the first one's progress dialog is on the screen.
        activity.findViewById(R.id.submit).performClick();
        activity.findViewById(R.id.submit).performClick();
        // Requests go to a path that carries the current token, so counting that path counts this
        // screen's submits.
        String path = "/user/settings/" + UserSession.getToken();
        // Polls up to 100 times 20 ms, about 2 s, for both requests, without running the main
        // looper, so neither answer has been handled on the screen yet.
        for (int i = 0; i < 100 && settingsRequests(path) < 2; i++) {
            Thread.sleep(20);
        }
        // Both answers are in; the screen takes them and runs its dialog changes in one go.
        Thread.sleep(300);
        // Runs both answers' queued callbacks in one pass; the wait then checks that no progress
        // dialog is left over from either submit.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("passport_progress") == null);
    }

    @Test
    public void modifyPasswordNeedsTheCurrentPassword() {
        Context context = RuntimeEnvironment.getApplication();
        String token = UserSession.getToken();
        // Set under the starting token, so the end of the test can check that it survives the
        // token change.
        PayBaseEndpoints.setPayPassword(server, token, "135790");
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new Intent(context, ModifyPasswordActivity.class)).setup().get();
        TextView current = activity.findViewById(R.id.current_password);
        ((TextView) activity.findViewById(R.id.new_password)).setText("newsecret9");
        ((TextView) activity.findViewById(R.id.again_new_password)).setText("newsecret9");
        current.setText("not-the-password");
        activity.findViewById(R.id.submit).performClick();
        // Waits for the wrong current password to reach the server and for its progress dialog to
        // close.
        waitFor(() -> server.last("/user/settings/" + UserSession.getToken()) != null
                && activity.getSupportFragmentManager().findFragmentByTag("passport_progress") == null);
        // The server still holds the original password, and the screen stays open.
        assertTrue(PassportEndpoints.passwordMatches(server, MOBILE, "secret123"));
        assertFalse(activity.isFinishing());

        // A confirmation that differs is refused as well.
        current.setText("secret123");
        ((TextView) activity.findViewById(R.id.again_new_password)).setText("newsecret8");
        // Request count taken before the submit, so the wait below needs a request made after it.
        int sent = server.received.size();
        activity.findViewById(R.id.submit).performClick();
        waitFor(() -> server.received.size() > sent && activity.getSupportFragmentManager().findFragmentByTag("passport_progress") == null);
        assertTrue(PassportEndpoints.passwordMatches(server, MOBILE, "secret123"));
        assertFalse(activity.isFinishing());

        ((TextView) activity.findViewById(R.id.again_new_password)).setText("newsecret9");
        activity.findViewById(R.id.submit).performClick();
        // With the right current password and a matching confirmation the screen finishes.
        waitFor(activity::isFinishing);
        assertTrue(PassportEndpoints.passwordMatches(server, MOBILE, "newsecret9"));
        assertTrue(UserSession.isLoggedIn());
        // The new password's new token is the same user's: the pay password stays.
        assertTrue(!token.equals(UserSession.getToken()) && "135790".equals(PayBaseEndpoints.payPassword(server, UserSession.getToken())));
    }

    @Test
    public void rebindPhoneMovesTheAccountToTheNewMobile() {
        Context context = RuntimeEnvironment.getApplication();
        RebindPhoneActivity activity = Robolectric.buildActivity(RebindPhoneActivity.class,
                new Intent(context, RebindPhoneActivity.class)).setup().get();
        // The test waits until the rebind button is visible before tapping it.
        waitFor(() -> activity.findViewById(R.id.passport_check_to_rebind).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.passport_check_to_rebind).performClick();
        // The new mobile step is there once its next button can be found.
        waitFor(() -> activity.findViewById(R.id.passport_mobile_next) != null);
        ((TextView) activity.findViewById(R.id.passport_mobile_phone)).setText(MOBILE);
        // The account's own number: the server gets a sendnew request, but the screen does not go
        // on to the code step, whose phone_number view stays absent.
        activity.findViewById(R.id.passport_mobile_next).performClick();
        waitFor(() -> server.last("/user/v3/sendnew") != null);
        assertEquals(null, activity.findViewById(R.id.phone_number));

        ((TextView) activity.findViewById(R.id.passport_mobile_phone)).setText("13800000003");
        activity.findViewById(R.id.passport_mobile_next).performClick();
        // A new number moves to the code step, which shows the number with a +86 prefix.
        waitFor(() -> activity.findViewById(R.id.phone_number) != null
                && ((TextView) activity.findViewById(R.id.phone_number)).getText().toString().contains("+86"));
        VerificationFrameView code = activity.findViewById(R.id.verify_layout);
        // setCode alone sends the verify request, with no button tap; the code differs from the
        // sent one: 111111 if the server sent 000000, else 000000.
        code.setCode("000000".equals(PassportEndpoints.lastCode(server, "13800000003")) ? "111111" : "000000");
        waitFor(() -> server.last("/v2/ext_api/bindmobile/verify") != null);
        // A wrong code leaves the screen without the success view.
        assertEquals(null, activity.findViewById(R.id.passport_check_success_mobile));

        code.setCode(PassportEndpoints.lastCode(server, "13800000003"));
        waitFor(() -> activity.findViewById(R.id.passport_check_success_mobile) != null);
        // The server moved the username to the new number.
        assertEquals("conch", PassportEndpoints.username(server, "13800000003"));
        // The saved user now holds the new number in masked form, with the first three and last
        // four digits shown.
        assertEquals("138****0003", AccountManager.getInstance(context).getUser().mobile);
        // Its button says what it does and hands the new mobile back.
        TextView done = activity.findViewById(R.id.passport_check_success_back);
        assertEquals(activity.getString(R.string.passport_confirm), done.getText().toString());
        done.performClick();
        // The result hands back the full number, unmasked.
        assertEquals("13800000003", shadowOf(activity).getResultIntent().getStringExtra("phone"));
    }

    @Test
    public void newMobileTypedAfterTheStepIsRebuiltIsSent() {
        RebindPhoneActivity activity = Robolectric.buildActivity(RebindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RebindPhoneActivity.class)).setup().get();
        waitFor(() -> activity.findViewById(R.id.passport_check_to_rebind).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.passport_check_to_rebind).performClick();
        waitFor(() -> activity.findViewById(R.id.passport_mobile_next) != null);
        ((TextView) activity.findViewById(R.id.passport_mobile_phone)).setText(MOBILE);
        activity.findViewById(R.id.passport_mobile_next).performClick();
        waitFor(() -> server.last("/user/v3/sendnew") != null);
        // Kept so the next sendnew request can be told from this one by identity.
        StubServer.Request first = server.last("/user/v3/sendnew");
        // The step's view is built again, as when it comes back from the back stack.
        android.support.v4.app.Fragment step = activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        // commitNow detaches and reattaches synchronously, which destroys and rebuilds the step's
        // view, so the lookups below reach the new view.
        activity.getSupportFragmentManager().beginTransaction().detach(step).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(step).commitNow();
        ((TextView) activity.findViewById(R.id.passport_mobile_phone)).setText("13800000003");
        activity.findViewById(R.id.passport_mobile_next).performClick();
        // Compares by reference: waits for a request object other than the first one.
        waitFor(() -> server.last("/user/v3/sendnew") != first);
        // The number typed into the rebuilt view is the one sent.
        assertEquals("13800000003", server.last("/user/v3/sendnew").param("mobile"));
    }

    @Test
    public void countryCodePickedForTheNewMobileIsSent() {
        ActivityController<RebindPhoneActivity> rebind = Robolectric.buildActivity(RebindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RebindPhoneActivity.class)).setup();
        RebindPhoneActivity activity = rebind.get();
        waitFor(() -> activity.findViewById(R.id.passport_check_to_rebind).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.passport_check_to_rebind).performClick();
        waitFor(() -> activity.findViewById(R.id.passport_country_code) != null);
        LoginTest.pickCountryCode(activity, "+886");
        // Pausing and resuming the screen must not reset the picked code.
        rebind.pause().resume();
        assertEquals("+886", ((TextView) activity.findViewById(R.id.passport_country_code)).getText().toString());
        ((TextView) activity.findViewById(R.id.passport_mobile_phone)).setText("0912345678");
        activity.findViewById(R.id.passport_mobile_next).performClick();
        waitFor(() -> server.last("/user/v3/sendnew") != null);
        // The request carries the country code without its plus sign.
        assertEquals("886", server.last("/user/v3/sendnew").param("countrycode"));
    }

    @Test
    public void logoutFromTheSettingsSignsTheUserOut() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.exitCurrentPassport).performClick();
        // The dialog's root layout under android.R.id.content; its last child is taken as the
        // button bar.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) dialog.getChildAt(dialog.getChildCount() - 1);
        // The last button of that bar confirms the logout.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        // Both the session and AccountManager report signed out, and the settings screen closes.
        assertFalse(UserSession.isLoggedIn());
        assertFalse(AccountManager.getInstance(setting).isLogin());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void addressAddedInTheEditorShowsInTheList() {
        Context context = RuntimeEnvironment.getApplication();
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                new Intent(context, AddressListActivity.class)).setup().get();
        // The list loads addresses from the server at start; the wait makes sure that load has
        // answered.
        waitFor(() -> server.last("/user/address/v2/addresses") != null);
        assertEquals(list.getString(R.string.passport_add_address), ((TextView) list.findViewById(R.id.add_address)).getText().toString());
        list.findViewById(R.id.add_address).performClick();
        // Robolectric records the editor start without launching it; its intent is used to build
        // the editor and to route the result back.
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;

        // Built from a copy, so the intent kept for receiveResult stays as it was recorded.
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, new Intent(editIntent)).setup().get();
        // Add mode: the inputs and the region button say what goes in them, the label what the box sets.
        for (int id : new int[]{R.id.edit_address_name, R.id.edit_address_phone, R.id.edit_address_address, R.id.edit_address_zipcode, R.id.edit_address_district}) {
            assertTrue(((TextView) edit.findViewById(id)).getHint().length() > 0);
        }
        assertEquals("Set as default address", ((TextView) edit.findViewById(R.id.checked_text)).getText().toString());
        ((TextView) edit.findViewById(R.id.edit_address_name)).setText("王小明");
        ((TextView) edit.findViewById(R.id.edit_address_phone)).setText("13800000009");
        ((TextView) edit.findViewById(R.id.edit_address_address)).setText("望京街道10号院");
        ((TextView) edit.findViewById(R.id.edit_address_zipcode)).setText("100102");
        edit.findViewById(R.id.edit_address_district).performClick();
        // The region picker is a PopupWindow; the latest one shown by the app is the one just
        // opened.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Submitted with its wheels as they opened; the district field must then show the region
        // checked on the next line.
        picker.getContentView().findViewById(R.id.btn_address_picker_submit).performClick();
        assertEquals("北京 北京市 东城区", ((TextView) edit.findViewById(R.id.edit_address_district)).getText().toString());
        // The action bar's custom text view saves the address, after which the editor finishes.
        edit.getSupportActionBar().getCustomView().findViewById(R.id.text).performClick();
        waitFor(edit::isFinishing);

        // The result is delivered to the list by hand, since the two activities were built
        // separately and nothing passes it between them.
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        ListView rows = list.findViewById(R.id.address_listview);
        // One row: the address just added, shown as the default.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("北京 北京市 东城区 望京街道10号院", ((TextView) row.findViewById(R.id.address_list_address)).getText().toString());
        assertEquals(list.getString(R.string.passport_has_been_set_default_address), ((TextView) row.findViewById(R.id.address_list_default)).getText().toString());
        // The row's edit arrow and its select-mode tick have an image to show.
        assertTrue(((ImageView) row.findViewById(R.id.edit_list_arrow)).getDrawable() != null && ((ImageView) row.findViewById(R.id.address_list_default_icon)).getDrawable() != null);
        // Its dividers are thin lines, not blank text lines.
        assertTrue(row.findViewById(R.id.address_list_divider).getLayoutParams().height == 1 && row.findViewById(R.id.address_select_divider).getLayoutParams().height == 1);
        // The last request to the addresses path carries the picked region as its district
        // parameter.
        assertEquals("110101", server.last("/user/address/v2/addresses").param("district"));
    }

    @Test
    public void regionPickerReopensAtThePickedRegion() {
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressEditActivity.class)).setup().get();
        edit.findViewById(R.id.edit_address_district).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.NumberPicker province = picker.findViewById(R.id.address_province);
        // setValue does not call the value-change listener, so the test calls it itself with old
        // value 0 and new value 1.
        province.setValue(1);
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 1);
        picker.findViewById(R.id.btn_address_picker_submit).performClick();
        assertEquals("上海 上海市 黄浦区", ((TextView) edit.findViewById(R.id.edit_address_district)).getText().toString());
        // Opening the picker again must start at the second province, the one last picked.
        edit.findViewById(R.id.edit_address_district).performClick();
        province = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.address_province);
        assertEquals(1, province.getValue());
    }

    @Test
    public void addressPickerRecreatedStillAnswersOnBack() {
        // Built with an id extra, as the tests open the list for picking.
        ActivityController<AddressListActivity> picker = Robolectric.buildActivity(AddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class).putExtra("id", 1L)).setup();
        // Recreating destroys and rebuilds the activity; back must still set RESULT_OK on the new
        // instance.
        picker.recreate();
        picker.get().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
    }

    @Test
    public void addressPickerOpensTheAddressManager() {
        Context context = RuntimeEnvironment.getApplication();
        AddressListActivity picker = Robolectric.buildActivity(AddressListActivity.class,
                new Intent(context, AddressListActivity.class).putExtra("id", 1L)).setup().get();
        // The action bar's text button starts the address manager for a result.
        picker.getSupportActionBar().getCustomView().findViewById(R.id.text).performClick();
        Intent manager = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The recorded intent resolves to AddressListActivity itself.
        assertEquals(AddressListActivity.class.getName(), context.getPackageManager().resolveActivity(manager, 0).activityInfo.name);
    }

    @Test
    public void bindPhoneAsksForTheCaptchaAndTheCodeTheServerSent() {
        Context context = RuntimeEnvironment.getApplication();
        // Started through BindErrorHandler's action, limited to this package, with a bind ticket
        // the server issued for the user.
        Intent intent = new Intent(BindErrorHandler.ACTION_BIND_PHONE).setPackage(context.getPackageName())
                .putExtra("ticket", PassportEndpoints.issueBindTicket(server, "conch"));
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        // Its code button says what it does.
        assertEquals(activity.getString(R.string.passport_retrieve_code), ((TextView) activity.findViewById(R.id.getCode)).getText().toString());
        ((TextView) activity.findViewById(R.id.mobile)).setText("13800000005");
        // Asking for a code shows a captcha: first a wrong answer, then the one the server drew.
        activity.findViewById(R.id.getCode).performClick();
        submitCaptcha(activity, "0000");
        submitCaptcha(activity, null);
        // The wait ends once the server has a code for the new number.
        waitFor(() -> PassportEndpoints.lastCode(server, "13800000005") != null);

        TextView code = activity.findViewById(R.id.dynamicCode);
        // Types a code that differs from the sent one: 111111 if the server sent 000000, else
        // 000000.
        code.setText("000000".equals(PassportEndpoints.lastCode(server, "13800000005")) ? "111111" : "000000");
        activity.findViewById(R.id.login).performClick();
        // A wrong code reaches the server and leaves the screen open.
        waitFor(() -> server.last("/api/account/bindmobilelogin") != null);
        assertFalse(activity.isFinishing());
        code.setText(PassportEndpoints.lastCode(server, "13800000005"));
        activity.findViewById(R.id.login).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("conch", PassportEndpoints.username(server, "13800000005"));
        // The saved user gets the bound number.
        assertEquals("13800000005", AccountManager.getInstance(context).getUser().mobile);
    }

    @Test
    public void ssoServiceHandsTheAccountOnlyToAppsSignedLikeThisOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Gives the app's own package one signature; the family caller below is installed with the
        // same one, the other caller with a different one.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[]{new Signature("0a0b")};
        // The binder the service returns when bound with its action.
        IBinder service = Robolectric.setupService(RemoteSSOService.class).onBind(new Intent("com.meituan.android.intent.action.remotessoservice"));
        // Wrapping the service binder in a plain Binder makes asInterface return a proxy, so each
        // call is marshalled through Parcels and reaches the service's onTransact as a
        // cross-process call would.
        IRemoteSSOService sso = IRemoteSSOService.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        });
        // The caller with the same signature gets the account; a different signature gets null.
        assertEquals(MOBILE, askAs(sso, 20001, "com.example.family", "0a0b").mobile);
        assertNull(askAs(sso, 20002, "com.example.other", "0c0d"));
    }

    /** Asks the SSO service as another app, installed with the given signature. */
    private static SSOInfo askAs(IRemoteSSOService sso, int uid, String caller, String signature) throws RemoteException {
        PackageInfo app = new PackageInfo();
        app.packageName = caller;
        app.signatures = new Signature[]{new Signature(signature)};
        // Installs the caller's package with the given signature.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        // Maps the uid to that package, so a lookup by the calling uid finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(uid, caller);
        // The service sees this uid as the caller of the next binder call.
        ShadowBinder.setCallingUid(uid);
        return sso.getSSOInfo();
    }

    /** Types a captcha (null: the one the server drew) into the captcha dialog and confirms it. */
    /** Answers the next captcha the dialog shows (one not answered yet, counting the server's captcha requests). */
    private void submitCaptcha(BindPhoneActivity activity, String captcha) {
        // Waits for a captcha newer than the last one answered, its dialog present and its loading
        // indicator hidden.
        waitFor(() -> {
            DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("captcha");
            return captchas() > captchasAnswered && shown != null && shown.getDialog() != null
                    && shown.getDialog().findViewById(R.id.captcha_loading_progress).getVisibility() != View.VISIBLE;
        });
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("captcha")).getDialog();
        // The answer to the latest captcha, looked up by the uuid of the last appcaptcha request.
        String drawn = PassportEndpoints.captchaOf(server, server.last("/account/appcaptcha").param("uuid"));
        ((TextView) dialog.findViewById(R.id.captcha)).setText(captcha == null ? drawn : captcha);
        // Recorded before the click, so the next call waits for the captcha this click leads to.
        captchasAnswered = captchas();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private long settingsRequests(String path) {
        // The list is read under its own lock, as server threads may add to it meanwhile.
        synchronized (server.received) {
            return server.received.stream().filter(r -> r.path.equals(path)).count();
        }
    }

    /**
     * Number of captcha images the server has been asked for so far.
     */
    private long captchas() {
        synchronized (server.received) {
            return server.received.stream().filter(r -> r.path.equals("/account/appcaptcha")).count();
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        // Same poll as in YodaVerifyTest: up to 10 s of wall time, moving the main looper 100 ms
        // each round; it runs no extra idle once the condition holds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertFalse("timed out", System.currentTimeMillis() > end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
