package com.meituan.android.paycommon.lib.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.password.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paybase.widgets.password.SafePasswordView;
import com.meituan.android.paycommon.lib.R;

/**
 * The pay password page: title, tips and the six-digit entry. A complete entry is checked
 * (six digits) and handed to onVerifyResult; the subclass passes it on to its host, which then
 * sends it to the server (finishVerify shows the page as waiting, stopLoading ends that).
 */
public class PasswordVerifyFragment extends PayBaseFragment {
    /** Status: the user types the password. */
    public static final int STATUS_INPUT = 0;
    /** Status: the password is with the server. */
    public static final int STATUS_LOADING = 1;
    private static final int REQUEST_RETRIEVE_PASSWORD = 203;

    /** True when the page stands in for a fingerprint check that failed too many times. */
    protected boolean fingerprintPay;
    protected SafePasswordView passwordView;
    private TextView errorView;
    private View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fingerprintPay = getArguments() != null && getArguments().getSerializable("failTooManyTimesToGoToPSW") != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.paycommon__fragment_password_verify, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /** Binds the page's views and fills in its texts. */
    public void initView() {
        View view = getView();
        if (view == null) {
            return;
        }
        passwordView = (SafePasswordView) view.findViewById(R.id.paycommon__password_input);
        errorView = (TextView) view.findViewById(R.id.paycommon__password_error);
        progressView = view.findViewById(R.id.paycommon__password_progress);
        passwordView.setOnCompleteListener(() -> {
            String password = passwordView.getPassword();
            onVerifyResult(password, password.matches("\\d{" + SafePasswordView.PASSWORD_LENGTH + "}"));
        });
        view.findViewById(R.id.paycommon__password_close).setOnClickListener(v -> onCloseClick());
        view.findViewById(R.id.paycommon__password_forget).setOnClickListener(v -> onRetrievePassword());
        refresh();
    }

    /** Shows the texts the page names now. */
    public void refresh() {
        View view = getView();
        if (view == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.paycommon__password_title)).setText(getPageTitle());
        TextView tip = (TextView) view.findViewById(R.id.paycommon__password_tip);
        tip.setText(getPageTip());
        tip.setVisibility(TextUtils.isEmpty(getPageTip()) ? View.GONE : View.VISIBLE);
        showPayInfo();
    }

    /** The row below the tip: the page's subtip. */
    public void showPayInfo() {
        View view = getView();
        if (view != null) {
            String subtip = getPageSubtip();
            ((TextView) view.findViewById(R.id.paycommon__password_subtip)).setText(subtip);
            view.findViewById(R.id.bank_container).setVisibility(TextUtils.isEmpty(subtip) ? View.GONE : View.VISIBLE);
        }
    }

    public String getPageTitle() {
        return getString(R.string.paybase__password_verify_title);
    }

    public String getPageTip() {
        return fingerprintPay ? getString(R.string.paycommon__fingerprint_pay_please_use_psw) : null;
    }

    public String getPageSubtip() {
        return null;
    }

    /** A complete entry: success when it is a well-formed password. */
    public void onVerifyResult(String password, boolean success) {
        onPasswordChecked(password, success);
    }

    public void onPasswordChecked(String password, boolean success) {
        if (!success) {
            showErrorTip(getString(R.string.paycommon__password_format_error));
            clearPassword();
        }
    }

    /** The entry is done: the page waits for the server. */
    public void finishVerify() {
        setStatus(STATUS_LOADING);
    }

    public void stopLoading() {
        setStatus(STATUS_INPUT);
    }

    public void setStatus(int status) {
        if (passwordView == null) {
            return;
        }
        boolean loading = status == STATUS_LOADING;
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        passwordView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        if (loading) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void showErrorTip(String message) {
        if (errorView != null) {
            errorView.setText(message);
            errorView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public void clearPassword() {
        if (passwordView != null) {
            passwordView.clear();
        }
    }

    /** The close button. */
    public void onCloseClick() {
        onBackClicked();
    }

    /** True when the page dealt with the back action. */
    public boolean onBackClicked() {
        onVerifyCancel();
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return onBackClicked();
    }

    /** The user gave up: the host ends without a password. */
    public void onVerifyCancel() {
        if (isAdded()) {
            getActivity().setResult(android.app.Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }

    /** The "forgot password" link. */
    public void onRetrievePassword() {
        onForgetPassword();
    }

    public void onForgetPassword() {
        if (isAdded()) {
            RetrievePasswordActivity.start(getActivity(), REQUEST_RETRIEVE_PASSWORD);
        }
    }
}
