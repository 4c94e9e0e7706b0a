/*
 * Writes error-level log lines while DeviceInfo.useDefaultHost is false, using either a fixed tag
 * or the caller's tag. Each method first asks PatchProxy.isSupport whether changeQuickRedirect
 * covers it. If it does, the call goes to PatchProxy.accessDispatch with the same arguments, and
 * the method does no logging of its own.
 */
package com.sankuai.common.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.env.DeviceInfo;

public class LogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logError(String log) {
        if (PatchProxy.isSupport(new Object[]{log}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{log}, null, changeQuickRedirect, true, "", new Class[]{String.class}, Void.TYPE);
        } else if (!DeviceInfo.useDefaultHost) {
            Log.e("LogForTest", log);
        }
    }

    public static void logError(String tag, String log) {
        if (PatchProxy.isSupport(new Object[]{tag, log}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, log}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (!DeviceInfo.useDefaultHost) {
            Log.e(tag, log);
        }
    }
}
