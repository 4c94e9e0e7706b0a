/*
 * Holds a dialog's code and, on any click, passes it with the fragment, dialog and pressed button
 * to UserLockDialogFragment.accessEmitResult.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;

/**
 * The lock dialog's primary button: reports the dialog's code as the result.
 */
public final class PrimaryClickFactory implements DialogInterface.OnClickListener {
    private final UserLockDialogFragment fragment;
    /**
     * Fixed when the listener is made, so each listener reports the code it was built with.
     */
    private final int code;

    public PrimaryClickFactory(UserLockDialogFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    public static DialogInterface.OnClickListener create(UserLockDialogFragment fragment, int code) {
        return new PrimaryClickFactory(fragment, code);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserLockDialogFragment.accessEmitResult(fragment, code, dialog, which);
    }
}
