/*
 * Drives the second step of rebinding an account's phone: it sends an SMS code to the new number
 * carried in the fragment arguments, runs a resend countdown and submits the typed code. Control
 * enters at onViewCreated, which checks the arguments, builds the SMS-check parameters and calls
 * startCountdown. resendCode then either asks the lazily built sender for a request code, whose
 * callback requestVerifyCode runs the account check, or runs that check directly. A successful
 * check starts one-second ticks in the shared handler, which also receives error and reset
 * messages. When VerificationFrameView reports a full code, submitVerification, verifyYodaTicket
 * and onRebindSuccess chain requests that end in saving the masked number and new token.
 */
package com.meituan.passport.addifun.security.rebindphone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.AccountManager;
import com.meituan.passport.BindPhoneServiceHolder;
import com.meituan.passport.action.AddressRequest;
import com.meituan.passport.action.LoginType;
import com.meituan.passport.addifun.R;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.pojo.BaseResult;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.YodaCodeInfo;
import com.meituan.passport.pojo.form.LoginRequest;
import com.meituan.passport.pojo.form.SmsCodeRequest;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.passport.proxy.Validator;
import com.meituan.passport.sms.SmsObserver;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.util.PassportUtils;
import com.meituan.passport.view.VerificationFrameView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * This class permits to switch phone number.
 */
