/*
 * Static helpers for the verify screens: unit conversion, text and number parsing, keyboard and
 * toast handling, and the client-side Error values. Sizes and strings come from the context stored
 * by init, or from system resources before init has run. The Error factories fill in negative
 * codes: -1 for network, -2 for image, -3 for verify and -4 for no activity.
 */
package com.meituan.android.yoda.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.retrofit.Error;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Helpers of the verify screens: sizes, keyboard, toasts, parsing and the client-side errors.
 */
public final class YodaUtils {
    /**
     * Matches 11 digits that start with 1, such as "13800000000".
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern DIGITS = Pattern.compile("^\\d*$");
    /**
     * Holds the application context rather than the context passed in, so an activity given to
     * init is not kept alive.
     */
    private static Context context;

    private YodaUtils() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    /**
     * Before init, Resources.getSystem() is used, and it only holds system resources, so getString
     * and getDimension with this library's own ids need init to have run.
     */
    private static Resources resources() {
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources().getDisplayMetrics());
    }

    public static float toPixels(float dp) {
        return dpToPx(dp);
    }

    public static float toStrokeWidth(float dp) {
        return dpToPx(dp);
    }

    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources().getDisplayMetrics());
    }

    public static float getDimension(int id) {
        return resources().getDimension(id);
    }

    public static String getString(int id) {
        return resources().getString(id);
    }

    /** Height of the text drawn with the paint, used to centre digits vertically. */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Gives the offset from the vertical centre to the baseline: with ascent -30 and descent
        // 10, the result is (10 + 30) / 2 - 10 = 10.
        return (metrics.descent - metrics.ascent) / 2 - metrics.descent;
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isValidPhone(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isDigits(CharSequence text) {
        return text != null && DIGITS.matcher(text).matches();
    }

    public static int parseInt(String text, int defaultValue) {
        try {
            // Catching every Exception means a null text (NullPointerException from trim) and a
            // non-number both return defaultValue: " 42 " gives 42, and "4x" gives defaultValue.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** The first type of a type list such as "4" or "4,40|18". */
    public static int parseType(String type) {
        // "4,40|18" is split on "|" into "4,40" and then on "," into "4", which gives 4. A null or
        // non-numeric first part throws instead of returning a default.
        String first = type.split("\\|")[0].split(",")[0];
        return Integer.parseInt(first.trim());
    }

    public static int parseVerifyMethodId(String id) {
        // An id that cannot be parsed becomes -2147483647.
        return parseInt(id, -2147483647);
    }

    public static String bytesToString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The "Picinfo" header of a captcha image: the image's width and height, "w,h". */
    public static float[] parsePicInfo(String header) {
        if (TextUtils.isEmpty(header)) {
            return null;
        }
        // The array has one slot per comma-separated part, so its length follows the header and is
        // not fixed at two: "300,150" gives {300f, 150f}.
        String[] parts = header.split(",");
        float[] info = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                info[i] = Float.parseFloat(parts[i].trim());
            } catch (NumberFormatException e) {
                // A single unparsable part discards the whole result instead of returning the
                // parts that did parse.
                return null;
            }
        }
        return info;
    }

    public static void applyInputStyle(EditText editText, int style) {
        // Zero means no style was given, and the current appearance is kept.
        if (style != 0) {
            editText.setTextAppearance(editText.getContext(), style);
        }
    }

    public static void stopAnimation(Drawable drawable) {
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first because the input method opens only for the view that has
        // focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token comes from the view, so any view in the same window can close the
            // keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void showToast(Context ctx, String message) {
        // A null context, or a null or empty message, shows nothing.
        if (ctx != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context ctx, int resId) {
        if (ctx != null) {
            // The resource id is resolved with the given context, not with the stored one.
            showToast(ctx, ctx.getString(resId));
        }
    }

    public static void showToastMessage(Context ctx, String message) {
        showToast(ctx, message);
    }

    /** Shows a message near a view of a dialog (as a toast of its context). */
    public static void showMessage(View view, String message) {
        if (view != null) {
            showToast(view.getContext(), message);
        }
    }

    public static void showMessage(View view, int resId) {
        if (view != null) {
            showToast(view.getContext(), resId);
        }
    }

    /** Shows a message in the tip text of a screen. */
    public static void showTip(TextView textView, String message) {
        if (textView != null) {
            textView.setText(message);
        }
    }

    public static Error toError(Object cause) {
        // The cause does not change the returned value, which is the same -1 network error as
        // defaultError; the cause is only written to the log.
        Error error = new Error(-1, getString(R.string.yoda_error_net));
        if (cause != null) {
            VerifyLogger.log("YodaUtils", "network error: " + cause);
        }
        return error;
    }

    public static Error defaultError() {
        return new Error(-1, getString(R.string.yoda_error_net));
    }

    public static Error getDefaultError() {
        return defaultError();
    }

    public static Error bitmapError() {
        return new Error(-2, getString(R.string.yoda_error_image));
    }

    public static Error createVerifyError() {
        return new Error(-3, getString(R.string.yoda_error_verify));
    }

    public static Error createNoActivityError() {
        return new Error(-4, getString(R.string.yoda_error_no_activity));
    }
}
