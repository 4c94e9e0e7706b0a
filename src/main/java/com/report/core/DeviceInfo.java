/*
 * Reads this app's version code and version name from the package manager, looking up the app's
 * own package with flags 0 on every call. A failed lookup reaches the caller as
 * NameNotFoundException. One shared instance is reached through getInstance.
 */
package com.report.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version as the package manager gives it.
 */
final class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }

    static DeviceInfo getInstance() {
        return INSTANCE;
    }

    int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return info(context).versionCode;
    }

    String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return info(context).versionName;
    }

    private static PackageInfo info(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
