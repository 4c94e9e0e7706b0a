/*
 * Adapts a dialog click to UserLockDialogFragment.accessLoginClick, carrying the fragment and a
 * wrapped listener fixed when the adapter is made.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;

/**
 * The token dialog's login button: ends the session, then does what the primary button does.
 */
public final class LoginClickFactory implements DialogInterface.OnClickListener {
    private final UserLockDialogFragment fragment;
    private final DialogInterface.OnClickListener listener;

    public LoginClickFactory(UserLockDialogFragment fragment, DialogInterface.OnClickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public static DialogInterface.OnClickListener create(UserLockDialogFragment fragment, DialogInterface.OnClickListener listener) {
        return new LoginClickFactory(fragment, listener);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every click, whichever button, is handed over unchanged with the held fragment and
        // listener.
        UserLockDialogFragment.accessLoginClick(fragment, listener, dialog, which);
    }
}
