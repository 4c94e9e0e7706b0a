/*
 * Builds and shows a Toast from a message that is either text or an Integer string resource id,
 * with an optional second line and a mark in front for the success and exception types. Every
 * overload ends in the five-argument show. That method returns null and shows nothing when the
 * context is null or the main message resolves to empty text. The int-code overload puts the code
 * in parentheses after the text and always uses the exception type.
 */
package com.meituan.android.paybase.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages over the pay screens. A message is text, or an Integer string resource id.
 */
public final class DialogToast {
    /** Success and failure toasts carry a mark before the text. */
    public enum ToastType {
        TOAST_TYPE_COMMON, TOAST_TYPE_SUCCESS, TOAST_TYPE_EXCEPTION
    }

    private DialogToast() {
    }

    /**
     * An Integer is looked up through context.getString as a resource id, any other non-null
     * object becomes its toString, and null stays null.
     */
    private static CharSequence text(Context context, Object message) {
        if (message instanceof Integer) {
            return context.getString((Integer) message);
        }
        return message == null ? null : message.toString();
    }

    /** Shows message; longDuration keeps it up longer. Nothing is shown for an empty message. */
    public static Toast show(Context context, Object message, Object subMessage, ToastType type, boolean longDuration) {
        // Checked first because text() needs the context to resolve resource ids.
        if (context == null) {
            return null;
        }
        CharSequence text = text(context, message);
        // A null or empty main text ends here, so a sub-message is never shown on its own.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        CharSequence sub = text(context, subMessage);
        StringBuilder builder = new StringBuilder();
        // The COMMON type, or a null type, adds no prefix.
        if (type == ToastType.TOAST_TYPE_SUCCESS) {
            builder.append("\u2714 ");
        } else if (type == ToastType.TOAST_TYPE_EXCEPTION) {
            builder.append("\u2716 ");
        }
        builder.append(text);
        // The sub-message gets its own line only when it is non-empty; "Paid" with "Order 5" as
        // SUCCESS gives the mark, a space, "Paid", a newline, then "Order 5".
        if (!TextUtils.isEmpty(sub)) {
            builder.append('\n').append(sub);
        }
        // Uses the application context when there is one, and falls back to the given context when
        // it returns null.
        Toast toast = Toast.makeText(context.getApplicationContext() == null ? context : context.getApplicationContext(),
                builder.toString(), longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static Toast show(Context context, Object message) {
        return show(context, message, null, ToastType.TOAST_TYPE_COMMON, false);
    }

    public static Toast show(Context context, Object message, boolean longDuration) {
        return show(context, message, null, ToastType.TOAST_TYPE_COMMON, longDuration);
    }

    public static Toast show(Context context, Object message, ToastType type) {
        return show(context, message, null, type, false);
    }

    public static Toast show(Context context, Object message, Object subMessage, ToastType type) {
        return show(context, message, subMessage, type, false);
    }

    /** An error message with the server's error code after it. */
    public static Toast show(Context context, Object message, int code) {
        // "Failed" with code 1001 becomes "Failed(1001)"; an empty message passes null, so show
        // returns null instead of showing "(1001)" alone.
        CharSequence text = context == null ? null : text(context, message);
        return show(context, TextUtils.isEmpty(text) ? null : text + "(" + code + ")", null, ToastType.TOAST_TYPE_EXCEPTION, false);
    }

    public static Toast showToast(Context context, Object message) {
        return show(context, message);
    }

    public static Toast showToast(Context context, Object message, boolean longDuration) {
        return show(context, message, longDuration);
    }

    public static Toast showToast(Context context, Object message, Object subMessage, ToastType type, boolean longDuration) {
        return show(context, message, subMessage, type, longDuration);
    }

    public static Toast showTypedToast(Context context, Object message, Object subMessage, ToastType type, boolean longDuration) {
        return show(context, message, subMessage, type, longDuration);
    }
}
