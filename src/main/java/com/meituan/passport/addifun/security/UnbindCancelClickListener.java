/*
 * A stateless dialog button listener. Each click forwards the dialog and the button id to
 * BindOauthActivity.onUnbindCancel. create returns a new instance on every call.
 */
package com.meituan.passport.addifun.security;

import android.content.DialogInterface;

/**
 * The unbind dialog's cancel button.
 */
public final class UnbindCancelClickListener implements DialogInterface.OnClickListener {

    public static DialogInterface.OnClickListener create() {
        return new UnbindCancelClickListener();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BindOauthActivity.onUnbindCancel(dialog, which);
    }
}
