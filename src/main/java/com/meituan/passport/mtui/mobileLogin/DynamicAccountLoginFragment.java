/*
 * Runs a phone login by one-time code: it sends a code by SMS or voice, shows a resend countdown,
 * and logs in once the code is entered. onCreate builds two requests from the bind-phone service,
 * a send-code request and a login request, and binds their parameter objects, this fragment and
 * the callbacks to them. onViewCreated then fills the login parameters from the arguments and
 * sends the first code. Send results come back to onResult or validate, which update the prompt
 * and the CountdownHelper. Completing the code field runs the login request. The voice flags
 * isVoiceConfirm and isVoiceCodeSent decide which mode each step uses.
 */
package com.meituan.passport.mtui.mobileLogin;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.BindPhoneServiceFactory;
import com.meituan.passport.BindPhoneServiceHolder;
import com.meituan.passport.PassportConfig;
import com.meituan.passport.action.AddressRequest;
import com.meituan.passport.action.LoginType;
import com.meituan.passport.callback.FragmentLoginCallback;
import com.meituan.passport.dialogs.VoiceConfirmDialogFragment;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.mtui.LoginNavigator;
import com.meituan.passport.mtui.R;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.form.DynamicLoginRequest;
import com.meituan.passport.pojo.form.SmsCodeRequest;
import com.meituan.passport.pojo.model.UserInfo;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.passport.proxy.Validator;
import com.meituan.passport.sms.SmsObserver;
import com.meituan.passport.util.CountdownHelper;
import com.meituan.passport.util.PassportUtils;
import com.meituan.passport.util.StatisticsReporter;
import com.meituan.passport.view.TextButton;
import com.meituan.passport.view.VerificationFrameView;
import com.meituan.robust.ChangeQuickRedirect;

