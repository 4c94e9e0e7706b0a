/*
 * Dialog button listener that passes the dialog, the index of the pressed button and the captured
 * BindPhoneActivity to BindPhoneActivity.onSuccessDialogClick.
 */
package com.meituan.passport;

import android.content.DialogInterface;

/**
 * The bind success dialog's button: closes the bind phone screen.
 */
public final class BindPhoneDialogClick implements DialogInterface.OnClickListener {
    private final BindPhoneActivity activity;

    /**
     * Private, so instances come only from create, which builds a new one on each call.
     */
    private BindPhoneDialogClick(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(BindPhoneActivity activity) {
        return new BindPhoneDialogClick(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BindPhoneActivity.onSuccessDialogClick(activity, dialog, which);
    }
}
