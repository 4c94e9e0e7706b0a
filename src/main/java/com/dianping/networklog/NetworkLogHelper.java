/*
 * Offers a deprecated static entry point that sends a message to LogConfig.log at level 4, unless
 * PatchProxy.isSupport returns true, in which case the call goes to accessDispatch instead.
 */
package com.dianping.networklog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Network Log 工具类
 *
 */
public class NetworkLogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Deprecated
    public static void logAtLevel(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, true, "40beb109f761322bd686dbcfb88db575", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, true, "40beb109f761322bd686dbcfb88db575", new Class[]{String.class}, Void.TYPE);
        } else {
            LogConfig.log(msg, 4);
        }
    }

}
