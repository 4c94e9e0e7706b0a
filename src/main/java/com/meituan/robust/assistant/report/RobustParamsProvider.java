/*
 * Abstract source of host-app values for reporting: subclasses must supply a UUID, channel and
 * user id, and may override the extra-parameter and callback hooks.
 */
package com.meituan.robust.assistant.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.robust.RobustCallBack;

import java.util.HashMap;

public abstract class RobustParamsProvider {

    /**
     * By default this returns the given map unchanged and adds nothing.
     */
    protected HashMap<String, String> getOtherParams(HashMap<String, String> map) {
        return map;
    }

    public abstract String getUUID(Context context);

    public abstract String getChannel(Context context);

    public RobustCallBack getRobustCallBack() {
        // By default no callback is supplied.
        return null;
    }

    public abstract long getUserID(Context context);

    /**
     * Reads versionName through the package manager; any failure yields an empty string.
     */
    protected String getVersionName(Context context){
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();

            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            versionName = packInfo.versionName;
        } catch (Throwable e) {
        }
        return versionName;
    }
}
