package com.meituan.android.paycommon.lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paycommon.lib.R;

/**
 * Shows a failed pay request the way the server's error level asks: a toast, a dialog, or a dialog
 * whose button leaves the flow by going back to a given screen. That screen is started with
 * CLEAR_TOP and an extra that makes it finish too (shouldFinish), which closes the whole flow.
 */
public final class PayErrorChecker {
    public static final String EXTRA_FINISH = "pay_error_finish";

    private PayErrorChecker() {
    }

    public static void handleException(Activity activity, Exception e, Class<?> backTo) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!(e instanceof PayRequestException)) {
            DialogToast.show(activity, activity.getString(R.string.paycommon__error_msg_load_later));
            return;
        }
        PayRequestException exception = (PayRequestException) e;
        String message = TextUtils.isEmpty(exception.getMessage())
                ? activity.getString(R.string.paycommon__error_msg_load_later) : exception.getMessage();
        switch (exception.getLevel()) {
            case PayRequestException.LEVEL_TOAST:
                DialogToast.show(activity, message, DialogToast.ToastType.TOAST_TYPE_EXCEPTION);
                break;
            case PayRequestException.LEVEL_FINISH:
                showError(activity, message, exception.getSubMessage(), backTo);
                break;
            default:
                new DialogFactory.DialogBuilder(activity).setMessage(message).setSubMessage(exception.getSubMessage())
                        .setButton(activity.getString(R.string.paycommon__btn_ok), null).build().show();
                break;
        }
    }

    public static void handleException(Activity activity, Exception e, String pageName) {
        handleException(activity, e, (Class<?>) null);
    }

    public static void handleError(Activity activity, Exception e, Class<?> backTo) {
        handleException(activity, e, backTo);
    }

    public static void checkError(Activity activity, Exception e, Class<?> backTo) {
        handleException(activity, e, backTo);
    }

    public static void check(Activity activity, Exception e, Class<?> backTo) {
        handleException(activity, e, backTo);
    }

    public static void handle(Activity activity, Exception e, Class<?> backTo) {
        handleException(activity, e, backTo);
    }

    public static void showError(Activity activity, Exception e, Class<?> backTo) {
        handleException(activity, e, backTo);
    }

    /** A dialog whose button leaves the flow for backTo (or closes activity when none). */
    public static void showError(Activity activity, String message, String subMessage, Class<?> backTo) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new DialogFactory.DialogBuilder(activity).setMessage(message).setSubMessage(subMessage)
                .setButton(activity.getString(R.string.paycommon__btn_ok), DialogDismisser.create(activity, backTo))
                .setCancelable(false).build().show();
    }

    public static void dismissDialog(Activity activity, Class<?> backTo, Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (backTo != null) {
            navigateTo(activity, backTo);
        } else if (activity != null) {
            activity.finish();
        }
    }

    /** Goes back to the screen backTo, which then finishes as well. */
    public static void navigateTo(Activity activity, Class<?> backTo) {
        Intent intent = new Intent(activity, backTo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_FINISH, true);
        activity.startActivity(intent);
    }

    public static void handleResult(Activity activity, Class<?> backTo) {
        navigateTo(activity, backTo);
    }

    public static boolean shouldFinish(Intent intent) {
        return intent != null && intent.getBooleanExtra(EXTRA_FINISH, false);
    }

    public static boolean hasError(Intent intent) {
        return shouldFinish(intent);
    }

    public static boolean isFinishIntent(Intent intent) {
        return shouldFinish(intent);
    }

    public static boolean isRedirectIntent(Intent intent) {
        return shouldFinish(intent);
    }

    /** An error without a level is one the page shows itself, next to the input. */
    public static boolean isInlineError(Exception e) {
        return e instanceof PayRequestException && ((PayRequestException) e).getLevel() == 0;
    }
}
