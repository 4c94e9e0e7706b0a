/*
 * Runs the voice verification-code screen. The user confirms a phone number, agrees in a dialog to
 * take a call, and requests a code through requestInfo; on success a 60 second countdown runs on
 * the send button. The entered code then goes to requestVerify, and each outcome is forwarded to
 * verifyCallback. If a send attempt fails with a request code, an SmsVerifier extra confirmation
 * runs first and then repeats the send. The serverPhone field and the countDownTimer field, both
 * shared across methods, decide when the send and verify buttons are enabled.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.ExtraConfirmCallback;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.monitor.EventLogger.InputStep;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callback.FinishCallback;
import com.meituan.android.yoda.callback.ProgressCallback;
import com.meituan.android.yoda.callback.ResultCallback;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.config.AppConfig;
import com.meituan.android.yoda.data.ResultDispatcher;
import com.meituan.android.yoda.request.SmsVerifier;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.RetryTimer;
import com.meituan.android.yoda.util.VerifyLogger;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.android.yoda.widget.loading.RoundRectDrawableBuilder;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.android.yoda.widget.view.BaseView;

import java.util.HashMap;

/**
 * 语音验证码。
 */
public class VoiceFragment extends BaseFragment {

    /**
     * Shows the phone number. When serverPhone is empty, its text is sent as the "mobile" argument
     * and must pass YodaUtils.isValidPhone before send or verify is enabled.
     */
    private BaseEditText phoneEditText;
    private BaseView clearPhoneView;
    private BaseButton sendCodeButton;
    private BaseEditText codeEditText;
    private BaseView clearCodeView;
    private BaseButton verifyButton;
    /**
     * Built lazily on the first showVoiceTipDialog call and reused after that;
     * invokeDismissAndSendCode and invokeDismissDialog dereference it, so they need that first
     * call to have happened.
     */
    private AlertDialog dialog;
    /**
     * Non-null and not finished while a countdown runs; the phone watcher checks this so typing
     * cannot re-enable send mid-countdown. resetSendState and releaseListeners set it back to
     * null.
     */
    private RetryTimer countDownTimer;
    private View tipAfterSend;
    /**
     * Taken from the verify data's "mobile" entry. When non-empty, the phone watcher skips its
     * send-button logic, updateVerifyButton ignores phone validity, and requestVoiceCode sends no
     * mobile argument.
     */
    private String serverPhone;

    /**
     * One listener is shared by the clear-phone, send, clear-code and verify views; handleClick
     * tells them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleClick(v);
        }
    };

    /**
     * 初始化UI相关
     */
    public static void invokeSetSendButtonText(VoiceFragment fragment, String text) {
        fragment.sendCodeButton.setText(text);
    }

    public static void invokeDismissAndSendCode(VoiceFragment fragment, View view) {
        fragment.dialog.dismiss();
        fragment.requestVoiceCode();
    }

    public static void invokeFocusPhoneInput(VoiceFragment fragment) {
        fragment.focusPhoneInput();
    }

    public static void invokeDismissDialog(VoiceFragment fragment, View view) {
        fragment.dialog.dismiss();
    }

    public static void invokeHandleClick(VoiceFragment fragment, View view) {
        fragment.handleClick(view);
    }

    public static void invokeResetSendState(VoiceFragment fragment) {
        fragment.resetSendState();
    }

