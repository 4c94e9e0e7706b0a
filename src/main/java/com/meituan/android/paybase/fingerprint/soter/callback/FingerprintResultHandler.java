package com.meituan.android.paybase.fingerprint.soter.callback;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.dialog.DialogToast;

/**
 * Tells the user that opening or verifying fingerprint pay failed: the server's message, or the
 * default failure text.
 */
public final class FingerprintResultHandler {
    private FingerprintResultHandler() {
    }

    public static void handleSoterError(Activity activity, String message, int soterStatus) {
        handleFailure(activity, message);
    }

    public static void handleFailure(Activity activity, String message) {
        DialogToast.show(activity, TextUtils.isEmpty(message) ? activity.getString(R.string.paybase__fingerprint_pay_failed) : message);
    }
}
