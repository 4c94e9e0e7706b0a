package com.meituan.android.paybase.password;

import android.app.Activity;

import com.meituan.android.paycommon.lib.utils.PayErrorChecker;

/**
 * Shows a failed pay-password request (a wrong or locked password, a network error) on the
 * page that made it.
 */
public final class PasswordErrorHandler {
    private PasswordErrorHandler() {
    }

    public static void handleException(Activity activity, Exception e) {
        PayErrorChecker.handleException(activity, e, (Class<?>) null);
    }

    public static void handleError(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void handle(Activity activity, Exception e) {
        handleException(activity, e);
    }
}
