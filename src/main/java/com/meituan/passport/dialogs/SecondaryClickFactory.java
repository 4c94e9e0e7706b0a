/*
 * Holds a dialog code and the server's message and forwards them, with the fragment, dialog and
 * pressed button, to UserLockDialogFragment.accessEmitError on every click.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;

/**
 * The lock dialog's secondary button: ends the flow with the server's message.
 */
public final class SecondaryClickFactory implements DialogInterface.OnClickListener {
    private final UserLockDialogFragment fragment;
    private final int code;
    /**
     * Held as given, null included; what comes of it is decided by accessEmitError.
     */
    private final String message;

    public SecondaryClickFactory(UserLockDialogFragment fragment, int code, String message) {
        this.fragment = fragment;
        this.code = code;
        this.message = message;
    }

    public static DialogInterface.OnClickListener create(UserLockDialogFragment fragment, int code, String message) {
        return new SecondaryClickFactory(fragment, code, message);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserLockDialogFragment.accessEmitError(fragment, code, message, dialog, which);
    }
}
