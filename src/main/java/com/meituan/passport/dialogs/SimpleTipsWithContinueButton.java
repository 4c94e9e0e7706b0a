/*
 * Builder collects the texts into a Bundle and the listeners into fields, build puts both onto a
 * new fragment, and onCreateDialog turns them into an AlertDialog with a continue button and an
 * optional cancel button.
 */
package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A message with a "continue" button and, when it has a text, a "cancel" button.
 */
public class SimpleTipsWithContinueButton extends DialogFragment {
    /**
     * Set only by Builder.build; a null listener leaves its button doing nothing but closing the
     * dialog.
     */
    private DialogInterface.OnClickListener continueListener;
    private DialogInterface.OnClickListener cancelListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(arguments.getString("message"))
                .setPositiveButton(arguments.getString("continue"), continueListener);
        // The cancel button appears only when a cancel text was set; an empty string still counts,
        // since only null is checked.
        if (arguments.getString("cancel") != null) {
            builder.setNegativeButton(arguments.getString("cancel"), cancelListener);
        }
        return builder.create();
    }

    /** Builds the dialog. */
    public static class Builder {
        /**
         * Texts go into the Bundle that build gives the fragment as its arguments, so a second
         * call to a setter replaces the earlier value of its key.
         */
        private final Bundle arguments = new Bundle();
        private DialogInterface.OnClickListener continueListener;
        private DialogInterface.OnClickListener cancelListener;

        public static Builder create() {
            return new Builder();
        }

        public Builder setMessage(String message) {
            arguments.putString("message", message);
            return this;
        }

        public Builder setContinueText(String text) {
            arguments.putString("continue", text);
            return this;
        }

        public Builder setCancelText(String text) {
            arguments.putString("cancel", text);
            return this;
        }

        public Builder setContinueListener(DialogInterface.OnClickListener listener) {
            this.continueListener = listener;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Texts travel in the arguments, while the listeners are put straight into the fragment's
         * fields, since the Bundle here only carries strings.
         */
        public SimpleTipsWithContinueButton build() {
            SimpleTipsWithContinueButton fragment = new SimpleTipsWithContinueButton();
            fragment.setArguments(arguments);
            fragment.continueListener = continueListener;
            fragment.cancelListener = cancelListener;
            return fragment;
        }
    }
}
