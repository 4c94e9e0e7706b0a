/*
 * Holds the passport's plain message dialogs; each variant keeps its text in the fragment
 * arguments, which onCreateDialog reads back.
 */
package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.meituan.passport.R;

/**
 * The passport's message dialogs.
 */
public class AlertDialogFragment extends DialogFragment {

    /** A message with one "got it" button. */
    public static class SimpleTipsWithKnownButton extends AlertDialogFragment {
        /**
         * The message goes under the "message" key, the one onCreateDialog reads.
         */
        public static SimpleTipsWithKnownButton newInstance(String message) {
            SimpleTipsWithKnownButton fragment = new SimpleTipsWithKnownButton();
            Bundle arguments = new Bundle();
            arguments.putString("message", message);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The button has a null listener, so pressing it only closes the dialog.
            return new AlertDialog.Builder(getActivity())
                    .setMessage(getArguments().getString("message"))
                    .setPositiveButton(R.string.passport_known, null)
                    .create();
        }
    }
}