public class DynamicAccountLoginFragment extends Fragment implements View.OnClickListener, Validator, ResultCallback<UserInfo>,
        CountdownHelper.CountdownListener, VerificationFrameView.VerifyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private VerificationFrameView verifyLayout;
    private SmsObserver smsObserver;
    private View dynamicLoginLayout;
    private TextView phoneNumberText;
    private TextButton retrieveButton;
    private CountdownHelper smsTracker;
    private String countryCode;
    private String phoneNumber;
    private String requestCode;
    private AddressRequest<SmsCodeRequest, UserInfo> sendSmsHandler;
    private AddressRequest<DynamicLoginRequest, User> dynamicLoginHandler;
    private SmsCodeRequest sendSmsParams;
    private DynamicLoginRequest dynamicLoginParams;
    /**
     * Voice mode. It starts from the "voice_confirm" argument and is set by switchToVoice. It is
     * never cleared in this class.
     */
    private boolean isVoiceConfirm = false;
    /**
     * Set by the voice fallback from the dialog and cleared before each tap on the retrieve
     * button, so a manual resend goes back to the SMS wording unless isVoiceConfirm is set.
     */
    private boolean isVoiceCodeSent = false;
    /**
     * Holds whatever smsObserver.checkPermission returns in onCreate. When true, the keyboard is
     * not shown on view creation.
     */
    private boolean isIdentifyConfirmRequired = false;
    private LoginResultCallback loginCallback;

    /**
     * Defaults used when the arguments give no number or country. phoneNumber stays "" in that
     * case, and the CountdownHelper is keyed by that value.
     */
    public DynamicAccountLoginFragment() {
        phoneNumber = "";
        countryCode = "86";
    }

    /**
     * Opens account login with the mobile held in the send-code parameters, then reports the
     * click.
     */
    void onAccountClick(View view) {
        LoginNavigator.navigateToAccountLogin(sendSmsParams.mobile);
        StatisticsReporter.reportClick(this, "b_zsigliur", "c_sxzxv1xd");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_dynamiclogin, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatisticsReporter.reportView(this, "b_wr7n4p84", "c_sxzxv1xd");
        phoneNumberText = (TextView) view.findViewById(R.id.phone_number);
        retrieveButton = (TextButton) view.findViewById(R.id.time);
        TextView userPasswordLogin = (TextView) view.findViewById(R.id.user_password_login);
        TextView forgetPassword = (TextView) view.findViewById(R.id.forget_password);
        dynamicLoginLayout = view.findViewById(R.id.passport_dynamiclogin_linearlayout);
        verifyLayout = (VerificationFrameView) view.findViewById(R.id.verify_layout);
        Bundle bundle = getArguments();
        // A bundle without "requestCode" gives null here, not "". Only a missing bundle gives "".
        requestCode = bundle != null? bundle.getString("requestCode") : "";
        isVoiceConfirm = bundle != null && bundle.getBoolean("voice_confirm", false);
        if (!PassportConfig.isPasswordLoginEnabled()) {
          userPasswordLogin.setVisibility(View.GONE);
        }
        // An empty country-code argument is ignored, so "86" stays in place.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("phone_country_code"))) {
            countryCode = getArguments().getString("phone_country_code", "86");
        }
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("phone_number"))) {
            phoneNumber = getArguments().getString("phone_number");
            int resource = getArguments().getInt("action");
            // The login request is filled only when a phone number is passed. Request code and
            // voice mode are given as method references, so later changes to requestCode and the
            // voice flags show through when the request reads them.
            dynamicLoginParams.mobile = AccountInfo.of(phoneNumber);
            dynamicLoginParams.countryCode = AccountInfo.of(countryCode);
            dynamicLoginParams.requestCode = AccountInfo.of(this::getRequestCode);
            dynamicLoginParams.voiceMode = AccountInfo.of(this::isVoiceOrSent);
            dynamicLoginParams.action = resource;
            dynamicLoginParams.setSmsRequest(sendSmsParams);
            // Runs before smsTracker is created. In SMS mode it already sends the first code
            // through resetRetrieveButton.
            updateVoiceOrSmsPrompt();
        }
        smsTracker = new CountdownHelper(phoneNumber, this);
        // Outside country code 86 the layout that leads to voice codes is hidden, so only SMS is
        // offered.
        if (!TextUtils.equals(countryCode, "86")) {
            dynamicLoginLayout.setVisibility(View.GONE);
        }
        // Before each resend, the old code is cleared and the voice-sent flag is dropped. The
        // resend then runs through sendSmsHandler, which is set as the click action just below.
        retrieveButton.setBeforeClickActionListener(v -> {
            clearVerifyCode(v);
            resetVoiceCodeSent(v);
        });
        retrieveButton.setClickAction(sendSmsHandler);
        verifyLayout.setVerifyListener(this);
        dynamicLoginParams.paramAction = AccountInfo.of(verifyLayout.getParamAction());
        userPasswordLogin.setOnClickListener(this::onAccountClick);
        // Taps on the forget-password view go to onClick, which offers the voice-code dialog.
        forgetPassword.setOnClickListener(this);
        if (!isIdentifyConfirmRequired) {
            verifyLayout.showKeyboard();
        }
        // Codes read from incoming SMS are passed straight to the verification field.
        smsObserver.setCodeListener(verifyLayout);
    }

    void resetVoiceCodeSent(View view) {
        isVoiceCodeSent = false;
    }

    /**
     * Confirm listener of the voice dialog opened by updateVoiceOrSmsPrompt. It stores the code
     * from the dialog and sends the code request again.
     */
    void setRequestCode(String code) {
        requestCode = code;
        resetRetrieveButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        PassportUtils.hideKeyboard(getActivity(), null);
        smsObserver = new SmsObserver(getActivity(), new Handler());
        // The permission callback lets the observer ask for READ_SMS through this fragment. The
        // answer comes back in onRequestPermissionsResult.
        isIdentifyConfirmRequired = smsObserver.checkPermission(this::requestReadSmsPermission);
        sendSmsParams = new SmsCodeRequest();
        dynamicLoginParams = new DynamicLoginRequest();
        // Every login request carries needIdentifyConfirm = "true".
        dynamicLoginParams.addParam("needIdentifyConfirm", AccountInfo.of("true"));
        sendSmsHandler = BindPhoneServiceHolder.getService().createRequest(LoginType.TYPE_SEND_SMS_CODE);
        dynamicLoginHandler = BindPhoneServiceHolder.getService().createRequest(LoginType.TYPE_DYNAMIC_LOGIN);
        sendSmsHandler.setParams(sendSmsParams);
        sendSmsHandler.setFragment((Fragment) this);
        // Set before onViewCreated sends the first code, so its answer comes back here.
        sendSmsHandler.setCallback((ResultCallback)this);
        sendSmsHandler.setValidator((Validator)this);
        dynamicLoginHandler.setParams(dynamicLoginParams);
        dynamicLoginHandler.setFragment((Fragment) this);
        loginCallback = new LoginResultCallback(this);
        dynamicLoginHandler.setCallback(loginCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        PassportUtils.hideKeyboard(getActivity(), null);
    }

    /**
     * smsTracker is only created in onViewCreated, so it may be null here if no view was ever
     * made.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (smsTracker != null)
        {
          smsTracker.release();
        }
        if (smsObserver != null)
        {
            smsObserver.unregisterObserver();
        }
    }

    @Override
    public void onCountDownEnd()
    {
        // Countdown callbacks can arrive after the fragment is detached. getString and getContext
        // need it attached.
        if (isAdded())
        {
            retrieveButton.setClickable(true);
            retrieveButton.setText(getString(R.string.passport_retrieve_again));
            retrieveButton.setTextColor(PassportUtils.getThemeColor(getContext(), android.R.attr.textColorLink));
        }
    }

    @Override
    public void onCountDownTick(int seconds) {
        if (isAdded()) {
            retrieveButton.setText(getString(R.string.passport_retry_delay_certain_seconds, new Object[] { Integer.valueOf(seconds) }));
            retrieveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.passport_black3));
            retrieveButton.setClickable(false);
        }
    }

    /**
     * Static, so it holds no hidden reference to an outer instance. The fragment goes to the
     * superclass and comes back as the onLoginSuccess argument.
     */
    private static class LoginResultCallback extends FragmentLoginCallback {

        public LoginResultCallback(DynamicAccountLoginFragment fragment) {
            super(fragment);
        }

        @Override
        public void onLoginSuccess(User user, Fragment fragment) {
            // Marks the countdown as used up for the current mode before the default success
            // handling, but only while the fragment is still attached.
            if (fragment != null && fragment instanceof DynamicAccountLoginFragment && fragment.isAdded()) {
                ((DynamicAccountLoginFragment)fragment).smsTracker.markSuccess(((DynamicAccountLoginFragment)fragment).isVoiceConfirm ? "voice" : "sms");
            }
            super.onLoginSuccess(user, fragment);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.smsObserver != null) {
            smsObserver.onPermissionResult(requestCode, permissions, grantResults);
        }
        // Refreshes the code field whatever the permission result was.
        verifyLayout.refresh();
    }

    void requestReadSmsPermission(int requestCode) {
        requestPermissions(new String[]{Manifest.permission.READ_SMS}, requestCode);
    }

    @Override
    public void onVerifyComplete() {
        // Reads the code through the request's own accessor, which is getRequestCode, then runs
        // the login with dynamicLoginParams.
        requestCode = dynamicLoginParams.requestCode.get();
        dynamicLoginHandler.execute();
    }

    @Override
    public void onResult(UserInfo result) {
        if (isAdded()) {
            if (isVoiceConfirm || isVoiceCodeSent) {
                switchToVoice();
                phoneNumberText.setText(getString(R.string.passport_voice_code_has_send, getFormattedPhone()));
            } else {
                phoneNumberText.setText(getString(R.string.passport_sms_will_send_to_mobile) + getFormattedPhone());
            }
            dynamicLoginParams.setSmsResult(result);
            smsTracker.markSuccess(isVoiceConfirm ? "voice" : "sms");
            smsTracker.reset(isVoiceConfirm ? "voice" : "sms");
        }
    }

    @Override
    public boolean validate(PassportException exception, boolean aborted) {
        if (aborted) {
            return true;
        }
        if (!isAdded()) {
            return true;
        }
        // For this error code the countdown is restarted in the current mode. Only if start
        // returns false does it show the failure text and return false. Otherwise it falls through
        // to the general failure handling below.
        if (exception.code == 121038) {
            smsTracker.reset(isVoiceConfirm || isVoiceCodeSent ? "voice" : "sms");
            if (!smsTracker.start(isVoiceConfirm || isVoiceCodeSent ? "voice" : "sms")) {
                if (isVoiceConfirm || isVoiceCodeSent) {
                    switchToVoice();
                    phoneNumberText.setText(getString(R.string.passport_sms_send_failue));
                }
                return false;
            }
        }
        if (!isVoiceConfirm && !isVoiceCodeSent) {
            phoneNumberText.setText(getString(R.string.passport_sms_send_failue));
        } else {
            switchToVoice();
            phoneNumberText.setText(getString(R.string.passport_sms_send_failue));
        }
        // Makes the button usable again at once, as onCountDownEnd does.
        retrieveButton.setText(getString(R.string.passport_retrieve_again));
        retrieveButton.setClickable(true);
        retrieveButton.setTextColor(PassportUtils.getThemeColor(getContext(), android.R.attr.textColorLink));
        return true;
    }

    /**
     * Confirm listener of the dialog from onClick. isVoiceCodeSent is set first, so the resend
     * runs in voice mode and the countdown always starts as "voice".
     */
    private void onVoiceCodeFallback(String requestCode) {
        isVoiceCodeSent = true;
        this.requestCode = requestCode;
        sendSmsHandler.execute();
        smsTracker.start(isVoiceConfirm || isVoiceCodeSent ? "voice" : "sms");
        retrieveButton.setText(getString(R.string.passport_retrieve_verify_code));
    }

    private void switchToVoice() {
        isVoiceConfirm = true;
        // A voice code has 4 or 6 digits, based on the factory flag. The voice-entry layout is
        // hidden, since voice is now active.
        verifyLayout.setLength(BindPhoneServiceFactory.useFourDigitCode() ? 4 : 6);
        dynamicLoginLayout.setVisibility(View.GONE);
    }

    //resend verify_code
    private void resetRetrieveButton() {
        // Skipped when detached, because getString needs a context.
        if (isAdded()) {
            sendSmsHandler.execute();
            retrieveButton.setText(getString(R.string.passport_retrieve_verify_code));
        }
    }

    //转到语音模式
    @Override
    public void onClick(View v) {
        StatisticsReporter.reportClick(this, "b_1zyiv3pb", "c_sxzxv1xd");
        VoiceConfirmDialogFragment dialogFragment = new VoiceConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("mobile", phoneNumber);
        args.putString("content", getString(R.string.passport_voice_code_has_send1));
        args.putBoolean("forget_password", true);
        dialogFragment.setArguments(args);
        dialogFragment.setOnConfirmListener(this::onVoiceCodeFallback);
        dialogFragment.show(getFragmentManager(), "tips");
    }

    //delete original code
    void clearVerifyCode(View v) {
        requestCode = "";
        verifyLayout.setCode("");
    }

    /**
     * In voice mode nothing is sent here. The request goes out only when the user confirms the
     * dialog, through setRequestCode. In SMS mode it is sent right away.
     */
    private void updateVoiceOrSmsPrompt() {
        if (isVoiceConfirm) {
            phoneNumberText.setText(R.string.passport_voice_get_confirm_code);
            retrieveButton.setText(R.string.passport_retrieve_code);
            verifyLayout.setLength(BindPhoneServiceFactory.useFourDigitCode() ? 4 : 6);
            dynamicLoginLayout.setVisibility(View.GONE);
            VoiceConfirmDialogFragment dialogFragment = new VoiceConfirmDialogFragment();
            Bundle args = new Bundle();
            args.putString("mobile", phoneNumber);
            args.putString("content", getString(R.string.passport_voice_tips));
            dialogFragment.setArguments(args);
            dialogFragment.setOnConfirmListener(this::setRequestCode);
            dialogFragment.show(getFragmentManager(), "tips");
        } else {
            phoneNumberText.setText(getString(R.string.passport_sms_will_send_to_mobile) + getFormattedPhone());
            resetRetrieveButton();
        }
    }

    /**
     * For example, "86" becomes "+86 " followed by the number as the service's formatter for 86
     * lays it out. A country code that is not a number makes parseInt throw NumberFormatException.
     */
    private String getFormattedPhone() {
        int code = Integer.parseInt(countryCode);
        return ("+" + countryCode + " " + BindPhoneServiceHolder.getService().getPhoneFormatter(code).format(phoneNumber));
    }

    /**
     * Supplies the login request's voiceMode and is true if either voice flag is set.
     */
    Boolean isVoiceOrSent() {
        return (isVoiceConfirm || isVoiceCodeSent);
    }

    String getRequestCode() {
        return requestCode;
    }

}
