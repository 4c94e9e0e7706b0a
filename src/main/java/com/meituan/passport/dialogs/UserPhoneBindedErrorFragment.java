package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.meituan.passport.R;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Asks whether to bind a phone that is already bound to another account. Confirming emits the
 * confirm type (2: the phone has another account) for a new bind request; cancelling emits nothing.
 */
public class UserPhoneBindedErrorFragment extends DialogFragment {
    /** The bind request's confirm value for a phone bound to another account. */
    public static final int CONFIRM_PHONE_BOUND = 2;
    private final PublishSubject<Integer> confirms = PublishSubject.create();

    public static Observable<Integer> create(String message, FragmentActivity activity) {
        UserPhoneBindedErrorFragment fragment = new UserPhoneBindedErrorFragment();
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "user_phone_binded").commitAllowingStateLoss();
        return fragment.confirms;
    }

    public static void handleViewClick(UserPhoneBindedErrorFragment fragment, View view) {
        fragment.confirms.onNext(CONFIRM_PHONE_BOUND);
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.passport_tip)
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(R.string.passport_bind_current_account, null)
                .setNegativeButton(R.string.passport_bind_cancel, null).create();
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(UserPhoneBindedErrorClickListener.create(this)));
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        confirms.onCompleted();
    }
}
