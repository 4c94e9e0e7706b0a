/*
 * Converts density-independent units to whole pixels for a context's screen.
 */
package com.sankuai.common.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DensityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dp2px(Context context, float scale) {
        if (PatchProxy.isSupport(new Object[]{context, new Float(scale)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Context.class, Float.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, new Float(scale)}, null, changeQuickRedirect, true, "", new Class[]{Context.class, Float.TYPE}, Integer.TYPE)).intValue();
        }
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: density
        // 2.75 and 10 give 27.5 + 0.5, which casts to 28.
        return (int) ((context.getResources().getDisplayMetrics().density * scale) + 0.5f);
    }
}
