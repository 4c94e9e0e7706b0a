/*
 * Answers runtime permission questions. hasPermission checks one permission through
 * ContextCompat.checkSelfPermission, hasReadSmsPermission applies it to READ_SMS, and allGranted
 * inspects an array of grant results. Each method first lets PatchProxy.isSupport decide whether
 * PatchProxy.accessDispatch supplies the answer instead.
 */
package com.meituan.passport.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PermissionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasReadSmsPermission(Context context) {
        // The ternary binds looser than &&, so the non-dispatch result is true &&
        // hasPermission(...), which equals hasPermission for READ_SMS, and a null context
        // therefore yields false.
        return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "b22d76544f8b8a56b69ef43272741756", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "b22d76544f8b8a56b69ef43272741756", new Class[]{Context.class}, Boolean.TYPE)).booleanValue() : true && hasPermission(context, "android.permission.READ_SMS");
    }

    public static boolean hasPermission(Context context, String permission) {
        // A null context returns false without calling ContextCompat, and otherwise 0 is
        // PackageManager.PERMISSION_GRANTED, so any other result gives false.
        return PatchProxy.isSupport(new Object[]{context, permission}, null, changeQuickRedirect, true, "9ccc3672275694691031c82d1b6b13b8", 4611686018427387904L, new Class[]{Context.class, String.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{context, permission}, null, changeQuickRedirect, true, "9ccc3672275694691031c82d1b6b13b8", new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue() : context != null && android.support.v4.content.ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    public static boolean allGranted(int[] iArr) {
        if (PatchProxy.isSupport(new Object[]{iArr}, null, changeQuickRedirect, true, "6facab33f4b05ad6211b2a1f25b116c2", 4611686018427387904L, new Class[]{int[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{iArr}, null, changeQuickRedirect, true, "6facab33f4b05ad6211b2a1f25b116c2", new Class[]{int[].class}, Boolean.TYPE)).booleanValue();
        }
        // A null or empty array returns false instead of the true the loop below would give for no
        // entries.
        if (iArr == null || iArr.length < 1) {
            return false;
        }
        // Any entry other than 0 ends the scan with false, so {0, -1} returns false at the second
        // entry, while {0, 0} finishes the loop and returns true.
        for (int i : iArr) {
            if (i != 0) {
                return false;
            }
        }
        return true;
    }
}
