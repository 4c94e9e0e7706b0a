/*
 * Checks whether one fixed package is installed by scanning the PackageManager's list of installed
 * packages. isAlipayInstalled reduces getAlipayPackageInfo to a boolean. getAlipayPackageInfo
 * returns the first entry whose packageName matches the name case-insensitively, or null. Nothing
 * is cached, so each call rescans the whole list using the Context stored by the constructor.
 */
package com.meituan.android.cashier.alipay;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AlipayPackageChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used on every lookup; if it is null, getPackageManager throws and the lookup returns null.
     */
    private Context context;

    public AlipayPackageChecker(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c2412934541bc8148bec91966a983e23", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c2412934541bc8148bec91966a983e23", new Class[]{Context.class}, void.class);
        } else {
            this.context = context;
        }
    }

    public boolean isAlipayInstalled() {
        // Any exception during the scan also reads as not installed, because getAlipayPackageInfo
        // returns null in that case.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48c6d72242bb0a5a51acc3a451e653f0", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48c6d72242bb0a5a51acc3a451e653f0", new Class[0], Boolean.TYPE)).booleanValue() : getAlipayPackageInfo() != null;
    }

    public PackageInfo getAlipayPackageInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "371078a7de6a107e24a59125d19a5847", 4611686018427387904L, new Class[0], PackageInfo.class)) {
            return (PackageInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "371078a7de6a107e24a59125d19a5847", new Class[0], PackageInfo.class);
        }
        try {
            // Flags 0 request basic PackageInfo entries with no extra data; the loop is linear in
            // the number of installed packages.
            for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(0)) {
                // Calling equalsIgnoreCase on the constant avoids a NullPointerException if a
                // packageName is null.
                if ("com.alipay.android.app".equalsIgnoreCase(packageInfo.packageName)) {
                    return packageInfo;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