public class CheckNewMobileFragment extends Fragment implements VerificationFrameView.VerifyListener {
    /**
     * Static hook read by every PatchProxy.isSupport check in this class; while it declines a
     * call, the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Failure handler shared by the SMS sender and the account-check requests; it points at
     * showSendFailure.
     */
    private Validator requestListener;
    /**
     * Receives the request code produced by the SMS sender and hands it to requestVerifyCode.
     */
    private ResultCallback<String> resultCallback;
    /**
     * True between onPause and onResume; the handler then skips view updates, but countdown ticks
     * keep counting.
     */
    private boolean paused;
    /**
     * Main-thread handler that owns the timing: message 8 is a countdown tick, 291 carries an
     * error text in obj, and 6 stops the countdown and re-enables sending. It is also passed to
     * the SmsObserver in onCreate.
     */
    private Handler handler;
    private TextView phoneNumberView;
    private TextView countdownView;
    private VerificationFrameView verificationView;
    /**
     * Code identifying the current SMS request; empty or null means none has been obtained yet, so
     * resendCode must first run sendSms.
     */
    private String requestCode;
    /**
     * New-number form taken from the arguments; the handler reads its mobile number on every
     * message, so it must be set before any message arrives.
     */
    private LoginRequest phoneInfo;
    /**
     * Seconds still to show on the resend label, counting from 59 down to 0.
     */
    private int countdown;
    /**
     * Built on the first sendSms call and reused for every later send.
     */
    private AddressRequest<LoginRequest, String> smsSender;
    /**
     * Defaults to 86 and is replaced by the argument's country code when one is given; it must
     * hold only decimal digits, because formatPhoneWithCode parses it as an int.
     */
    private String countryCode;
    private SmsObserver permissionHelper;
    /**
     * Parameters for the account-check request, built once in onViewCreated.
     */
    private SmsCodeRequest verifyParams;
    /**
     * Result of the READ_SMS permission check in onCreate; when false, onViewCreated raises the
     * keyboard for manual entry.
     */
    private boolean permissionGranted;
    public CheckNewMobileFragment() {
        // The hook check at the top of each method returns the hook's result when it accepts the
        // call, and otherwise falls through to the normal body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3f931ccd3e6a20b0ff46c548a964f2a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3f931ccd3e6a20b0ff46c548a964f2a", new Class[0], Void.TYPE);
            return;
        }
        this.paused = false;
        // Starting at 59 gives ticks that show 59 down to 0 before the label turns back into a
        // resend link.
        this.countdown = 59;
        this.countryCode = "86";
        this.permissionGranted = false;
        this.handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "e601b02097645e22ac4840a409692edd", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "e601b02097645e22ac4840a409692edd", new Class[]{Message.class}, Void.TYPE);
                    return;
                }
                super.handleMessage(message);
                // Read for each message, so an invalid number makes messages 6 and 291 do nothing.
                String mobile = CheckNewMobileFragment.this.phoneInfo.mobile.get().number;
                switch (message.what) {
                    // Message 6 stops the tick chain by removing pending 8 messages and turns the
                    // label into a clickable resend link; countdown itself is left as is, and
                    // onSmsCodeSent resets it.
                    case 6:
                        if (!CheckNewMobileFragment.this.paused && PassportUtils.isValidMobile(mobile)) {
                            removeMessages(8);
                            CheckNewMobileFragment.this.countdownView.setText(CheckNewMobileFragment.this.getString(R.string.passport_retrieve_verify_code));
                            CheckNewMobileFragment.this.countdownView.setTextColor(PassportUtils.getThemeColor(CheckNewMobileFragment.this.getContext(), android.R.attr.textColorLink));
                            CheckNewMobileFragment.this.countdownView.setClickable(true);
                            return;
                        }
                        return;
                    case 8:
                        // Trace: at countdown 59 the label shows 59, countdown drops to 58, and
                        // the next tick is posted 1000 ms later; after the tick that shows 0 the
                        // value is -1 and the reset branch runs.
                        if (CheckNewMobileFragment.this.countdown >= 0) {
                            // The decrement and re-post below still run when paused or detached,
                            // so the timer keeps real time even while nothing is drawn.
                            if (!CheckNewMobileFragment.this.paused && CheckNewMobileFragment.this.isAdded()) {
                                CheckNewMobileFragment.this.countdownView.setText(CheckNewMobileFragment.this.getString(R.string.passport_retry_delay_certain_seconds, Integer.valueOf(CheckNewMobileFragment.this.countdown)));
                                CheckNewMobileFragment.this.countdownView.setTextColor(ContextCompat.getColor(CheckNewMobileFragment.this.getContext(), R.color.passport_black3));
                                CheckNewMobileFragment.this.countdownView.setClickable(false);
                            }
                            CheckNewMobileFragment.this.countdown--;
                            sendEmptyMessageDelayed(8, 1000L);
                            return;
                        }
                        // Reset so the next chain starts at 59, then let the user ask for another
                        // code.
                        CheckNewMobileFragment.this.countdown = 59;
                        CheckNewMobileFragment.this.countdownView.setClickable(true);
                        CheckNewMobileFragment.this.countdownView.setText(CheckNewMobileFragment.this.getString(R.string.passport_retrieve_again));
                        CheckNewMobileFragment.this.countdownView.setTextColor(PassportUtils.getThemeColor(CheckNewMobileFragment.this.getContext(), android.R.attr.textColorLink));
                        return;
                    case 291:
                        // Errors arriving while paused or with an invalid number are dropped.
                        if (CheckNewMobileFragment.this.paused || !PassportUtils.isValidMobile(mobile)) {
                            return;
                        }
                        CheckNewMobileFragment.this.verificationView.setError(message.obj.toString());
                        // Removing any pending 6 first means a burst of errors schedules only one
                        // reset, 1000 ms after the latest error.
                        removeMessages(6);
                        sendEmptyMessageDelayed(6, 1000L);
                        return;
                    default:
                        return;
                }
            }
        };
        // Method references bind both callbacks to this fragment so that sendSms can hand them to
        // the sender.
        this.resultCallback = this::requestVerifyCode;
        this.requestListener = this::showSendFailure;
    }

    /**
     * Builds the display string as a plus sign, the country code, a space, then the number as
     * formatted by the bind-phone service's formatter for that numeric code, e.g. "+86 " followed
     * by the formatted number.
     */
    private String formatPhoneWithCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6db8977e66e0e0fbb8d787f1d0989030", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6db8977e66e0e0fbb8d787f1d0989030", new Class[0], String.class);
        }
        return "+" + this.countryCode + " " + BindPhoneServiceHolder.getService().getPhoneFormatter(Integer.parseInt(this.countryCode)).format(this.phoneInfo.mobile.get().number);
    }

    /**
     * Read lazily through the supplier given to verifyParams.loginInfo, so account checks always
     * send the latest requestCode.
     */
    private String getRequestCode() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ffa072ca45fcf8bc01b5672891cad94", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ffa072ca45fcf8bc01b5672891cad94", new Class[0], String.class) : this.requestCode;
    }

    /**
     * Runs after the rebind request succeeds; it does nothing when detached or when result is
     * null.
     */
    private void onRebindSuccess(Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "d10e19ee90a38762dc6d2f147605b713", 4611686018427387904L, new Class[]{Result.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "d10e19ee90a38762dc6d2f147605b713", new Class[]{Result.class}, Void.TYPE);
        } else if (isAdded() && result != null) {
            PassportUtils.hideKeyboard(getActivity(), null);
            this.verificationView.setError(null);
            User user = AccountManager.getInstance(getActivity()).getUser();
            String mobile = this.phoneInfo.mobile.get().number;
            // Stores a masked number in which characters 3 to 6 become four stars, e.g.
            // 13812345678 becomes 138****5678.
            user.mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
            // The new token replaces the stored one before the user is saved; the hosting
            // activity, if it is a RebindPhoneActivity, then shows the success step with the full
            // number.
            user.token = result.getToken();
            AccountManager.getInstance(getActivity()).saveUser(user);
            if (getActivity() instanceof RebindPhoneActivity) {
                ((RebindPhoneActivity) getActivity()).showCheckSuccess(mobile);
            }
        }
    }

    /**
     * Success of the account check: shows the sent-to text, cancels any running tick chain, resets
     * to 59 and posts the first tick one second later.
     */
    private void onSmsCodeSent(BaseResult baseResult) {
        if (PatchProxy.isSupport(new Object[]{baseResult}, this, changeQuickRedirect, false, "ee5d389997342455217439a7697ec8de", 4611686018427387904L, new Class[]{BaseResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseResult}, this, changeQuickRedirect, false, "ee5d389997342455217439a7697ec8de", new Class[]{BaseResult.class}, Void.TYPE);
        } else if (isAdded()) {
            this.phoneNumberView.setText(getString(R.string.passport_rebind_code_has_send, formatPhoneWithCode()));
            // Removing pending ticks first keeps two chains from decrementing countdown at once
            // when codes are sent in quick succession.
            this.handler.removeMessages(8);
            this.countdown = 59;
            this.handler.sendEmptyMessageDelayed(8, 1000L);
        }
    }

    /**
     * Passed to SmsObserver.checkPermission as the way to ask for READ_SMS; the answer comes back
     * through onRequestPermissionsResult with the same request code i.
     */
    void requestSmsPermission(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "4374ec2c1cb8182bfad51d9d0c57c98a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "4374ec2c1cb8182bfad51d9d0c57c98a", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            requestPermissions(new String[]{"android.permission.READ_SMS"}, i);
        }
    }

    /**
     * Callback for the SMS sender: stores the new request code, which getRequestCode exposes to
     * verifyParams, then runs the account check that sends the SMS.
     */
    void requestVerifyCode(String requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "6ef55ce4ed52d7f1eeae2e4adf29c68f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "6ef55ce4ed52d7f1eeae2e4adf29c68f", new Class[]{String.class}, Void.TYPE);
        } else if (isAdded()) {
            this.requestCode = requestCode;
            PassportRequests.requestAccountCheck(this::onSmsCodeSent, this.requestListener, this, this.verifyParams);
        }
    }

    /**
     * Without a request code, the full send path runs and the account check follows from its
     * callback; with one, only the account check is repeated.
     */
    private void resendCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08e67061cc390fb6e066ffd951445c18", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08e67061cc390fb6e066ffd951445c18", new Class[0], Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(this.requestCode)) {
            sendSms();
        } else {
            PassportRequests.requestAccountCheck(this::onSmsCodeSent, this.requestListener, this, this.verifyParams);
        }
        // The label text is set at once; the countdown ticks or showSendFailure replace it when
        // the request finishes.
        this.countdownView.setText(getString(R.string.passport_retrieve_verify_code));
    }

    /**
     * Builds the sender of type TYPE_RP_CHECK_NEW_MOBILE once, wiring the fragment, the code
     * callback, the failure handler and phoneInfo, then runs it; each call, including each tap on
     * the label, executes that same instance.
     */
    private void sendSms() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05e8dc5cd7d6c65aa6ff1225ac61a1e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05e8dc5cd7d6c65aa6ff1225ac61a1e8", new Class[0], Void.TYPE);
            return;
        }
        if (this.smsSender == null) {
            this.smsSender = BindPhoneServiceHolder.getService().createRequest(LoginType.TYPE_RP_CHECK_NEW_MOBILE);
            this.smsSender.setFragment(this);
            this.smsSender.setCallback(this.resultCallback);
            this.smsSender.setValidator(this.requestListener);
            this.smsSender.setParams(this.phoneInfo);
        }
        this.smsSender.execute();
    }

    /**
     * Failure handler for the sender and the account checks: swaps the hint for a send-failed text
     * and makes the label a clickable retry link. It returns true in every case, including when
     * detached.
     */
    boolean showSendFailure(PassportException passportException, boolean canValidate) {
        if (PatchProxy.isSupport(new Object[]{passportException, new Byte(canValidate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a36094a088aa86d47a1df18018a8cd7a", 4611686018427387904L, new Class[]{PassportException.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{passportException, new Byte(canValidate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a36094a088aa86d47a1df18018a8cd7a", new Class[]{PassportException.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (isAdded()) {
            this.phoneNumberView.setText(getString(R.string.passport_sms_send_failue));
            this.countdownView.setText(getString(R.string.passport_retrieve_again));
            this.countdownView.setTextColor(PassportUtils.getThemeColor(getContext(), android.R.attr.textColorLink));
            this.countdownView.setClickable(true);
            return true;
        }
        return true;
    }

    /**
     * Called once from onViewCreated; the sent-to text is shown before any request runs and is
     * shown again by onSmsCodeSent.
     */
    private void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f209f1bd127a2782977058393f6e8416", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f209f1bd127a2782977058393f6e8416", new Class[0], Void.TYPE);
            return;
        }
        this.phoneNumberView.setText(getString(R.string.passport_rebind_code_has_send, formatPhoneWithCode()));
        resendCode();
    }

    /**
     * Sends the number, country code, current request code and the code typed into
     * verificationView; the result goes to verifyYodaTicket.
     */
    private void submitVerification() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c3cfe891bb985fc9fca6b24cf104c3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c3cfe891bb985fc9fca6b24cf104c3a", new Class[0], Void.TYPE);
        } else {
            PassportRequests.requestYodaCode(this::verifyYodaTicket, this, this.phoneInfo.mobile.get().number, this.countryCode, this.requestCode, this.verificationView.getCode());
        }
    }

    /**
     * Second step of submission: the code in baseResult.data and the "ticket" field carried by
     * phoneInfo are sent with the number and request code to rebind the phone; success goes to
     * onRebindSuccess.
     */
    private void verifyYodaTicket(BaseResult<YodaCodeInfo> baseResult) {
        if (PatchProxy.isSupport(new Object[]{baseResult}, this, changeQuickRedirect, false, "2c6bfe3f556d0f3aad3c4fcb4757b1c5", 4611686018427387904L, new Class[]{BaseResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseResult}, this, changeQuickRedirect, false, "2c6bfe3f556d0f3aad3c4fcb4757b1c5", new Class[]{BaseResult.class}, Void.TYPE);
        } else {
            PassportRequests.requestRebindMobile(this::onRebindSuccess, this, this.phoneInfo.mobile.get().number, this.requestCode, baseResult.data.code, (String) this.phoneInfo.getField("ticket").get());
        }
    }

    /**
     * Called by VerificationFrameView once code input is complete.
     */
    @Override
    public void onVerifyComplete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f8ec335a7b00ef6272b695a2bd14bd4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f8ec335a7b00ef6272b695a2bd14bd4", new Class[0], Void.TYPE);
        } else {
            submitVerification();
        }
    }

    /**
     * The SmsObserver gets the shared handler, and checkPermission's result is kept for
     * onViewCreated, which runs later.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "0f8dfa9fb7eb9bbbf1595a7561ed9c2d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "0f8dfa9fb7eb9bbbf1595a7561ed9c2d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        this.permissionHelper = new SmsObserver(getActivity(), this.handler);
        PassportUtils.hideKeyboard(getActivity(), null);
        this.permissionGranted = this.permissionHelper.checkPermission(this::requestSmsPermission);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "5dbe81031cb1093177a6cf7b7b420a2c", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "5dbe81031cb1093177a6cf7b7b420a2c", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : layoutInflater.inflate(R.layout.passport_fragment_check_new_mobile, viewGroup, false);
    }

    /**
     * Clears all three message types so no delayed tick or reset touches views after destruction,
     * then unregisters the SMS observer.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6b7385ef370ed2d5b9a06b82b411f93", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6b7385ef370ed2d5b9a06b82b411f93", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (this.handler != null) {
            this.handler.removeMessages(291);
            this.handler.removeMessages(6);
            this.handler.removeMessages(8);
        }
        if (this.permissionHelper != null) {
            this.permissionHelper.unregisterObserver();
        }
    }

    /**
     * Only sets the flag; pending messages stay queued and keep firing.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50874fc1fca9617ef680bbd01f1f68fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50874fc1fca9617ef680bbd01f1f68fe", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        this.paused = true;
    }

    /**
     * Forwards the permission result to the SmsObserver, then refreshes the code view.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), strArr, iArr}, this, changeQuickRedirect, false, "18cf2a222cfaddf45d717db1db0eb258", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), strArr, iArr}, this, changeQuickRedirect, false, "18cf2a222cfaddf45d717db1db0eb258", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (this.permissionHelper != null) {
            this.permissionHelper.onPermissionResult(i, strArr, iArr);
        }
        this.verificationView.refresh();
    }

    /**
     * Clearing the flag lets later handler messages draw again; nothing is redrawn at once, so the
     * label catches up on the next tick.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0dd2900551dae1aff04c2f56c972c793", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0dd2900551dae1aff04c2f56c972c793", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        this.paused = false;
    }

    /**
     * Hides the soft keyboard whenever the fragment stops.
     */
    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56103026fbd5add31fed91fe289ed135", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56103026fbd5add31fed91fe289ed135", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        PassportUtils.hideKeyboard(getActivity(), null);
    }

    /**
     * Click handler for the countdown label; it always goes through sendSms, even when a request
     * code already exists.
     */
    public void onSendClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9f78a39eee6de774e2305db4709a0638", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9f78a39eee6de774e2305db4709a0638", new Class[]{View.class}, Void.TYPE);
        } else {
            sendSms();
        }
    }

    /**
     * Order matters: views and arguments are read first, the activity is finished when no usable
     * number was passed, and startCountdown runs last because it needs countryCode, phoneInfo and
     * verifyParams.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "fce5c6ccc47422678cd99ba7db22f4fa", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "fce5c6ccc47422678cd99ba7db22f4fa", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // The host is cast to AppCompatActivity; the action bar is styled only when one exists.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.passport_change_mobile);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
        }
        this.phoneNumberView = (TextView) view.findViewById(R.id.phone_number);
        this.countdownView = (TextView) view.findViewById(R.id.time);
        this.verificationView = (VerificationFrameView) view.findViewById(R.id.verify_layout);
        this.verificationView.setVerifyListener(this);
        Bundle arguments = getArguments();
        // Missing arguments give an empty code and a missing key gives null; resendCode treats
        // both as no code yet.
        this.requestCode = arguments != null ? arguments.getString("requestCode2") : "";
        if (arguments != null && arguments.containsKey("phone_number")) {
            this.phoneInfo = (LoginRequest) getArguments().getParcelable("phone_number");
        }
        // Without a non-empty number there is nothing to verify, so the host activity is closed
        // and setup stops.
        if (this.phoneInfo == null || this.phoneInfo.mobile == null || this.phoneInfo.mobile.get() == null || TextUtils.isEmpty(this.phoneInfo.mobile.get().number)) {
            getActivity().finish();
            return;
        }
        if (!TextUtils.isEmpty(this.phoneInfo.mobile.get().countryCode)) {
            this.countryCode = this.phoneInfo.mobile.get().countryCode;
        }
        this.phoneInfo.addParam("confirm", null);
        this.countdownView.setOnClickListener(this::onSendClick);
        if (!this.permissionGranted) {
            this.verificationView.showKeyboard();
        }
        this.verifyParams = new SmsCodeRequest();
        this.verifyParams.number = AccountInfo.wrap(this.phoneInfo.mobile.get().number);
        this.verifyParams.countryCode = AccountInfo.wrap(this.countryCode);
        // A supplier rather than a value, so the check picks up a requestCode set later by
        // requestVerifyCode.
        this.verifyParams.loginInfo = AccountInfo.wrap(this::getRequestCode);
        this.verifyParams.verifyFlag = AccountInfo.wrap(false);
        this.verifyParams.scene = 1;
        startCountdown();
    }
}