    /**
     * Must run before parseArguments. The code watcher dereferences clearCodeView, which is
     * assigned further down, so this only works because no code text change happens before that
     * assignment.
     */
    private void initViews(View view) {

        // A 12-size round-rect drawable in the theme color, bounded to 8x15 dp, is placed to the
        // right of the country label.
        Drawable left = new RoundRectDrawableBuilder().setSize(12).setDefaultStyle().setStrokeWidth(1.5f)
                .build(AppConfig.getInstance().getThemeColor());
        left.setBounds(0, 0, (int) YodaUtils.dpToPx(8), (int) YodaUtils.dpToPx(15));
        TextView china = (TextView) view.findViewById(R.id.textView_china);
        china.setCompoundDrawables(null, null, left, null);
        china.setCompoundDrawablePadding((int) YodaUtils.dpToPx(2));

        tipAfterSend = view.findViewById(R.id.yoda_voice_tip_after_send);

        clearPhoneView = (BaseView) view.findViewById(R.id.yoda_voice_clear_phone);
        registerReportView((InputStep) clearPhoneView, "");
        phoneEditText = (BaseEditText) view.findViewById(R.id.yoda_voice_editText_phone);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a user-typed number drives the clear icon and send button. Example: a valid
                // number typed while the countdown runs leaves send disabled until resetSendState
                // runs; an invalid or empty number always disables send.
                if (TextUtils.isEmpty(serverPhone)) {
                    // 没有服务端手机号，清除图标的显示/隐藏
                    if (phoneEditText.getText().length() > 0) {
                        if (clearPhoneView.getVisibility() == View.GONE) {
                            clearPhoneView.setVisibility(View.VISIBLE);
                        }
                        if (YodaUtils.isValidPhone(phoneEditText.getText().toString())) {
                            if (countDownTimer == null || countDownTimer.isFinished()) {
                                setSendButtonEnabled(true);
                            }
                        } else {
                            if (sendCodeButton.isEnabled()) {
                                setSendButtonEnabled(false);
                            }
                        }
                    } else {
                        clearPhoneView.setVisibility(View.GONE);
                        if (sendCodeButton.isEnabled()) {
                            setSendButtonEnabled(false);
                        }
                    }
                }
                // Runs on every phone edit, including when serverPhone is set, so the verify
                // button tracks both fields.
                updateVerifyButton();
            }
        });
        sendCodeButton = (BaseButton) view.findViewById(R.id.yoda_voice_btn_send_code);

        codeEditText = (BaseEditText) view.findViewById(R.id.yoda_voice_editText_code);
        codeEditText.setCursorVisible(true);
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown exactly when the code field has text.
                if (!TextUtils.isEmpty(s.toString())) {
                    clearCodeView.setVisibility(View.VISIBLE);
                } else {
                    clearCodeView.setVisibility(View.GONE);
                }
                updateVerifyButton();
            }
        });
        clearCodeView = (BaseView) view.findViewById(R.id.yoda_voice_clear_confirm_code);
        registerReportView((InputStep) clearCodeView, "");
        verifyButton = (BaseButton) view.findViewById(R.id.yoda_voice_btn_verify);
        registerReportView((InputStep) verifyButton, "verify");

        clearPhoneView.setOnClickListener(clickListener);
        sendCodeButton.setOnClickListener(clickListener);
        verifyButton.setOnClickListener(clickListener);
        clearCodeView.setOnClickListener(clickListener);
    }

    /**
     * 解析参数
     */
    private void parseArguments() {
        // Needs arguments and mVerifyData.result.data to be present. serverPhone is assigned
        // before setText below, so the phone watcher fired by that setText skips its branch and
        // only updates the verify button.
        mRequestCode = getArguments().getString("request_code");
        serverPhone = (String) mVerifyData.result.data.get("mobile");
        VerifyLogger.log(TAG, "parseArguments,mRequestCode:" + mRequestCode + ",mServerPhoneStr:" + serverPhone + ",mAction:" + mAction);

        // With a server phone, send is usable at once. Without one, send stays off until the
        // watcher sees a valid number, and the phone field gets focus and the keyboard after a 300
        // ms delay.
        if (!TextUtils.isEmpty(serverPhone)) {
            phoneEditText.setText(serverPhone);
            setSendButtonEnabled(true);
        } else {
            updateVerifyButton();
            setSendButtonEnabled(false);
            phoneEditText.setEnabled(true);
            phoneEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    focusPhoneInput();
                }
            }, 300);
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // 开始倒计时不可点击，同时button的text替换成倒计时
        setSendButtonEnabled(false);

        // Cancelling the previous timer keeps only one countdown writing to the button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // 开始倒计时
        countDownTimer = RetryTimer.create(60000L, 1000L, new ProgressCallback<String>() {
            @Override
            public void onProgress(String time) {
                sendCodeButton.setText(time);
            }
        }, new FinishCallback() {
            @Override
            public void onFinish() {
                resetSendState();
            }
        });
        countDownTimer.start();
    }

    /**
     * 重置发送按钮状态
     */
    private void resetSendState() {
        // Also used by the timer's finish callback. It enables send without checking the phone
        // field, and it nulls the timer so the phone watcher treats the countdown as over.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!isInvalid()) {
            sendCodeButton.setText("获取语音验证码");
        }

        setSendButtonEnabled(true);

        countDownTimer = null; // 恢复
    }

    /**
     * 发送语音验证码
     */
    private void requestVoiceCode() {
        // Send stays disabled for the whole request. On success, the countdown starts, the code
        // field gets focus, the tip is shown and the keyboard opens 200 ms later. If the fragment
        // is invalid by then, a default error toast is shown instead.
        if (isInvalid()) {
            return;
        }
        showProgress();
        setSendButtonEnabled(false);
        // Stays null when the server supplied the phone, so only a user-typed number is sent.
        HashMap<String, String> args = null;
        if (TextUtils.isEmpty(serverPhone)) {
            args = new HashMap<>();
            args.put("mobile", phoneEditText.getText().toString());
        }
        requestInfo(args, new ResultCallback<YodaResult>() {
            @Override
            public void onSuccess(String requestCode, YodaResult result) {
                hideProgress();
                if (!isInvalid()) {
                    YodaUtils.showToast(getActivity(), R.string.yoda_sms_send_confirm_complete_tip);
                    startCountDown();
                    codeEditText.requestFocus();

                    showTipAfterSend();
                    runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            YodaUtils.showKeyboard(codeEditText);
                        }
                    }, 200);
                } else {
                    YodaUtils.showToastMessage(getActivity(), YodaUtils.getDefaultError().message);
                }
            }

            @Override
            public void onError(String requestCode, Error error) {
                hideProgress();
                // handleCommonError gets the first chance; only errors it leaves unhandled reach
                // the logic below.
                if (handleCommonError(requestCode, error)) {
                    return;
                }
                if (isInvalid()) {
                    return;
                }

                // A request code on the error starts an extra confirmation, and send stays
                // disabled until one of its callbacks re-enables it; otherwise send is re-enabled
                // here so the user can retry.
                if (!TextUtils.isEmpty(error.requestCode)) {
                    startExtraConfirm(error.requestCode);
                } else {
                    setSendButtonEnabled(true);
                }
            }
        });
    }

    /**
     * 验证语音验证码
     */
    private void verifyCode() {
        // Sends the code field's text under "voicecode". Results go to verifyCallback when it is
        // non-null; onCancel and onError are not forwarded.
        VerifyLogger.log(TAG, "verify start");
        if (isInvalid()) {
            return;
        }
        showProgress();

        // Verify stays disabled while the request runs; every callback except onSuccess turns it back
        // on.
        setButtonState(verifyButton, false, true);
        HashMap<String, String> args = new HashMap<>();
        args.put("voicecode", codeEditText.getText().toString());
        requestVerify(args, new VerifyCallback() {
            @Override
            public void onFailure(String requestCode, int responseCode, Bundle result) {
                hideProgress();
                if (verifyCallback != null) {
                    verifyCallback.onFailure(requestCode, responseCode, result);
                }
                setButtonState(verifyButton, true, false);
            }

            @Override
            public void onNextVerify(String requestCode, int responseCode, Bundle result) {
                hideProgress();
                if (verifyCallback != null) {
                    verifyCallback.onNextVerify(requestCode, responseCode, result);
                }

                setButtonState(verifyButton, true, false);
            }

            @Override
            public void onCancel(String requestCode) {
                hideProgress();
                setButtonState(verifyButton, true, false);
            }

            @Override
            public void onError(String requestCode, Error error) {
                hideProgress();
                if (handleCommonError(requestCode, error)) {
                    return;
                }
                setButtonState(verifyButton, true, false);
                // Clearing the code fires its watcher, which hides the clear icon and, because the
                // code is now empty, disables verify again right after the line above enabled it.
                codeEditText.setText("");
            }

            @Override
            public void onSuccess(String requestCode, String responseCode) {
                hideProgress();
                if (verifyCallback != null) {
                    verifyCallback.onSuccess(requestCode, responseCode);
                }
            }
        });
    }

    /**
     * 更新验证按钮状态
     */
    private void updateVerifyButton() {
        // Verify is enabled only when the code is non-empty and either a server phone exists or
        // the typed phone is valid. Example: no server phone, phone "123" (invalid) and code
        // "4567" give a disabled button.
        if ((TextUtils.isEmpty(serverPhone) && !YodaUtils.isValidPhone(phoneEditText.getText().toString())) || TextUtils.isEmpty(codeEditText.getText())) {
            setButtonState(verifyButton, false, false);
        } else {
            setButtonState(verifyButton, true, false);
        }
    }

    /**
     * 发起额外确认
     */
    private void startExtraConfirm(String requestCode) {
        // SmsVerifier loads the verify type for the request code from the failed send. Every
        // callback removes that request code from ResultDispatcher, including on the paths taken
        // when the fragment is invalid.
        VerifyLogger.log(TAG, "startExtraConfirm start,requestCode:" + requestCode);
        if (isInvalid()) {
            return;
        }

        SmsVerifier smsVerifier = new SmsVerifier(getActivity(), new ExtraConfirmCallback() {
            @Override
            public void onSuccess(String requestCode, String type) {
                hideProgress();
                if (!isInvalid()) {
                    // A passed confirmation repeats the voice-code request, which runs its own
                    // progress and error handling.
                    requestVoiceCode();
                }
                ResultDispatcher.remove(requestCode);
            }

            @Override
            public void onError(String requestCode, Error error) {
                // On error, progress is hidden only while the fragment is valid. Send is
                // re-enabled unless handleCommonError took the error.
                if (!isInvalid()) {
                    hideProgress();
                    if (!VoiceFragment.this.handleCommonError(requestCode, error)) {
                        setSendButtonEnabled(true);
                    }
                }
                ResultDispatcher.remove(requestCode);
            }

            @Override
            public void onCancel(String requestCode) {
                // A cancelled confirmation re-enables send so the user can try again.
                hideProgress();
                if (isInvalid()) {
                    ResultDispatcher.remove(requestCode);
                    return;
                }

                setSendButtonEnabled(true);
                ResultDispatcher.remove(requestCode);
            }
        });
        smsVerifier.loadVerifyType(requestCode);
    }

    /**
     * Enabling or disabling send always changes its text color too, so the button's look matches
     * its state.
     */
    private void setSendButtonEnabled(boolean enable) {
        if (enable) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setTextColor(Color.parseColor("#666666"));
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(Color.parseColor("#B6B6B6"));
        }
    }

    /**
     * Clearing the phone fires the phone watcher, which disables send. The send button only opens
     * the confirmation dialog, and the request happens from the dialog's first button. Verify
     * hides the keyboard before starting.
     */
    private void handleClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.yoda_voice_clear_phone) {
            phoneEditText.setText("");
        } else if (viewId == R.id.yoda_voice_btn_send_code) {
            showVoiceTipDialog();
        } else if (viewId == R.id.yoda_voice_clear_confirm_code) {
            codeEditText.setText("");
        } else if (viewId == R.id.yoda_voice_btn_verify) {
            YodaUtils.hideKeyboard(verifyButton);
            verifyCode();
        }
    }

    /**
     * 显示提示框
     */
    private void showVoiceTipDialog() {
        // The dialog is built once and reused. It cannot be cancelled by touching outside it, so
        // the user must tap a button. The first button dismisses the dialog and requests the code;
        // the second only dismisses it. The button row is aligned right.
        if (isInvalid()) {
            return;
        }
        if (dialog == null) {
            FragmentActivity activity = getActivity();
            int padding = (int) YodaUtils.dpToPx(20);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            TextView text = new TextView(activity);
            text.setText("您现在方便接听电话吗?");
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            text.setTextColor(Color.BLACK);
            text.setPadding(padding, padding, padding, padding);
            root.addView(text);
            LinearLayout buttonContainer = new LinearLayout(activity);
            buttonContainer.setOrientation(LinearLayout.HORIZONTAL);

            TextView button = (TextView) LayoutInflater.from(activity).inflate(R.layout.yoda_effective_textview, null);
            button.setTextColor(AppConfig.getInstance().getTextColor());
            button.setPadding(padding, padding, padding, padding);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setText("方便");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    requestVoiceCode();
                }
            });
            buttonContainer.addView(button);

            button = (TextView) LayoutInflater.from(activity).inflate(R.layout.yoda_effective_textview, null);
            button.setTextColor(AppConfig.getInstance().getTextColor());
            button.setPadding(padding, padding, padding, padding);
            button.setText("不方便");
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            buttonContainer.addView(button);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT;
            root.addView(buttonContainer, layoutParams);

            dialog = new AlertDialog.Builder(activity).setView(root).create();
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    /**
     * The tip is shown after a successful send, and nothing in this class hides it again.
     */
    private void showTipAfterSend() {
        tipAfterSend.setVisibility(View.VISIBLE);
    }

    private void focusPhoneInput() {
        phoneEditText.requestFocus();
        YodaUtils.showKeyboard(phoneEditText);
    }

    @Override
    public int getType() {
        return 40;
    }

    @Override
    public String getChannel() {
        return "voice";
    }

    @Override
    public void releaseListeners() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a top-level fragment retains its instance, since the support library does not allow
        // retaining fragments nested in a parent fragment.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yoda_voice_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        parseArguments();
        setupSwitchView(view.findViewById(R.id.yoda_voice_choose_other_type), "switch");
    }
}
