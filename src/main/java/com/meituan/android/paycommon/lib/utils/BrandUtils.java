/*
 * Reports whether Build.BRAND equals "xiaomi" regardless of case, unless a PatchProxy replacement
 * supplies the answer.
 */
package com.meituan.android.paycommon.lib.utils;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BrandUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isXiaomi() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f9888f33b352cbb2b424ef5fe509c9d6", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f9888f33b352cbb2b424ef5fe509c9d6", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Calling equalsIgnoreCase on the literal makes a null BRAND yield false rather than
        // throw.
        return "xiaomi".equalsIgnoreCase(Build.BRAND);
    }
}
