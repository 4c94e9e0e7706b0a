// Stand-in for the hot-patch runtime's exception reporter (the maker's library, not served): writes the exception and its tags to the log.
package com.meituan.robust.assistant;

import android.util.Log;

import java.util.Map;

public final class ThrowableReporter {
    private ThrowableReporter() {
    }

    public static void report(Throwable throwable, Map<String, Object> tags) {
        Log.w("Robust", String.valueOf(tags), throwable);
    }
}
