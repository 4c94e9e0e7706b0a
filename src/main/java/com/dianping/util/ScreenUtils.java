/*
 * Reports the screen size in pixels and converts pixels to density-independent units. The width
 * and height getters read the default display's metrics once and keep them in static fields, so
 * later calls return the cached value and use the context only for its null check. A result of 0
 * means there was no context or no display; it leaves the cache empty, so the next call tries
 * again. pxToDip reads the density from the context's resources on every call.
 */
package com.dianping.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenUtils {

    /**
     * Zero means not yet measured. Any positive value is returned as it is, so a display change
     * after the first successful call is not picked up.
     */
    private static int cachedWidth = 0;

    private static int cachedHeight = 0;

    public static int getScreenWidth(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Context.class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "", new Class[]{Context.class}, int.class);
        } else {
            int width = 0;
            if (context != null) {
                if (cachedWidth > 0) {
                    width = cachedWidth;
                } else {
                    DisplayMetrics metrics = new DisplayMetrics();
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    if (display != null) {
                        display.getMetrics(metrics);
                        width = cachedWidth = metrics.widthPixels;
                    }
                }
            }

            return width;
        }
    }

    public static int getScreenHeight(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Context.class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "", new Class[]{Context.class}, int.class);
        } else {
            int height = 0;
            if (context != null) {
                if (cachedHeight > 0) {
                    height = cachedHeight;
                } else {
                    DisplayMetrics metrics = new DisplayMetrics();
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    if (display != null) {
                        display.getMetrics(metrics);
                        height = cachedHeight = metrics.heightPixels;
                    }
                }
            }

            return height;
        }
    }

    public static int pxToDip(Context context, float px) {

        if (PatchProxy.isSupport(new Object[]{context, new Float(px)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Context.class, float.class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context, new Float(px)}, null, changeQuickRedirect, true, "", new Class[]{Context.class, float.class}, int.class);
        } else {
            if (context == null) {
                // With no context there is no density to use, so the pixel value is only
                // truncated: 12.8 becomes 12.
                return (int) px;
            }
            // The result is px divided by density plus 0.5, then truncated, which rounds to
            // nearest for positive input: 47 px at density 3.0 gives 15.67 + 0.5 = 16.17, so 16.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Falls back to a density of 3 when no metrics are available
            return null != displayMetrics ? (int) (px / displayMetrics.density + 0.5f) : (int) (px / 3 + 0.5f);
        }
    }

    /**
     * Each method passes it to PatchProxy.isSupport; when a redirect applies, the dispatched value
     * is returned instead of the computed one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
