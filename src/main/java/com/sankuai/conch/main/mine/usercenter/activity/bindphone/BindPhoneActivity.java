/*
 * Runs the screen where a signed-in user types a new mobile number, asks for an SMS code and
 * submits it to rebind the account's phone. The get-code button checks the number, stores it in
 * phone and sends request 40. The submit button sends request 41 only while the typed number still
 * matches the stored one. Replies come back through onRequestSuccess and onRequestException, which
 * pick dialogs, start the resend countdown or, on success, save a masked number into the session
 * user and finish with it as the result. CountdownHandler updates the get-code label once a second
 * through the static countdown field.
 */
package com.sankuai.conch.main.mine.usercenter.activity.bindphone;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.dialog.PayDialog;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.util.TextValidUtils;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;
import com.sankuai.conch.main.mine.usercenter.captcha.CaptchaDialog;
import com.sankuai.conch.main.mine.usercenter.model.SendCodeResponse;
import com.sankuai.conch.retrofitmt.DiscountApiClient;
import com.sankuai.conch.retrofitmt.service.OpenMeituanService;

import java.lang.ref.WeakReference;

public class BindPhoneActivity extends ConchBaseActivity implements View.OnClickListener, DataCallback, CaptchaDialog.CaptchaCallback {
    /**
     * Every method first passes its arguments to PatchProxy.isSupport. When that returns true,
     * accessDispatch handles the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Seconds left before another code may be asked for. It is static, so all instances of this
     * screen share it, and only CountdownHandler reads or writes it.
     */
    private static int countdown;
    private View stepLayout;
    private TextView stepOneLabel;
    private TextView stepTwoLabel;
    private EditText mobileInput;
    private Button getCodeButton;
    private EditText codeInput;
    private TextView bindNewTips;
    private Button submitButton;
    /**
     * Read from the "from" intent extra, or 0 when that extra is missing. A value of 1 makes a
     * successful bind show a dialog with a buy button instead of a toast.
     */
    private int fromSource;
    /**
     * The trimmed number for which a code was last requested. It stays null until requestCode gets
     * past its check, and submitBind uses that to tell that no code has been asked for yet. Both
     * requests send this number, and returnResult masks it.
     */
    private String phone;
    private Handler handler;
    /**
     * Positive-button listener of the success dialog. It points at onDialogConfirm, so pressing
     * that button returns the result and closes the screen.
     */
    private PayDialog.DialogClickListener buyListener;

