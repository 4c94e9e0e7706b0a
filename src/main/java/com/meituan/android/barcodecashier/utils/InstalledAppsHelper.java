package com.meituan.android.barcodecashier.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells the barcode server which third-party pay apps are on the phone, as bit flags
 * (1: WeChat), so it offers only pay types that can be finished here.
 */
public final class InstalledAppsHelper {
    public static final int WECHAT = 1;

    private InstalledAppsHelper() {
    }

    public static int getInstalledApps(Context context) {
        int apps = 0;
        if (isInstalled(context, "com.tencent.mm")) {
            apps |= WECHAT;
        }
        return apps;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
