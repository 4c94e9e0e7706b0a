/*
 * Runs the password check for a deep link. createPageFragment builds the entry page with the
 * link's pagesubtip as its tip. The page hands the typed password to onPasswordVerify, which
 * stores the page's exception handler and sends a verifyPassword request carrying the link's query
 * values. The request callbacks show and hide a progress dialog, finish with the token on success,
 * or pass a failure first to the stored handler and then to PayErrorChecker.
 */
package com.meituan.android.paycommon.lib.business;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.password.verifypassword.PasswordConfirmPageFragment;
import com.meituan.android.paybase.password.verifypassword.PasswordExceptionHandler;
import com.meituan.android.paybase.password.verifypassword.PasswordPageText;
import com.meituan.android.paybase.password.verifypassword.PasswordVerifyListener;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paycommon.lib.activity.PayCommonActivity;
import com.meituan.android.paycommon.lib.retrofit.PayCommonRequestService;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;

import java.io.Serializable;

/**
 * The page of the link examplepay://auth/verifypassword?partner_id=..&pagetype=..&pagesubtip=..&merchant_no=..:
 * asks for the pay password, has the server check it, and answers RESULT_OK with the
 * "password_token" extra the server issued. A wrong password shows the server's message and the
 * entry starts over.
 */
public class VerifyPasswordActivity extends PayCommonActivity implements DataCallback, PasswordVerifyListener {
    private static final int REQUEST_VERIFY = 1;

    /**
     * Set on each onPasswordVerify. If a failure arrives before any verify call has set it, the
     * failure goes straight to PayErrorChecker.
     */
    private PasswordExceptionHandler verifyCallback;

    /** The server's answer: the token of the check. */
    @JsonBean
    public static class PasswordToken implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Gson fills this from the JSON key password_token.
         */
        @SerializedName("password_token")
        private String passwordToken;

        public String getPasswordToken() {
            return passwordToken;
        }
    }

    @Override
    public PayBaseFragment createPageFragment() {
        PasswordPageText text = new PasswordPageText();
        Uri link = getIntent().getData();
        if (link != null) {
            // Without a link the page has no tip; a missing pagesubtip parameter gives null.
            text.setPageTip(link.getQueryParameter("pagesubtip"));
        }
        return PasswordConfirmPageFragment.newInstance(text, 0);
    }

    @Override
    public void onPasswordVerify(String password, PasswordExceptionHandler callback) {
        verifyCallback = callback;
        Uri link = getIntent().getData();
        // Each query value is null when the link or that parameter is missing. This activity
        // receives the callbacks, tagged with REQUEST_VERIFY.
        RetrofitManager.getInstance().create(PayCommonRequestService.class, this, REQUEST_VERIFY).verifyPassword(password,
                link == null ? null : link.getQueryParameter("partner_id"), link == null ? null : link.getQueryParameter("pagetype"),
                link == null ? null : link.getQueryParameter("merchant_no"));
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        // The result is cast to PasswordToken, so the request must return that type. requestCode
        // is not checked.
        setResult(RESULT_OK, new Intent().putExtra("password_token", ((PasswordToken) result).getPasswordToken()));
        finish();
    }

    @Override
    public void onRequestException(int requestCode, Exception exception) {
        // When handleException returns true the page has dealt with the error. Otherwise, or when
        // no handler was stored, PayErrorChecker handles it with this activity.
        if (verifyCallback == null || !verifyCallback.handleException(exception)) {
            PayErrorChecker.checkError(this, exception, null);
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
        // Together with onRequestFinal, keeps the progress dialog up from the start of each
        // request to its final callback.
        showProgressDialog();
    }

    @Override
    public void onRequestFinal(int requestCode) {
        dismissProgressDialog();
    }
}
