/*
 * Gathers static helpers for the passport screens. They check and format mainland mobile numbers,
 * trim text, and spot SSL errors caused by a wrong device clock. They also read theme colours,
 * build colour state lists, show and hide the soft keyboard, and load and round app icons. The
 * only shared state is a list of weakly held activities, which removeActivity prunes under a lock.
 * No helper needs another to be called first.
 */
package com.meituan.passport.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.net.ssl.SSLException;

/**
 * Small helpers of the passport screens: keyboard, theme colours, mobile numbers, icons.
 */
public final class PassportUtils {
    /**
     * ARGB colour returned when the theme has no value for the asked attribute.
     */
    private static final int DEFAULT_COLOR = 0xFFFF9900;
    /**
     * Weak references let a listed activity still be collected; entries that were cleared are
     * swept out by removeActivity.
     */
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    private PassportUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** A mainland mobile number: eleven digits starting with 1. */
    public static boolean isValidMobile(String mobile) {
        // Spaces are stripped first, so "138 1234 5678" passes; dashes or a leading +86 do not.
        return mobile != null && mobile.replace(" ", "").matches("1\\d{10}");
    }

    /** A number the server sent masked, such as 138****5678. */
    public static boolean isEncryptedPhone(String phone) {
        // Any asterisk counts, wherever it sits.
        return phone != null && phone.contains("*");
    }

    /** Shows an eleven-character number as 3-4-4. */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        // For example, 13812345678 becomes 138 1234 5678; other lengths, and null, come back
        // unchanged.
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /** Characters outside ASCII take two places in a user name. */
    public static boolean isWideChar(char c) {
        // Any char above 0x7F counts, accented Latin letters included.
        return c > 0x7F;
    }

    /** The first length characters, or the whole text when it is shorter. */
    public static String toFixedLength(String text, int length) {
        if (text == null) {
            return "";
        }
        // A negative length on non-null text makes substring throw.
        return text.length() > length ? text.substring(0, length) : text;
    }

    /** An error that comes from a wrong device clock (a certificate not yet valid or expired). */
    public static boolean isClockError(Throwable throwable) {
        // Walks the cause chain from the outer throwable inward. It stops at the first
        // SSLException whose message says not valid or expired (true), or at the first
        // ConnectException (false).
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (t instanceof SSLException && t.getMessage() != null
                    && (t.getMessage().contains("not valid") || t.getMessage().contains("expired"))) {
                return true;
            }
            // A connect failure met before any matching SSL error ends the walk as a plain network
            // error, even if a deeper cause would match.
            if (t instanceof ConnectException) {
                return false;
            }
        }
        return false;
    }

    public static int getThemeColor(Context context) {
        // Reads the appcompat colorAccent of the context's theme.
        return getThemeColor(context, android.support.v7.appcompat.R.attr.colorAccent, DEFAULT_COLOR);
    }

    public static int getThemeColor(Context context, int attr) {
        return getThemeColor(context, attr, getDefaultColor(context));
    }

    public static int getThemeColor(Context context, int attr, int defaultColor) {
        // A one-entry attribute array, so index 0 is the asked attribute; the recycle in finally
        // frees the array even if getColor throws.
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, defaultColor);
        } finally {
            array.recycle();
        }
    }

    public static int getDefaultColor(Context context) {
        return DEFAULT_COLOR;
    }

    public static ColorStateList checkedColorStateList(int checkedColor, int normalColor) {
        // State sets are tried in order: the checked set first, then the empty set, which matches
        // any state and so must stay last.
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{checkedColor, normalColor});
    }

    public static ColorStateList selectedColorStateList(int selectedColor, int normalColor) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selectedColor, normalColor});
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own dimen by name, giving 0 when the system has none.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When getSystemService gives null, nothing happens.
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            hideKeyboard(fragment.getActivity(), fragment.getView());
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideKeyboard(activity, null);
    }

    /** Hides the keyboard of the view, or of the activity's focused view when view is null. */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        // With no view given, the focused view is used; with no view focused, nothing is hidden.
        View target = view != null ? view : activity.getCurrentFocus();
        hideKeyboard((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE), target);
    }

    public static void hideKeyboard(InputMethodManager manager, View view) {
        if (manager != null && view != null) {
            // Flags of 0 hide the keyboard however it was shown.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Forgets a passport screen that is finishing. */
    public static void removeActivity(Activity activity) {
        synchronized (activities) {
            // Iterates backwards so that removing an entry does not shift the ones still to visit;
            // entries whose activity was already collected are dropped along the way.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity item = activities.get(i).get();
                if (item == null || item == activity) {
                    activities.remove(i);
                }
            }
        }
    }

    /** The launcher icon of an installed app, or null. */
    public static Bitmap loadAppIcon(Context context, String packageName) {
        try {
            Drawable drawable = context.getPackageManager().getApplicationIcon(packageName);
            // A bitmap drawable's own bitmap is returned directly, without drawing.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // Other drawables are drawn into a new ARGB bitmap; Math.max keeps the size at least
            // 1x1 when the intrinsic width or height is -1 or 0.
            int size = Math.max(1, drawable.getIntrinsicWidth());
            Bitmap bitmap = Bitmap.createBitmap(size, Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (PackageManager.NameNotFoundException e) {
            // An app that is not installed gives null.
            return null;
        }
    }

    /** The icon with rounded corners of the given radius, drawn with the given margin. */
    public static Bitmap processIcon(Bitmap icon, int radius, int margin) {
        Bitmap output = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // For a 96-pixel icon with a margin of 4, the mask is the rounded rectangle from 4 to 92
        // on each axis.
        RectF rect = new RectF(margin, margin, icon.getWidth() - margin, icon.getHeight() - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // SRC_IN keeps only the icon pixels that fall on the mask just drawn, so the corners and
        // the margin stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The icon is drawn unscaled at 0,0, so the margin crops its edges rather than shrinking
        // it.
        canvas.drawBitmap(icon, 0, 0, paint);
        return output;
    }
}
