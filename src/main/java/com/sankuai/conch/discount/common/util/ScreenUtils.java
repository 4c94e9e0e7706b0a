/*
 * Reads the default display's metrics through the given context's WindowManager and returns the
 * width in pixels.
 */
package com.sankuai.conch.discount.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenUtils
{

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "32d3ee2717382a688982f4754af9febc", 4611686018427387904L, new Class[]{Context.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "32d3ee2717382a688982f4754af9febc", new Class[]{Context.class}, Integer.TYPE);
        } else {
            // A new DisplayMetrics is filled on every call and nothing is cached, so the value
            // follows the current display state, such as its orientation.
            WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            window.getDefaultDisplay().getMetrics(displaymetrics);
            return displaymetrics.widthPixels;
        }

    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
