/*
 * Drives the SMS verification screen. onViewCreated binds the views, installs two text watchers
 * and one shared click listener, then parseArguments reads the server-provided mobile number and
 * autoSend flag and may send a code at once. A send goes out through requestSmsCode, and
 * SmsSendResultCallback reaches back through the static dispatch methods to start the 60-second
 * countdown, re-enable the send button, or run an extra confirmation via SmsVerifier that sends
 * again on success. Submitting the code goes through verifyCode, whose callback forwards outcomes
 * to the inherited verifyCallback. The send button's enabled state is shared by the phone watcher,
 * the countdown and both request callbacks.
 */
package com.meituan.android.yoda.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.ExtraConfirmCallback;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.data.ResultDispatcher;
import com.meituan.android.yoda.request.SmsVerifier;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.RetryTimer;
import com.meituan.android.yoda.util.VerifyLogger;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.android.yoda.widget.dialog.ActionDialog;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.meituan.android.yoda.widget.view.BaseView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment for the SMS verification step: the user enters or confirms a phone number, requests a
 * code, then submits the code. Each method first offers the call to a patch registered in
 * changeQuickRedirect; when one is registered it runs instead and the body below is skipped.
 */
public final class SmsFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Phone number field. It is prefilled and locked when the server supplies a number; otherwise
     * the user types it and it is checked on every edit.
     */
    private BaseEditText phoneInput;

    /**
     * SMS code field. Its text is sent as smscode, and it is cleared after a verify error that
     * handleCommonError does not take.
     */
    private BaseEditText codeInput;

    /**
     * Send-code button. Its enabled state and colour change together only in setSendButtonState,
     * and during the countdown its label shows the timer text.
     */
    private BaseButton sendCodeButton;

    /**
     * Submit button. Its enabled state follows updateLoginButton on every edit and the lifecycle
     * of the verify request.
     */
    private BaseButton loginButton;

    /**
     * Tapping this text opens the dialog of alternatives for a user who receives no code.
     */
    private BaseTextView cannotGetCodeTip;

    /**
     * Clear icon for the phone field. The phone watcher shows it only while the field is non-empty
     * and no server number is set.
     */
    private BaseView clearPhoneView;

    /**
     * Clear icon for the code field. The code watcher shows it exactly while the field is
     * non-empty.
     */
    private BaseView clearCodeView;

    /**
     * Built lazily on the first showSmsTipDialog and reused afterwards. onDialogChoice and
     * dismissTipDialog assume it already exists.
     */
    private android.support.v7.app.AlertDialog tipDialog;

    /**
     * 验证短信的倒计时工具类
     */
    private RetryTimer countDownTimer;

    /**
     * Mobile number taken from the server's verify data. When it is non-empty the phone field is
     * read-only, the phone watcher skips its send-button logic, and requestSmsCode sends an empty
     * mobile value.
     */
    private String serverPhone;

    /**
     * One listener shared by all five clickable views, routed by view id in onViewClick. It is
     * built in the constructor so that it exists before initViews attaches it.
     */
    private View.OnClickListener clickListener;

    public SmsFragment() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e76c984954672fde7ae57e7aa55b3e0", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e76c984954672fde7ae57e7aa55b3e0", new Class[0], void.class);
        } else {
            this.clickListener = this::onViewClick;
        }
    }

    // Accessors used by SmsSendResultCallback
    public static void dispatchSetSendEnabled(SmsFragment fragment, boolean enabled) {
        // These static forwarders give SmsSendResultCallback, a separate class, access to private
        // members. Each delegates straight to the instance with no null or lifecycle check, so
        // callers test isInvalid first where the views may be gone.
        fragment.setSendButtonState(enabled);
    }

    public static void dispatchStartExtraConfirm(SmsFragment fragment, String requestCode) {
        fragment.startExtraConfirm(requestCode);
    }

    public static void dispatchStartCountDown(SmsFragment fragment) {
        fragment.startCountDown();
    }

    /**
     * Returns the live field itself, so callers can focus it or change its text.
     */
    public static BaseEditText getCodeInput(SmsFragment fragment) {
        return fragment.codeInput;
    }

    public static void dispatchResetCountDown(SmsFragment fragment) {
        fragment.resetCountDown();
    }

    public static void dispatchSetSendText(SmsFragment fragment, String text) {
        fragment.updateSendButtonText(text);
    }

    public static void dispatchDismissTipDialog(SmsFragment fragment, View view) {
        fragment.dismissTipDialog(view);
    }

    public static void dispatchFocusPhone(SmsFragment fragment) {
        fragment.focusPhoneInput();
    }

    /**
     * Lets code outside this class feed a dialog item index into onDialogChoice.
     */
    public static void dispatchDialogChoice(SmsFragment fragment, DialogInterface dialogInterface, int i) {
        fragment.onDialogChoice(dialogInterface, i);
    }

    /**
     * Handles a tap on one of the two dialog items. Index 0 (voice code while the number is in
     * use) switches verification type, index 1 (number deactivated) reports a failure to the host,
     * and any other index is ignored.
     */
    private void onDialogChoice(DialogInterface dialogInterface, int i) {
        if(PatchProxy.isSupport(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, "188c488c16db5090edf31e50957db02c", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, "188c488c16db5090edf31e50957db02c", new Class[]{DialogInterface.class, Integer.TYPE}, void.class);
        } else {
            switch(i) {
                case 0:
                    // The dialog is closed before acting, so it is not left open over whatever the
                    // host shows next.
                    this.tipDialog.dismiss();
                    this.onSelectType();
                    return;
                case 1:
                    this.tipDialog.dismiss();
                    this.notifyCancel();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Finds the alternative type to switch to. typeList holds lists of type ids and indexOf
     * compares lists by equality, so only an entry equal to exactly [40] matches: for typeList
     * [[4],[40],[4,40]] the result is 1. A miss (-1), or a missing verifyCallback, does nothing.
     */
    private void onSelectType() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d131e428323ee5c3674cc8635a63eb61", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d131e428323ee5c3674cc8635a63eb61", new Class[0], void.class);
        } else if(this.verifyCallback != null) {
            ArrayList<Integer> list = new ArrayList<>(1);
            list.add(Integer.valueOf(40));
            int listIndex = this.mVerifyData.typeList.indexOf(list);
            VerifyLogger.log(TAG, "listIndex:" + listIndex);
            if(listIndex >= 0) {
                // The host receives the position within typeList, not the type id itself.
                this.verifyCallback.onNextVerify(this.mRequestCode, listIndex, (Bundle)null);
            }
        }
    }

    /**
     * Reports this step to the host as failed, with the fixed code 2147483645 and no bundle.
     * Nothing happens when no verifyCallback is set.
     */
    private void notifyCancel() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12db1db5a0712a4b63a810300d5f6f34", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12db1db5a0712a4b63a810300d5f6f34", new Class[0], void.class);
        } else if(this.verifyCallback != null) {
            this.verifyCallback.onFailure(this.mRequestCode, 2147483645, (Bundle)null);
        }
    }

    /**
     * Runs an extra confirmation for the request code carried by a send error. SmsVerifier loads
     * the verify type for that code and reports back through the anonymous callback. Every outcome
     * hides progress and releases the request code from ResultDispatcher; success sends the SMS
     * again, while error or cancel re-enable the send button.
     */
    private void startExtraConfirm(String requestCode) {
        if(PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "b784cbae39b8a54e400ddb932f92302c", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "b784cbae39b8a54e400ddb932f92302c", new Class[]{String.class}, void.class);
        } else {
            VerifyLogger.log(TAG, "startExtraConfirm start,requestCode:" + requestCode);
            // When isInvalid is true no verifier is created, and the send button keeps the
            // disabled state that requestSmsCode set.
            if(!this.isInvalid()) {
                (new SmsVerifier(this.getActivity(), new ExtraConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(String requestCode, Error error) {
                        if(PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "c7303ac5afaeef200ac0963e2e6aa514", 4611686018427387904L, new Class[]{String.class, Error.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "c7303ac5afaeef200ac0963e2e6aa514", new Class[]{String.class, Error.class}, Void.TYPE);
                        } else {
                            SmsFragment.this.hideProgress();
                            // The button comes back only when handleCommonError returns false and
                            // the fragment is still valid, so the user can try sending again.
                            if(!SmsFragment.this.handleCommonError(requestCode, error) && !SmsFragment.this.isInvalid()) {
                                SmsFragment.this.setSendButtonState(true);
                            }

                            // Each of the three outcomes ends by releasing this request code,
                            // after its UI updates.
                            ResultDispatcher.release(requestCode);
                        }
                    }

                    @Override
                    public void onCancel(String requestCode) {
                        if(PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "4d89918a520d465ac8b6c0e56473a779", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "4d89918a520d465ac8b6c0e56473a779", new Class[]{String.class}, Void.TYPE);
                        } else {
                            SmsFragment.this.hideProgress();
                            if(!SmsFragment.this.isInvalid()) {
                                SmsFragment.this.setSendButtonState(true);
                            }

                            ResultDispatcher.release(requestCode);
                        }
                    }

                    @Override
                    public void onSuccess(String requestCode, String s) {
                        if(PatchProxy.isSupport(new Object[]{requestCode, s}, this, changeQuickRedirect, false, "f33f3ed6f831228e7b41ca311e50faab", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{requestCode, s}, this, changeQuickRedirect, false, "f33f3ed6f831228e7b41ca311e50faab", new Class[]{String.class, String.class}, Void.TYPE);
                        } else {
                            SmsFragment.this.hideProgress();
                            if(!SmsFragment.this.isInvalid()) {
                                // Success repeats the whole send, which shows progress and
                                // disables the button again before the new request.
                                SmsFragment.this.requestSmsCode();
                            }

                            ResultDispatcher.release(requestCode);
                        }
                    }
                })).loadVerifyType(requestCode);
            }
        }
    }

    /**
     * The only place that toggles the send button. Colour follows the state: #666666 when enabled,
     * #B6B6B6 when disabled. Other code calls this rather than setEnabled so that the two never
     * disagree.
     */
    private void setSendButtonState(boolean enabled) {
        if(PatchProxy.isSupport(new Object[]{Byte.valueOf(enabled?(byte)1:0)}, this, changeQuickRedirect, false, "3fccd592d734a6f55b313e1019414c44", 4611686018427387904L, new Class[]{Boolean.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enabled?(byte)1:0)}, this, changeQuickRedirect, false, "3fccd592d734a6f55b313e1019414c44", new Class[]{Boolean.TYPE}, void.class);
        } else if(enabled) {
            this.sendCodeButton.setEnabled(true);
            this.sendCodeButton.setTextColor(Color.parseColor("#666666"));
        } else {
            this.sendCodeButton.setEnabled(false);
            this.sendCodeButton.setTextColor(Color.parseColor("#B6B6B6"));
        }

    }

    /**
     * Target of the dialog's extra cancel item. That item only exists after showSmsTipDialog has
     * built tipDialog.
     */
    private void dismissTipDialog(View view) {
        if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a36fa949abf1b732d53ebc0856f04e32", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a36fa949abf1b732d53ebc0856f04e32", new Class[]{View.class}, void.class);
        } else {
            this.tipDialog.dismiss();
        }
    }

    /**
     * Routes every click from the shared listener by view id; ids not listed here are ignored.
     */
    private void onViewClick(View view) {
        if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "129da20e865a2a708384f77315130975", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "129da20e865a2a708384f77315130975", new Class[]{View.class}, void.class);
        } else {
            int id = view.getId();
            if(id == R.id.yoda_sms_clear_phone) {
                // Clearing the phone fires the phone watcher, which hides this clear icon and
                // disables the send button.
                this.phoneInput.setText("");
            } else if(id == R.id.yoda_sms_btn_send_sms) {
                this.requestSmsCode();
            } else if(id == R.id.yoda_sms_btn_login_in) {
                YodaUtils.hideKeyboard(this.loginButton);
                this.verifyCode();
            } else if(id == R.id.yoda_sms_clear_confirm_code) {
                // Clearing the code fires the code watcher, which hides its clear icon and,
                // through updateLoginButton, disables the submit button.
                this.codeInput.setText("");
            } else if(id == R.id.yoda_sms_cannot_get_code_tip_textView) {
                this.showSmsTipDialog();
            }
        }
    }

    /**
     * Passed as the text callback to RetryTimer.create in startCountDown, so each tick replaces
     * the button label with the text the timer supplies. It also backs dispatchSetSendText.
     */
    private void updateSendButtonText(String text) {
        if(PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "f9c66b615c834c2790a88bde0ea06e60", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "f9c66b615c834c2790a88bde0ea06e60", new Class[]{String.class}, void.class);
        } else {
            this.sendCodeButton.setText(text);
        }
    }

    /**
     * 显示手机收不到短信验证码时的替代验证方式选项
     */
    private void showSmsTipDialog() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20b3fa812791929fc291eafc65b66723", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20b3fa812791929fc291eafc65b66723", new Class[0], void.class);
        } else {
            // The dialog is built only once, so its title and items never change after the first
            // show.
            if(this.tipDialog == null) {
                String dialogTitle = "收不到短信验证码?";
                String[] items = new String[]{"手机号在使用，获取语音验证码", "手机号已停用，查看解决办法"};
                // Item taps reach onDialogChoice with the item index. The extra cancel item only
                // closes the dialog.
                this.tipDialog = ActionDialog.create(this.getActivity())
                        .setItems(items, this::onDialogChoice)
                        .setTitle(dialogTitle)
                        .addItem("取消", this::dismissTipDialog)
                        .buildDialog();
            }

            this.tipDialog.show();
        }
    }

    /**
     * Enables the submit button only when the code field is non-empty and either the server
     * supplied the phone or the typed phone passes YodaUtils.isPhoneNumber. For example, with no
     * server phone, typed "123" and code "4567", the button is disabled. Both text watchers call
     * this after every edit.
     */
    private void updateLoginButton() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d7a777c49230a301638a19a6c8489a2", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d7a777c49230a301638a19a6c8489a2", new Class[0], void.class);
        } else {
            if((TextUtils.isEmpty(this.serverPhone) && !YodaUtils.isPhoneNumber(this.phoneInput.getText().toString())) || TextUtils.isEmpty(this.codeInput.getText())) {
                this.setButtonState(this.loginButton, false, false);
            } else {
                this.setButtonState(this.loginButton, true, false);
            }

        }
    }

    /**
     * parseArguments posts this with a 300 ms delay, and only when the user must type the number.
     */
    private void focusPhoneInput() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cee0de0a04705128342cda73f5edd16d", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cee0de0a04705128342cda73f5edd16d", new Class[0], void.class);
        } else {
            this.phoneInput.requestFocus();
            YodaUtils.showKeyboard(this.phoneInput);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates the layout without attaching it to the container; views are looked up later in
        // initViews.
        return PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "1880298f9543802398c391bc8bd2043f", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)?(View)PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "1880298f9543802398c391bc8bd2043f", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class):layoutInflater.inflate(R.layout.yoda_sms_fragment, viewGroup, false);
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getChannel() {
        return "sms";
    }

    /**
     * Detaches the shared listener from the send and submit buttons only. The null checks cover a
     * call before initViews has assigned them.
     */
    @Override
    public void releaseListeners() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89653a5abde7bf735f2a49225f5c5017", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89653a5abde7bf735f2a49225f5c5017", new Class[0], void.class);
        } else {
            if(this.sendCodeButton != null) {
                this.sendCodeButton.setOnClickListener((View.OnClickListener)null);
            }

            if(this.loginButton != null) {
                this.loginButton.setOnClickListener((View.OnClickListener)null);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance is retained across configuration changes only when an activity hosts it
        // directly, because retaining a nested fragment is not supported.
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cd2e6ab17ac8aada9a7c6e21a1ae3440", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cd2e6ab17ac8aada9a7c6e21a1ae3440", new Class[]{Bundle.class}, void.class);
        } else {
            super.onCreate(savedInstanceState);
            if(this.getParentFragment() == null) {
                this.setRetainInstance(true);
            }

        }
    }

    @Override
    public void onDetach() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a9f9be4f35ccf45cd1f8bfe00398085", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a9f9be4f35ccf45cd1f8bfe00398085", new Class[0], void.class);
        } else {
            // Cancelling and dropping the timer stops any further tick or finish callback from
            // reaching this fragment's views after detach. A later send creates a new timer.
            super.onDetach();
            if(this.countDownTimer != null) {
                this.countDownTimer.cancel();
                this.countDownTimer = null;
            }

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "f8370d123d84734778c95f14d6dd747f", 4611686018427387904L, new Class[]{View.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "f8370d123d84734778c95f14d6dd747f", new Class[]{View.class, Bundle.class}, void.class);
        } else {
            // initViews must run before parseArguments, because parseArguments writes to
            // phoneInput, clearPhoneView and the send button and may call requestSmsCode.
            super.onViewCreated(view, savedInstanceState);
            this.initViews(view);
            this.parseArguments();
            View otherTypeView = view.findViewById(R.id.yoda_sms_choose_other_type);
            this.setupSwitchView(otherTypeView, "switch");
        }
    }

    /**
     * Looks up each view, registers its reporting tag, installs the phone and code watchers, and
     * attaches the shared click listener to the five clickable views.
     */
    private void initViews(View view) {
        if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "630213da6ce9997b7d51cc507be1e489", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "630213da6ce9997b7d51cc507be1e489", new Class[]{View.class}, void.class);
        } else {
            phoneInput = (BaseEditText)view.findViewById(R.id.yoda_sms_editText_phone_num_in);
            registerReportView(phoneInput, "phoneIn");
            // clearPhoneView and sendCodeButton are assigned further down, so this watcher depends
            // on no phone edit happening until initViews returns. parseArguments, which fills the
            // field, runs only afterwards.
            phoneInput.addTextChangedListener(new TextWatcher() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "62ca89abacf593c08ca90e03ad843fdf", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "62ca89abacf593c08ca90e03ad843fdf", new Class[]{Editable.class}, Void.TYPE);
                    } else {
                        // With a server number the field is locked and the send button is left to
                        // parseArguments and the countdown, so only the submit check below runs.
                        if(TextUtils.isEmpty(serverPhone)) {
                            if(phoneInput.getText().length() > 0) {
                                if(clearPhoneView.getVisibility() == View.GONE) {
                                    clearPhoneView.setVisibility(View.VISIBLE);
                                }

                                if(YodaUtils.isPhoneNumber(phoneInput.getText().toString())) {
                                    // 如果手机号合法、并且不是倒计时期间，设置可点。
                                    if(countDownTimer == null || countDownTimer.isFinished()) {
                                        setSendButtonState(true);
                                    }
                                } else if(sendCodeButton.isEnabled()) {
                                    setSendButtonState(false);
                                }
                            } else {
                                // 如果为空，删除键隐藏，验证码发送键置灰。
                                clearPhoneView.setVisibility(View.GONE);
                                if(sendCodeButton.isEnabled()) {
                                    setSendButtonState(false);
                                }
                            }
                        }

                        // Runs on every edit, including the setText from parseArguments that fills
                        // in a server number.
                        updateLoginButton();
                    }
                }

            });
            sendCodeButton = (BaseButton)view.findViewById(R.id.yoda_sms_btn_send_sms);
            registerReportView(sendCodeButton, "getCode");
            codeInput = (BaseEditText)view.findViewById(R.id.yoda_sms_editText_confirm_code);
            registerReportView(codeInput, "codeIn");
            codeInput.setCursorVisible(true);
            // clearCodeView is assigned below, so this watcher depends on no code edit happening
            // until initViews returns.
            codeInput.addTextChangedListener(new TextWatcher() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "bcc8c9899a8fbb23e40aeac93e35ad1c", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "bcc8c9899a8fbb23e40aeac93e35ad1c", new Class[]{Editable.class}, Void.TYPE);
                    } else {
                        if(!TextUtils.isEmpty(s.toString())) {
                            clearCodeView.setVisibility(View.VISIBLE);
                        } else {
                            clearCodeView.setVisibility(View.GONE);
                        }

                        updateLoginButton();
                    }
                }

            });
            clearPhoneView = (BaseView)view.findViewById(R.id.yoda_sms_clear_phone);
            registerReportView(clearPhoneView, "");
            clearCodeView = (BaseView)view.findViewById(R.id.yoda_sms_clear_confirm_code);
            registerReportView(clearCodeView, "");
            loginButton = (BaseButton)view.findViewById(R.id.yoda_sms_btn_login_in);
            registerReportView(loginButton, "verify");
            cannotGetCodeTip = (BaseTextView)view.findViewById(R.id.yoda_sms_cannot_get_code_tip_textView);
            clearPhoneView.setOnClickListener(clickListener);
            sendCodeButton.setOnClickListener(clickListener);
            loginButton.setOnClickListener(clickListener);
            clearCodeView.setOnClickListener(clickListener);
            cannotGetCodeTip.setOnClickListener(clickListener);
        }
    }

    /**
     * Reads request_code from the fragment arguments, which must be non-null, then configures the
     * screen from mVerifyData.result.data. When mVerifyData is null, nothing past the request code
     * is set up. autoSend is parsed through toString().trim() and Boolean.parseBoolean, so " TRUE
     * " gives true, while "yes" or a missing key gives false.
     */
    private void parseArguments() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab60bc2f61ddd70dfb114ba07f7e8c13", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab60bc2f61ddd70dfb114ba07f7e8c13", new Class[0], void.class);
        } else {
            Bundle bundle = this.getArguments();
            this.mRequestCode = bundle.getString("request_code");
            if(this.mVerifyData != null) {
                Map<String, Object> mutableInfo = this.mVerifyData.result.data;
                // A mobile value that is present but not a String throws ClassCastException here.
                this.serverPhone = (String)mutableInfo.get("mobile");
                Object autoSend = mutableInfo.get("autoSend");
                boolean shouldSendSms = false;
                if(autoSend != null) {
                    shouldSendSms = Boolean.parseBoolean(autoSend.toString().trim());
                }

                VerifyLogger.log(TAG, "parseArguments,mRequestCode:" + this.mRequestCode + ",mServerPhoneStr:" + this.serverPhone + ",autoSend:" + shouldSendSms + ",mAction:" + this.mAction);
                // serverPhone is already assigned when setText fires the phone watcher, so the
                // watcher skips its send-button logic. The number is shown read-only with no clear
                // icon.
                if(!TextUtils.isEmpty(this.serverPhone)) {
                    this.phoneInput.setText(this.serverPhone);
                    this.phoneInput.setEnabled(false);
                    this.clearPhoneView.setVisibility(View.GONE);
                } else {
                    this.phoneInput.setEnabled(true);
                    this.phoneInput.postDelayed(this::focusPhoneInput, 300L);
                }

                // With autoSend the code is sent at once. Otherwise a server number only enables
                // the button, and a typed number waits for the watcher to see a valid number.
                if(shouldSendSms) {
                    this.requestSmsCode();
                } else if(!TextUtils.isEmpty(this.serverPhone)) {
                    this.setSendButtonState(true);
                }

            }
        }
    }

    private void requestSmsCode() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f1ff684d0292d575ed560699b06253e", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f1ff684d0292d575ed560699b06253e", new Class[0], void.class);
        } else {
            // The button is disabled before the request, so a second tap cannot send twice. It is
            // re-enabled by SmsSendResultCallback on error, or by resetCountDown after the countdown ends.
            this.showProgress();
            this.setSendButtonState(false);
            HashMap<String, String> data = new HashMap<>();
            // The mobile value is empty when the server supplied the number, and the raw typed
            // text otherwise.
            data.put("mobile", TextUtils.isEmpty(this.serverPhone)?phoneInput.getText().toString():"");
            // Each call creates a new SmsSendResultCallback holding this fragment. That callback
            // applies the result through the static dispatch methods.
            this.requestInfo(data, new SmsSendResultCallback(this));
        }
    }

    /**
     * Submits the typed code as smscode, and every outcome hides progress. Success is forwarded to
     * the host without re-enabling the submit button. Next-verify and failure are forwarded and
     * re-enable it, and cancel only re-enables it. An error that handleCommonError does not take
     * re-enables it and clears the code field.
     */
    private void verifyCode() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e07079f7c22339f2fe94a43801466363", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e07079f7c22339f2fe94a43801466363", new Class[0], void.class);
        } else {
            VerifyLogger.log(TAG, "verify start");
            this.showProgress();
            this.setButtonState(this.loginButton, false, true);
            HashMap<String, String> data = new HashMap<>();
            data.put("smscode", this.codeInput.getText().toString());
            this.requestVerify(data, new VerifyCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel(String requestCode) {
                    if(PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "b8d76ba60a190c75ba932bd9d6c8c8f8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "b8d76ba60a190c75ba932bd9d6c8c8f8", new Class[]{String.class}, Void.TYPE);
                    } else {
                        SmsFragment.this.hideProgress();
                        SmsFragment.this.setButtonState(SmsFragment.this.loginButton, true, false);
                    }
                }

                @Override
                public void onSuccess(String requestCode, String s) {
                    if(PatchProxy.isSupport(new Object[]{requestCode, s}, this, changeQuickRedirect, false, "fc7ce987547265bc6355c1c3d222b82a", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode, s}, this, changeQuickRedirect, false, "fc7ce987547265bc6355c1c3d222b82a", new Class[]{String.class, String.class}, Void.TYPE);
                    } else {
                        SmsFragment.this.hideProgress();
                        // The submit button stays disabled after success, so the same code cannot
                        // be submitted a second time.
                        if(SmsFragment.this.verifyCallback != null) {
                            SmsFragment.this.verifyCallback.onSuccess(requestCode, s);
                        }

                    }
                }

                @Override
                public void onNextVerify(String requestCode, int code, Bundle response) {
                    if(PatchProxy.isSupport(new Object[]{requestCode, Integer.valueOf(code), response}, this, changeQuickRedirect, false, "e919e8441119d5bd616f6ea03441758d", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode, Integer.valueOf(code), response}, this, changeQuickRedirect, false, "e919e8441119d5bd616f6ea03441758d", new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE);
                    } else {
                        SmsFragment.this.hideProgress();
                        if(SmsFragment.this.verifyCallback != null) {
                            SmsFragment.this.verifyCallback.onNextVerify(requestCode, code, response);
                        }

                        SmsFragment.this.setButtonState(SmsFragment.this.loginButton, true, false);
                    }
                }

                @Override
                public void onFailure(String requestCode, int code, Bundle response) {
                    if(PatchProxy.isSupport(new Object[]{requestCode, Integer.valueOf(code), response}, this, changeQuickRedirect, false, "20316772f43b175b1c698d90eca2acd4", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode, Integer.valueOf(code), response}, this, changeQuickRedirect, false, "20316772f43b175b1c698d90eca2acd4", new Class[]{String.class, Integer.TYPE, Bundle.class}, Void.TYPE);
                    } else {
                        SmsFragment.this.hideProgress();
                        if(SmsFragment.this.verifyCallback != null) {
                            SmsFragment.this.verifyCallback.onFailure(requestCode, code, response);
                        }

                        SmsFragment.this.setButtonState(SmsFragment.this.loginButton, true, false);
                    }
                }

                @Override
                public void onError(String requestCode, Error error) {
                    if(PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "7c3100a7026641a7a84a2f4e448fe2f0", 4611686018427387904L, new Class[]{String.class, Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "7c3100a7026641a7a84a2f4e448fe2f0", new Class[]{String.class, Error.class}, Void.TYPE);
                    } else {
                        SmsFragment.this.hideProgress();
                        if(!SmsFragment.this.handleCommonError(requestCode, error)) {
                            SmsFragment.this.setButtonState(SmsFragment.this.loginButton, true, false);
                            // Clearing the code fires the code watcher. Because the field is now
                            // empty, updateLoginButton disables the submit button that was just
                            // re-enabled.
                            SmsFragment.this.codeInput.setText("");
                        }

                    }
                }
            });
        }
    }

    /**
     * Finish callback of the countdown. It cancels any timer and restores the default label only
     * while the fragment is valid, but it re-enables the button in every case.
     */
    private void resetCountDown() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db9bdef84a10b8fba6be1a767e00682d", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db9bdef84a10b8fba6be1a767e00682d", new Class[0], void.class);
        } else {
            if(this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }

            if(!this.isInvalid()) {
                this.sendCodeButton.setText(YodaUtils.getString(R.string.yoda_sms_get_confirm_code));
            }

            this.setSendButtonState(true);
            // Nulling the timer lets the phone watcher's null-or-finished test pass from here on.
            this.countDownTimer = null;
        }
    }

    /**
     * Starts a 60000 ms countdown with a 1000 ms interval. Each tick goes to updateSendButtonText
     * and the end goes to resetCountDown. Any running timer is cancelled first, so two timers
     * never drive the button at once.
     */
    private void startCountDown() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9209d7c7b8279531ad925c23eed402a7", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9209d7c7b8279531ad925c23eed402a7", new Class[0], void.class);
        } else {
            // The button is disabled before the timer exists, and the watcher will not enable it
            // while the timer is unfinished.
            this.setSendButtonState(false);
            if(this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }

            this.countDownTimer = RetryTimer.create(60000L, 1000L, this::updateSendButtonText, this::resetCountDown);
            this.countDownTimer.start();
        }
    }

}
