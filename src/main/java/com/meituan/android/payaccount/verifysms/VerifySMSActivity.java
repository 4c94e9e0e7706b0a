/*
 * Runs the SMS step before the pay password is reset. It hosts VerifySMSFragment with a hint that
 * shows a masked phone number, and it answers the fragment's callbacks by sending the code request
 * (tag 1) or the code check (tag 2) through PayAccountRetrofitService. The network results come
 * back to the DataCallback methods keyed by those tags. A successful check opens
 * SetPasswordActivity with the code, the scene and the server's page text. A result of 1 from that
 * screen is passed back to this activity's caller.
 */
package com.meituan.android.payaccount.verifysms;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.pay.sms.VerifySMSFragment;
import com.meituan.android.pay.sms.VerifySmsCallback;
import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.password.PasswordErrorHandler;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paycommon.lib.paypassword.setpassword.PresetPasswordResponse;
import com.meituan.android.paycommon.lib.paypassword.setpassword.SetPasswordActivity;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Acts as the fragment's host and as the request callback, so both the fragment events and the
 * network replies arrive on this object.
 */
public class VerifySMSActivity extends PayBaseActivity implements VerifySMSFragment.SmsHostCallback, DataCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the "scene" intent extra, with 101 used when the extra is absent. It is sent as a
     * string with both SMS requests and forwarded to SetPasswordActivity.
     */
    private int scene;
    /**
     * Holds the fragment's callback only while a tag-2 check is in flight. The success and error
     * paths set it to null once they have handled that request.
     */
    private VerifySmsCallback smsVerifier;
    /**
     * Last code submitted; it is later put into the SetPasswordActivity intent as "verifycode".
     */
    private String verifyCode;

    public VerifySMSActivity() {
        // A patch in changeQuickRedirect runs in place of the method body; every method below
        // starts with the same check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e40ca9d53eb43221eb884175b003d0a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e40ca9d53eb43221eb884175b003d0a4", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "adcf6ce07b291d6f8c951d2660540d67", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "adcf6ce07b291d6f8c951d2660540d67", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payaccount_layout_content);
        getSupportActionBar().setTitle(R.string.paycommon__password_verify_sms_title);
        // With no "scene" extra the default 101 is used; it becomes the string "101" in the SMS
        // requests.
        this.scene = getIntent().getIntExtra("scene", 101);
        // maskPhone returns "" for a missing or short number, so the check below falls back to the
        // generic SMS hint.
        String hint = maskPhone(getIntent().getStringExtra("phone"));
        if (!TextUtils.isEmpty(hint)) {
            hint = getString(R.string.paycommon__verify_sms_code_top_message, new Object[]{hint});
        } else {
            hint = getString(R.string.payaccount__sms_hint);
        }
        // When the activity is recreated, the fragment manager restores the existing fragment.
        // Adding it only when the container is empty avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, VerifySMSFragment.newInstance(hint, null, 1)).commit();
        }
    }

    // Replaces the 4th to 7th characters with '*'; shorter than 11 characters gives "".
    private String maskPhone(String phone) {
        int i = 0;
        if (PatchProxy.isSupport(new Object[]{phone}, this, changeQuickRedirect, false, "c70b7dbf9fc33707012c3b18b62c3b39", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, false, "c70b7dbf9fc33707012c3b18b62c3b39", new Class[]{String.class}, String.class);
        } else if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return "";
        } else {
            StringBuilder maskedPhoneBuilder = new StringBuilder();
            while (i < phone.length()) {
                // Indices 3 to 6 are masked and all others are kept, so "12345678901" becomes
                // "123****8901". A 13-character input keeps its last six characters.
                if (i < 3 || i > 6) {
                    maskedPhoneBuilder.append(phone.charAt(i));
                } else {
                    maskedPhoneBuilder.append('*');
                }
                i++;
            }
            return maskedPhoneBuilder.toString();
        }
    }

    @Override
    public void onSmsCodeSubmit(String verifyCode, VerifySmsCallback verifySmsCallback) {
        if (PatchProxy.isSupport(new Object[]{verifyCode, verifySmsCallback}, this, changeQuickRedirect, false, "214832fac735ba4c6bc29b5829cdf4c6", 4611686018427387904L, new Class[]{String.class, VerifySmsCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{verifyCode, verifySmsCallback}, this, changeQuickRedirect, false, "214832fac735ba4c6bc29b5829cdf4c6", new Class[]{String.class, VerifySmsCallback.class}, Void.TYPE);
            return;
        }
        // Both values are saved before the request starts, because the success handler needs the
        // code for the next screen and the callback to hide its loading.
        this.verifyCode = verifyCode;
        this.smsVerifier = verifySmsCallback;
        // Tag 2 shows no activity progress in onRequestStart; the loading state belongs to the
        // fragment and is ended through smsVerifier.
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 2).verifySmsToSetPsw(verifyCode, this.scene + "");
    }

    @Override
    public void requestSmsCode(boolean isOnCreate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isOnCreate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f77a9b7cc37536f484926445c836259d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isOnCreate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f77a9b7cc37536f484926445c836259d", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Tag 1 is the only request wrapped in showProgress and hideProgress. Its failures go to
        // PasswordErrorHandler, and its success needs no action here.
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 1).sendSmsToSetPsw(this.scene + "");
    }

    @Override
    public void onRequestSuccess(int type, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), result}, this, changeQuickRedirect, false, "033f7f71a42a5207bb7d0657691c800a", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), result}, this, changeQuickRedirect, false, "033f7f71a42a5207bb7d0657691c800a", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else if (2 == type) {
            if (this.smsVerifier != null) {
                this.smsVerifier.hideLoading();
                this.smsVerifier = null;
            }
            // The response is cast without a check, so a tag-2 success must always deliver a
            // PresetPasswordResponse. It is forwarded as "page_text".
            PresetPasswordResponse responseObj = (PresetPasswordResponse) result;
            Intent intent = new Intent(this, SetPasswordActivity.class);
            intent.putExtra("verifycode", this.verifyCode);
            intent.putExtra("type", 1);
            intent.putExtra("scene", this.scene);
            intent.putExtra("page_text", responseObj);
            // onActivityResult does not check the request code 0; it reacts to any returning
            // activity.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onRequestException(int type, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), exception}, this, changeQuickRedirect, false, "88900698066cc4d91229c65af3537153", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), exception}, this, changeQuickRedirect, false, "88900698066cc4d91229c65af3537153", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // Types other than 1 and 2 are ignored.
        switch (type) {
            case 1:
                PasswordErrorHandler.handleError(this, exception);
                return;
            case 2:
                // A null verifier means this check was already handled, so a late or repeated
                // error is dropped.
                if (this.smsVerifier == null) {
                    return;
                }
                // The fragment's callback gets the first chance to show the error; the generic
                // handler runs only when it returns false.
                if (!this.smsVerifier.handleRequestError(exception)) {
                    PasswordErrorHandler.handleError(this, exception);
                }
                // Cleared after any tag-2 error, so a later success or error for the same check
                // will not reuse the callback.
                this.smsVerifier = null;
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestStart(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "0f801e4b13ea92857c3122795ea1aefc", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "0f801e4b13ea92857c3122795ea1aefc", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (type == 1) {
            showProgress();
        }
    }

    @Override
    public void onRequestFinal(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "70da6d11cff94a6d3afcd07ebf94fe8c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "70da6d11cff94a6d3afcd07ebf94fe8c", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (type == 1) {
            hideProgress();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "c860bc31961a0949e29489eebc0ab4b7", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "c860bc31961a0949e29489eebc0ab4b7", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 1 from the set-password screen is passed on unchanged to this activity's
        // caller.
        if (resultCode == 1) {
            setResult(1);
            finish();
            return;
        }
        // Any other result also ends this step, but no result is set, so the caller gets Android's
        // default RESULT_CANCELED.
        finish();
    }
}
