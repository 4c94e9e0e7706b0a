package com.sankuai.meituan.android.knb.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.webkit.WebView;

/**
 * WebView settings of the process: pages can be inspected in debuggable builds.
 */
public final class RuntimeConfig {
    private static boolean debuggable;

    private RuntimeConfig() {
    }

    public static void init(Context context) {
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void apply() {
        WebView.setWebContentsDebuggingEnabled(debuggable);
    }
}
