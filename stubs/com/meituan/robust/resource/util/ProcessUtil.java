// Stand-in for the hot-patch runtime's process helper (the maker's library, not served): the current process name.
package com.meituan.robust.resource.util;

import android.app.Application;

public final class ProcessUtil {
    private ProcessUtil() {
    }

    public static String getCurrentProcessName() {
        String name = Application.getProcessName();
        return name == null ? "" : name;
    }
}
