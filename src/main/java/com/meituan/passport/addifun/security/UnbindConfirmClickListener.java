/*
 * Binds one BindOauthActivity to a dialog button listener. Each click forwards the activity, the
 * dialog and the button id to BindOauthActivity.onUnbindConfirm.
 */
package com.meituan.passport.addifun.security;

import android.content.DialogInterface;

/**
 * The unbind dialog's confirm button.
 */
public final class UnbindConfirmClickListener implements DialogInterface.OnClickListener {
    private final BindOauthActivity activity;

    public UnbindConfirmClickListener(BindOauthActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(BindOauthActivity activity) {
        return new UnbindConfirmClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is the button id Android passes to the listener, handed on unchanged.
        BindOauthActivity.onUnbindConfirm(activity, dialog, which);
    }
}
