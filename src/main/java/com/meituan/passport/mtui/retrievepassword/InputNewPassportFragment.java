/*
 * Runs the last page of password retrieval. It takes the new password twice and compares them. If
 * they match, it posts the password with the ticket from the code-check page through
 * OpenApi.resetPassword. On success it shows a message on the activity's content view and calls
 * isReady on the parent RetrievePasswordFragment.
 */
package com.meituan.passport.mtui.retrievepassword;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.passport.api.ApiService;
import com.meituan.passport.api.OpenApi;
import com.meituan.passport.mtui.R;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.util.RxOperators;
import com.meituan.passport.util.SnackbarFactory;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportEditText;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Retrieve password, step 3: the new password, twice. Once it is set the login page comes back.
 */
public class InputNewPassportFragment extends Fragment {
    private PassportEditText passwordInput;
    private PassportEditText confirmInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_retrieve_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passwordInput = (PassportEditText) view.findViewById(R.id.password);
        confirmInput = (PassportEditText) view.findViewById(R.id.confirm_password);
        passwordInput.setEnableLength(8);
        confirmInput.setEnableLength(8);
        PassportButton submit = (PassportButton) view.findViewById(R.id.passport_retrieve_submit);
        // The submit button is bound to both inputs.
        submit.bindInput(passwordInput);
        submit.bindInput(confirmInput);
        submit.setClickAction(v -> submit());
    }

    private void submit() {
        String password = passwordInput.getParam();
        // TextUtils.equals counts two nulls as equal, and a mismatch only shows a snackbar, with
        // no request sent.
        if (!TextUtils.equals(password, confirmInput.getParam())) {
            SnackbarFactory.makeSnackbarFromView(getView(), R.string.passport_signup_tips_passwords_not_equal).show();
            return;
        }
        // The ticket here is the one CheckSecurityFragment.handleTicket put in place of the
        // earlier ticket.
        String ticket = getArguments().getString("ticket");
        OpenApi api = ApiService.getInstance().create(OpenApi.class);
        // withSession supplies fingerprint and uuid to the lambda, and the checked password is
        // passed twice as both the password and its confirmation. The call runs on the io
        // scheduler and its answer is delivered on the main thread so that views can be touched.
        RxOperators.<Result>withSession((fingerprint, uuid) -> api.resetPassword(ticket, password, password, fingerprint, uuid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The answer can come after the page is gone, and isAdded guards getActivity
                    // and getParentFragment. The snackbar goes on the activity's content view, not
                    // on this fragment's view.
                    if (isAdded()) {
                        SnackbarFactory.makeSnackbarFromView(getActivity().findViewById(android.R.id.content), R.string.passport_reset_password_success).show();
                        ((RetrievePasswordFragment) getParentFragment()).isReady();
                    }
                }, error -> {
                    // An error without a message shows nothing.
                    if (isAdded() && error.getMessage() != null) {
                        SnackbarFactory.makeSnackbarFromText(getView(), error.getMessage()).show();
                    }
                });
    }
}
