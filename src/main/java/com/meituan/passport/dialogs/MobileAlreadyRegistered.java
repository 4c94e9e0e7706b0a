/*
 * Shows a dialog naming a mobile number that already has an account, with login and cancel buttons
 * sharing one listener made by RegisteredClickListener.create; the static handleClick is where a
 * login press takes effect.
 */
package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.meituan.passport.R;
import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.mtui.LoginNavigator;

/**
 * Sign-up with a mobile number that already has an account: offers to log in with it instead.
 */
public class MobileAlreadyRegistered extends DialogFragment {

    /**
     * The mobile goes in the arguments, where both the message and handleClick read it back.
     */
    public static MobileAlreadyRegistered newInstance(String mobile) {
        MobileAlreadyRegistered fragment = new MobileAlreadyRegistered();
        Bundle arguments = new Bundle();
        arguments.putString("mobile", mobile);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // One listener serves both buttons, so the button code decides what a click does.
        DialogInterface.OnClickListener listener = RegisteredClickListener.create(this);
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.passport_mobile_registered, getArguments().getString("mobile")))
                .setPositiveButton(R.string.passport_login, listener)
                .setNegativeButton(R.string.passport_cancel, listener)
                .create();
    }

    /** Login: back to the login screens with the SMS login of that mobile. */
    public static void handleClick(MobileAlreadyRegistered fragment, DialogInterface dialog, int which) {
        // Cancel does nothing here beyond the dialog closing, and the null check keeps a fragment
        // without a manager from failing on popBackStack.
        if (which == DialogInterface.BUTTON_POSITIVE && fragment.getFragmentManager() != null) {
            // A pop of the current back stack entry is requested before navigating to the SMS
            // login with the same mobile.
            fragment.getFragmentManager().popBackStack();
            LoginNavigator.navigateToDynamicLogin(AccountInfo.of(fragment.getArguments().getString("mobile")));
        }
    }
}
