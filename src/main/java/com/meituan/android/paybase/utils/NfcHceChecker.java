/*
 * Returns true only when the device runs API 19 or later, reports an ABI string containing
 * armeabi-v7a, and declares both the NFC and HCE system features. Any thrown error counts as
 * unsupported.
 */
package com.meituan.android.paybase.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 检查设备是否支持Nfc Hce
 */
public final class NfcHceChecker {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasNfcHce(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "44d7561ad2c7d5c3f12d5836c37aa429", 4611686018427387904L, new Class[]{Activity.class}, boolean.class)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "44d7561ad2c7d5c3f12d5836c37aa429", new Class[]{Activity.class}, boolean.class);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The ABI test is a substring match on Build.CPU_ABI alone, so a device reporting
            // "arm64-v8a" gets false here.
            if (Build.CPU_ABI != null && Build.CPU_ABI.contains("armeabi-v7a")) {
                try {
                    PackageManager packageManager = activity.getPackageManager();
                    // Both features must be present, and a null PackageManager short-circuits to
                    // false.
                    return packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_NFC) && packageManager.hasSystemFeature("android.hardware.nfc.hce");
                } catch (Throwable e) {
                    // 检测出错时视为不支持
                }
            }
        }
        // Reached for API levels below 19, for other ABIs, and after any Throwable caught above.
        return false;
    }
}
