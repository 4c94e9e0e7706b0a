// Stand-in for the maker's server time library (not served): server time as MeituanTime gives it.
package com.meituan.android.time;

public final class TimeProvider {
    private TimeProvider() {
    }

    public static long currentTimeMillis() {
        return MeituanTime.currentTimeMillis();
    }
}
