/*
 * Reports whether the app currently holds a named permission, choosing between the platform's own
 * check and the support-library PermissionChecker according to the API level and the target SDK.
 */
package com.meituan.android.common.utils.mtguard;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.PermissionChecker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Permissions {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Permissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "407326c935199d9c76ca35e752b76248", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "407326c935199d9c76ca35e752b76248", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns true only when the chosen check yields 0, the PERMISSION_GRANTED value. Any other
     * result gives false, including PermissionChecker's app-op denial code. On API 23 and above,
     * context must be non-null, because getApplicationContext is called on it before any check.
     */
    public static boolean isPermissionGranted(String permissionName, Context context) {
        if (PatchProxy.isSupport(new Object[]{permissionName, context}, null, changeQuickRedirect, true, "59dab023b0e7c504b9ae195601727b12", 4611686018427387904L, new Class[]{String.class, Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{permissionName, context}, null, changeQuickRedirect, true, "59dab023b0e7c504b9ae195601727b12", new Class[]{String.class, Context.class}, Boolean.TYPE)).booleanValue();
        }
        int perm;
        // Context.checkSelfPermission exists only from API 23. Older platforms, and apps targeting
        // below 23, go through PermissionChecker instead.
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.getApplicationContext().getApplicationInfo().targetSdkVersion >= 23) {
                perm = context.checkSelfPermission(permissionName);
            } else {
                perm = PermissionChecker.checkSelfPermission(context, permissionName);
            }
        } else {
            perm = PermissionChecker.checkSelfPermission(context, permissionName);
        }
        if (perm == 0) {
            return true;
        }
        return false;
    }
}
