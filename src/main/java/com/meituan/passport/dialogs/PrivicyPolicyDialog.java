package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.meituan.passport.R;

/**
 * Asks the user to accept the privacy policy before logging in. Accepting stores
 * showPolicyDialog=false in the "passport" preferences; declining leaves the login screen.
 */
public class PrivicyPolicyDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.passport_privacy_policy_title)
                .setMessage(R.string.passport_privacy_policy_message)
                .setPositiveButton(R.string.passport_privacy_policy_agree, (dialog, which) ->
                        getActivity().getSharedPreferences("passport", Context.MODE_PRIVATE).edit()
                                .putBoolean("showPolicyDialog", false).apply())
                .setNegativeButton(R.string.passport_privacy_policy_disagree, (dialog, which) -> getActivity().onBackPressed())
                .create();
    }
}
