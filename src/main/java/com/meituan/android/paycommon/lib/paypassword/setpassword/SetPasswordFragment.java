/*
 * Runs a two-step pay-password entry on a single SafePasswordView, and firstPassword holds the
 * state: null while the first entry shows, the first password while the confirm entry shows.
 * showFirstEntry resets that state. Every path that starts over goes through it: a back press on
 * the confirm entry, the not-match dialog's dismissal, onPresetPassword and an inline server
 * error. The page texts come from the "page_text" argument, and each text falls back on its own to
 * a string resource. Static entry points take the fragment explicitly, so listener objects can
 * call back into it.
 */
package com.meituan.android.paycommon.lib.paypassword.setpassword;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paybase.widgets.password.SafePasswordView;
import com.meituan.android.paycommon.lib.R;

/**
 * Takes a new pay password twice. When both entries match, the hosting activity (a
 * PasswordInputListener) gets the password; when they differ, a dialog says so and the entry
 * starts over. Leaving the first entry asks whether to give up.
 */
public class SetPasswordFragment extends PayBaseFragment implements PresetPasswordCallback {
    /** Gets the password the user entered twice. */
    public interface PasswordInputListener {
        /**
         * onPasswordComplete always passes false for error and this fragment as the callback, so
         * the listener can report back to it.
         */
        void onPasswordInput(String password, PresetPasswordCallback callback, boolean error);
    }

    private SafePasswordView passwordView;
    /**
     * Null during the first entry. During the confirm entry it holds what was typed first, to
     * compare with the second entry.
     */
    private String firstPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        passwordView = new SafePasswordView(getActivity());
        passwordView.setOnCompleteListener(FragmentSubmitListener.create(this));
        showFirstEntry();
        return passwordView;
    }

    /**
     * Null when there are no arguments or "page_text" is not a PresetPasswordResponse. Every text
     * then uses its string resource.
     */
    private PresetPasswordResponse pageText() {
        Object text = getArguments() == null ? null : getArguments().getSerializable("page_text");
        return text instanceof PresetPasswordResponse ? (PresetPasswordResponse) text : null;
    }

    /**
     * Clearing firstPassword is what returns the fragment to the first step. For example, a
     * pageTitle that is null or "" gives the resource title instead.
     */
    private void showFirstEntry() {
        firstPassword = null;
        PresetPasswordResponse text = pageText();
        passwordView.setTitle(text != null && !TextUtils.isEmpty(text.getPageTitle()) ? text.getPageTitle()
                : getString(R.string.paycommon__password_set_title));
        passwordView.setTip(text != null && !TextUtils.isEmpty(text.getPageTip()) ? text.getPageTip()
                : getString(R.string.paycommon__password_set_tip));
        passwordView.clear();
    }

    /**
     * Only the tip changes, so the title set by showFirstEntry stays.
     */
    private void showConfirmEntry() {
        PresetPasswordResponse text = pageText();
        passwordView.setTip(text != null && !TextUtils.isEmpty(text.getConfirmPageTip()) ? text.getConfirmPageTip()
                : getString(R.string.paycommon__password_confirm_tip));
        passwordView.clear();
    }

    public static void submitPassword(SetPasswordFragment fragment) {
        fragment.onPasswordComplete();
    }

    /**
     * For example: typing 123456 stores it and shows the confirm entry. Typing 123456 again sends
     * it to the activity, while typing 654321 shows the not-match dialog. That dialog cannot be
     * cancelled, so its button must be pressed.
     */
    private void onPasswordComplete() {
        String password = passwordView.getPassword();
        if (firstPassword == null) {
            firstPassword = password;
            showConfirmEntry();
        } else if (firstPassword.equals(password)) {
            // Only a hosting activity that implements PasswordInputListener receives the matched
            // password.
            if (getActivity() instanceof PasswordInputListener) {
                ((PasswordInputListener) getActivity()).onPasswordInput(password, this, false);
            }
        } else {
            new DialogFactory.DialogBuilder(getActivity()).setMessage(getString(R.string.paycommon__password_not_match))
                    .setButton(getString(R.string.paycommon__btn_ok), FragmentDialogDismissListener.create(this))
                    .setCancelable(false).build().show();
        }
    }

    /** Back from the entry: the confirm entry goes back to the first one, the first asks to give up. */
    public void onSafePasswordAction() {
        if (firstPassword != null) {
            showFirstEntry();
            return;
        }
        new DialogFactory.DialogBuilder(getActivity()).setMessage(getString(R.string.paycommon__password_quit_tip))
                .setLeftButton(getString(R.string.paycommon__password_quit), FragmentDialogCancelListener.create(this))
                .setRightButton(getString(R.string.paycommon__password_continue), StaticDialogDismissListener.getInstance())
                .build().show();
    }

    /**
     * Finishing the activity leaves the whole password screen. A detached fragment, whose
     * getActivity is null, is left as it is.
     */
    public static void onDialogCancel(SetPasswordFragment fragment, Dialog dialog) {
        dismissDialog(dialog);
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    /**
     * Goes back to the first entry and drops the first password, so both entries are typed again.
     */
    public static void onDialogDismiss(SetPasswordFragment fragment, Dialog dialog) {
        dismissDialog(dialog);
        fragment.showFirstEntry();
    }

    /**
     * The isShowing check skips a dialog that is already gone.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Restarts the first entry, reading its texts again from the arguments.
     */
    @Override
    public void onPresetPassword(PresetPasswordResponse result) {
        showFirstEntry();
    }

    /** An error the server means for the entry itself: shown as its tip, and the entry starts over. */
    @Override
    public boolean handleError(Exception error) {
        // Only a PayRequestException of level 0 that arrives while the fragment is added is taken
        // here. Any other error returns false so that the caller handles it.
        if (!(error instanceof PayRequestException) || ((PayRequestException) error).getLevel() != 0 || !isAdded()) {
            return false;
        }
        // showFirstEntry runs first because it sets the default tip, which the server's message
        // then replaces.
        showFirstEntry();
        passwordView.setTip(error.getMessage());
        return true;
    }
}