    public BindPhoneActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2839121d819356c2f66edcf3b3b631dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2839121d819356c2f66edcf3b3b631dd", new Class[0], Void.TYPE);
            return;
        }
        // The handler keeps only a weak reference to this activity, so a delayed tick does not
        // hold a closed screen in memory. onDestroy also clears its queued messages.
        this.handler = new CountdownHandler(this);
        this.buyListener = this::onDialogConfirm;
    }

    private void submitBind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8555992a4fe3f1d42043d729661b7887", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8555992a4fe3f1d42043d729661b7887", new Class[0], Void.TYPE);
        } else if (checkCodeNotEmpty()) {
            String input = this.mobileInput.getText().toString().trim();
            // If no code has been requested yet, submit acts like the get-code button: it checks
            // the typed number and sends request 40 instead of binding.
            if (TextUtils.isEmpty(this.phone)) {
                requestCode();
                return;
            }
            // The code went to phone, so the rebind runs only while the field still holds that
            // same number. If the user asks for a code and then edits the field, the mismatch
            // dialog appears instead.
            if (TextUtils.equals(this.phone, input)) {
                String code = this.codeInput.getText().toString().trim();
                // Request code 41 sends the reply to the 41 branches of onRequestSuccess and
                // onRequestException, not to the code-sending branches.
                DiscountApiClient.getDiscountInstance().create(OpenMeituanService.class, this, 41).rebindPhone(this.phone, code, DeviceInfo.getDeviceKey(), UserSession.getToken());
                return;
            }
            showPhoneMismatchDialog();
        }
    }

    private void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f6031c4f9904518ffd82fde17917f89", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f6031c4f9904518ffd82fde17917f89", new Class[0], Void.TYPE);
            return;
        }
        // A what of 0 makes CountdownHandler set countdown to 60 and disable the get-code button
        // before the ticks begin.
        Message msg = new Message();
        msg.what = 0;
        this.handler.sendMessage(msg);
    }

    /**
     * flag goes out as a decimal string. requestCode and onCaptchaInput pass 0, and the resend
     * dialog passes 1. captcha is null unless it comes from the captcha dialog.
     */
    private void requestBindCode(String captcha, final int flag) {
        if (PatchProxy.isSupport(new Object[]{captcha, new Integer(flag)}, this, changeQuickRedirect, false, "1e21a1dd82c244d5c2cc26184a6fd1bf", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{captcha, new Integer(flag)}, this, changeQuickRedirect, false, "1e21a1dd82c244d5c2cc26184a6fd1bf", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Sends the stored phone rather than the field's text, so it must run after
            // requestCode has set phone; otherwise the number sent is null.
            DiscountApiClient.getDiscountInstance().create(OpenMeituanService.class, this, 40).bindPhone(this.phone, captcha, flag + "", DeviceInfo.getDeviceKey(), UserSession.getToken());
        }
    }

    private void showBoundAccountDialog(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "8977f33b79ab22d0936dbf94afa256ce", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "8977f33b79ab22d0936dbf94afa256ce", new Class[]{String.class}, Void.TYPE);
        } else {
            // Opens a CaptchaDialog for this activity with the given message. The activity
            // implements CaptchaDialog.CaptchaCallback, and its onCaptchaInput sends request 40
            // again with the captcha.
            new CaptchaDialog(this, message).show();
        }
    }

    private void showTipsDialog(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "aeaaeb63bae4c418f854aa40a64f26ef", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "aeaaeb63bae4c418f854aa40a64f26ef", new Class[]{String.class}, Void.TYPE);
        } else {
            // Confirming this tips dialog leads straight to the captcha dialog, which shows a
            // fixed verification-code hint instead of the server's message.
            new DialogFactory.DialogBuilder(this).setTitle(getString(R.string.conch_tips)).setMessage(message).setPositiveButton(getString(R.string.conch_ok), new PayDialog.DialogClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(Dialog dialog) {
                    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "9e1a432d6baed96afe5e9edc4102a504", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "9e1a432d6baed96afe5e9edc4102a504", new Class[]{Dialog.class}, Void.TYPE);
                    } else {
                        BindPhoneActivity.this.showBoundAccountDialog(BindPhoneActivity.this.getString(R.string.conch_bind_mobile_phone_verification_code_hint));
                    }
                }
            }).create().show();
        }
    }

    private void showResendDialog(String title, String message) {
        if (PatchProxy.isSupport(new Object[]{title, message}, this, changeQuickRedirect, false, "e9d43a28e98c28809b4655d2c7d24896", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, message}, this, changeQuickRedirect, false, "e9d43a28e98c28809b4655d2c7d24896", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            new DialogFactory.DialogBuilder(this).setTitle(title).setMessage(message).setPositiveButton(getString(R.string.conch_ok), new PayDialog.DialogClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(Dialog dialog) {
                    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "2628aa94645c640d4dd896317fe00027", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "2628aa94645c640d4dd896317fe00027", new Class[]{Dialog.class}, Void.TYPE);
                    } else {
                        // Confirming asks again for a code for the same stored phone, with flag 1
                        // and no captcha.
                        BindPhoneActivity.this.requestBindCode((String) null, 1);
                    }
                }
            }).create().show();
        }
    }

    private void showErrorDialog(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "1c6f5f7e9a83fa9b667469f627d69515", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "1c6f5f7e9a83fa9b667469f627d69515", new Class[]{String.class}, Void.TYPE);
        } else if (!isFinishing()) {
            new DialogFactory.DialogBuilder(this).setTitle(getString(R.string.conch_tips)).setMessage(message).setPositiveButton(getString(R.string.conch_ok), null).create().show();
        }
    }

    private void onBindSuccess(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "17fe06aea14011617a6d41ea31a15cb7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "17fe06aea14011617a6d41ea31a15cb7", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A null or empty message falls back to the default success text; onRequestSuccess always
        // passes null. Despite its name, the variable title is used as the dialog body or toast
        // text.
        String title = TextUtils.isEmpty(message) ? getString(R.string.conch_bind_mobile_phone_dialog_msg) : message;
        // From source 1 the screen stays open until the dialog's buy button is pressed, which
        // calls returnResult through buyListener. Any other source shows a toast and returns at
        // once.
        if (this.fromSource == 1) {
            new DialogFactory.DialogBuilder(this).setTitle(getString(R.string.conch_bind_mobile_phone_dialog_title_bind_success)).setMessage(title).setPositiveButton(getString(R.string.conch_bind_mobile_phone_buy_button_text), this.buyListener).create().show();
        } else {
            DialogToast.show(this, title, true);
            returnResult();
        }
    }

    private void initStepView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d9e5d11b135196f1d70807ee2f514c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d9e5d11b135196f1d70807ee2f514c1", new Class[0], Void.TYPE);
            return;
        }
        setTitle(R.string.conch_bind_mobile_phone_title);
        // The step header shows only when the session user already has a mobile number, that is,
        // when an existing number is being replaced.
        if (TextUtils.isEmpty(UserSession.getUser().mobile)) {
            this.stepLayout.setVisibility(View.GONE);
        } else {
            this.stepLayout.setVisibility(View.VISIBLE);
        }
        // Step one is drawn as done and step two as current, using the fixed text colours and the
        // dark and light step icons.
        this.stepOneLabel.setTextColor(-6710887);
        this.stepTwoLabel.setTextColor(-13421773);
        this.stepOneLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bind_phone_num_step_1_dark, 0, 0, 0);
        this.stepTwoLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bind_phone_num_step_2_light, 0, 0, 0);
        this.mobileInput.setHint(R.string.conch_bind_mobile_phone_step_2_phone_hint);
        this.submitButton.setText(R.string.conch_bind_mobile_phone_step_2_submit_button);
        this.bindNewTips.setVisibility(View.VISIBLE);
        // Both buttons start disabled, and the text watchers from setListeners enable them as the
        // fields fill in.
        this.getCodeButton.setEnabled(false);
        this.submitButton.setEnabled(false);
        this.mobileInput.requestFocus();
    }

    private void returnResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35a19eebb6c19303a36682c3174419a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35a19eebb6c19303a36682c3174419a1", new Class[0], Void.TYPE);
            return;
        }
        // Masks the middle digits of the phone number
        String mask = this.phone.substring(0, 3) + "****" + this.phone.substring(7);
        // For example, 12345678901 becomes 123****8901. That masked number goes back in the
        // "phone" extra with result code -1, which is Activity.RESULT_OK.
        Intent data = new Intent();
        data.putExtra("phone", mask);
        setResult(-1, data);
        finish();
    }

    private void requestCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "083a429ba75b16224ada88aa446c5a54", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "083a429ba75b16224ada88aa446c5a54", new Class[0], Void.TYPE);
        } else if (checkPhoneValid()) {
            // phone is set only after the check passes, so a rejected number keeps the earlier
            // value.
            this.phone = this.mobileInput.getText().toString().trim();
            requestBindCode(null, 0);
        }
    }

    // Request 40 sends the verification code, request 41 rebinds the phone
    @Override
    public void onRequestException(int requestCode, Exception e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "7e507262afd4e64538a1b8e08cb4e854", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "7e507262afd4e64538a1b8e08cb4e854", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // For request 40, each listed server error code picks its own dialog. Any failure that is
        // not a PayRequestException shows a generic try-later message.
        if (requestCode == 40) {
            if (e instanceof PayRequestException) {
                PayRequestException exception = (PayRequestException) e;
                if (exception.getCode() == 101091) {
                    // This error opens the captcha dialog with the server's message, so the code
                    // is asked for again with a captcha through onCaptchaInput.
                    showBoundAccountDialog(exception.getMessage());
                } else if (exception.getCode() == 101092) {
                    showTipsDialog(exception.getMessage());
                } else if (exception.getCode() == 101089) {
                    // This is the only error case that also starts the resend countdown, as a
                    // successful send would.
                    showErrorDialog(exception.getMessage());
                    startCountdown();
                } else if (exception.getCode() == 101055) {
                    // Offers a resend dialog whose OK button repeats request 40 with flag 1.
                    showResendDialog(getString(R.string.conch_bind_mobile_phone_get_code_fail), exception.getMessage());
                } else {
                    showErrorDialog(exception.getMessage());
                }
            } else {
                showErrorDialog(getString(R.string.conch_loading_fail_try_afterwhile));
            }
        }
        // A failed rebind only shows the exception's message, with no handling by error code.
        if (requestCode == 41) {
            showErrorDialog(e.getMessage());
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, "8956fa6ecd8f3277f5b3e7eed34b9919", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, "8956fa6ecd8f3277f5b3e7eed34b9919", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // The countdown starts after any reply to request 40, even a null or failed response. The
        // code-sent toast appears only when getSuccess returns 0.
        if (requestCode == 40) {
            SendCodeResponse response = (SendCodeResponse) data;
            if (response != null && response.getSuccess() == 0) {
                DialogToast.show(this, Integer.valueOf(R.string.conch_verify_code_mms_has_sent), false);
            }
            startCountdown();
        }
        if (requestCode == 41) {
            SendCodeResponse response = (SendCodeResponse) data;
            if (response != null) {
                // A getSuccess of 0 counts as success for both request codes.
                if (response.getSuccess() == 0) {
                    // The session user's mobile is replaced with the masked form, such as
                    // 123****8901, and saved through the passport before success is shown. A later
                    // initStepView then finds a non-empty number and shows the step header.
                    String mask = this.phone.substring(0, 3) + "****" + this.phone.substring(7);
                    User user = UserSession.getUser();
                    user.mobile = mask;
                    UserSession.getPassport().saveUser(user);
                    onBindSuccess(null);
                    return;
                }
                // A non-zero result shows a bind-failed dialog with no buttons. A null response
                // shows nothing.
                new DialogFactory.DialogBuilder(this).setTitle(getString(R.string.conch_bind_mobile_phone_dialog_title_bind_fail)).setMessage(getString(R.string.conch_verify_fail)).create().show();
            }
        }
    }

    public void onDialogConfirm(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "083127df3fd8412ff6e5ddc01fe4781d", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "083127df3fd8412ff6e5ddc01fe4781d", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Reached only through buyListener, from the success dialog shown when fromSource is
            // 1.
            returnResult();
        }
    }

    @Override
    public void onCaptchaInput(String captcha) {
        if (PatchProxy.isSupport(new Object[]{captcha}, this, changeQuickRedirect, false, "0899125da439939b59610687d11e1980", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{captcha}, this, changeQuickRedirect, false, "0899125da439939b59610687d11e1980", new Class[]{String.class}, Void.TYPE);
        } else {
            requestBindCode(captcha, 0);
        }
    }

    @Override
    public void onRequestFinal(int status) {
    }

    @Override
    public void onRequestStart(int type) {
    }

    public void setListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec9a9ddf1a0ec1caf35e614cfe8f0ebd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec9a9ddf1a0ec1caf35e614cfe8f0ebd", new Class[0], Void.TYPE);
            return;
        }
        // Both buttons share onClick, which tells them apart by view id.
        this.getCodeButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.codeInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "0b6cffad5c4411d9d4cb01246a42f011", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "0b6cffad5c4411d9d4cb01246a42f011", new Class[]{Editable.class}, Void.TYPE);
                } else if (!TextUtils.isEmpty(BindPhoneActivity.this.codeInput.getText().toString().trim())) {
                    BindPhoneActivity.this.submitButton.setEnabled(true);
                } else {
                    BindPhoneActivity.this.submitButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.mobileInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "afd56f6974a734783c93ac5054f14901", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "afd56f6974a734783c93ac5054f14901", new Class[]{Editable.class}, Void.TYPE);
                } else if (!TextUtils.isEmpty(BindPhoneActivity.this.mobileInput.getText().toString().trim()) && TextValidUtils.isPhoneNumber(BindPhoneActivity.this.mobileInput.getText().toString().trim())) {
                    BindPhoneActivity.this.getCodeButton.setEnabled(true);
                } else {
                    BindPhoneActivity.this.getCodeButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    public boolean checkPhoneValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65bc8cb118039eb829889e7817f86d73", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65bc8cb118039eb829889e7817f86d73", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Called from requestCode. An invalid number gets a toast and focus, and the false return
        // stops any request from being sent.
        if (!TextValidUtils.isPhoneNumber(this.mobileInput.getText().toString())) {
            DialogToast.show(this, Integer.valueOf(R.string.conch_bind_mobile_phone_input_correct_number), false);
            this.mobileInput.setFocusable(true);
            this.mobileInput.requestFocus();
            return false;
        }
        return true;
    }

    public boolean checkCodeNotEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abe29d80113e255757ced0d3435eeec1", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abe29d80113e255757ced0d3435eeec1", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Checks the untrimmed text; submitBind trims the code only when it builds request 41.
        if (TextUtils.isEmpty(this.codeInput.getText().toString())) {
            DialogToast.show(this, Integer.valueOf(R.string.conch_bind_mobile_phone_input_code), false);
            this.codeInput.setFocusable(true);
            this.codeInput.requestFocus();
            return false;
        }
        return true;
    }

    public void showPhoneMismatchDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4df1ab402027416259a4b958a8944238", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4df1ab402027416259a4b958a8944238", new Class[0], Void.TYPE);
        } else {
            // The message fills the stored phone into the mismatch text. The modify button puts
            // that number back into the field and closes the dialog, so the next submit matches.
            new DialogFactory.DialogBuilder(this).setTitle(getString(R.string.conch_bind_mobile_phone_for_the_first_time_title)).setMessage(String.format(getString(R.string.conch_bind_mobile_phone_number_not_match), this.phone)).setPositiveButton(getString(R.string.conch_bind_mobile_phone_dialog_modify_number), new PayDialog.DialogClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(Dialog dialog) {
                    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "c6484d9cfc3fa01ad4d39b2ed0bbfb26", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "c6484d9cfc3fa01ad4d39b2ed0bbfb26", new Class[]{Dialog.class}, Void.TYPE);
                        return;
                    }
                    BindPhoneActivity.this.mobileInput.setText(BindPhoneActivity.this.phone);
                    BindPhoneActivity.this.mobileInput.requestFocus();
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "455dfa709c311b13545d103e3ee903da", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "455dfa709c311b13545d103e3ee903da", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = v.getId();
        // The submit button's id comes from the pay library's R class, the same one used by
        // findViewById in onCreate.
        if (id == R.id.get_code) {
            requestCode();
        } else if (id == com.meituan.android.pay.R.id.submit) {
            submitBind();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f33ef03f3a75b05c33764795ed696c0a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f33ef03f3a75b05c33764795ed696c0a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conch_layout_bind_phone);
        this.stepLayout = findViewById(R.id.layout_step);
        this.stepOneLabel = (TextView) findViewById(R.id.lable_step_1);
        this.stepTwoLabel = (TextView) findViewById(R.id.lable_step_2);
        this.mobileInput = (EditText) findViewById(R.id.mobile_phone);
        this.getCodeButton = (Button) findViewById(R.id.get_code);
        this.codeInput = (EditText) findViewById(R.id.code);
        this.bindNewTips = (TextView) findViewById(R.id.tips_bind_new);
        this.submitButton = (Button) findViewById(com.meituan.android.pay.R.id.submit);
        this.fromSource = getIntent().getIntExtra("from", 0);
        // initStepView and setListeners run only after every view field is looked up, since both
        // use those fields.
        initStepView();
        setListeners();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ebaf994e91e20ecdf5764af7673b2d32", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ebaf994e91e20ecdf5764af7673b2d32", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Removing all three message types stops a running countdown from posting more ticks after
        // the screen is destroyed.
        if (this.handler != null) {
            this.handler.removeMessages(1);
            this.handler.removeMessages(2);
            this.handler.removeMessages(0);
        }
    }

    // Drives the resend countdown: 0 starts it, 1 waits a second, 2 updates the button
    private static class CountdownHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Each message reads this reference and does nothing once the activity has been collected.
         */
        private WeakReference<BindPhoneActivity> activityRef;

        public CountdownHandler(BindPhoneActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "cea5d9d47766c2632f21b4366e8bed2c", 4611686018427387904L, new Class[]{BindPhoneActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "cea5d9d47766c2632f21b4366e8bed2c", new Class[]{BindPhoneActivity.class}, Void.TYPE);
            } else {
                this.activityRef = new WeakReference<>(activity);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "0e722cb9273194f01eccf46717d609c5", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "0e722cb9273194f01eccf46717d609c5", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            BindPhoneActivity activity = this.activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // Message 2 is sent at once, so the label shows 59 straight away, without
                        // a one-second wait.
                        BindPhoneActivity.countdown = 60;
                        sendEmptyMessage(2);
                        activity.getCodeButton.setEnabled(false);
                        activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.conch_setting_logo_service_hint_text_color));
                        return;
                    case 1:
                        // Message 1 is the one-second pause between labels; messages 2 and 1 take
                        // turns until countdown runs out.
                        sendEmptyMessageDelayed(2, 1000L);
                        return;
                    case 2:
                        // The decrement happens after the test. Starting from 60, the labels count
                        // 59 down to 0, one per second. On the next tick 0 fails the test and
                        // countdown becomes -1. The button then gets its plain label back and is
                        // enabled and green again about 60 seconds after the start.
                        if (BindPhoneActivity.countdown-- > 0) {
                            String s = "(" + String.valueOf(BindPhoneActivity.countdown) + ")重新获取";
                            activity.getCodeButton.setText(s);
                            sendEmptyMessage(1);
                            return;
                        }
                        activity.getCodeButton.setText("重新获取");
                        activity.getCodeButton.setEnabled(true);
                        activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.conch_common_theme_green));
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
