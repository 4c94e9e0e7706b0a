// Stand-in for the maker's server time library (not served): the device clock plus the last known offset to server time.
package com.meituan.android.time;

public final class MeituanTime {
    private static volatile long offset;

    private MeituanTime() {
    }

    /** Server time in milliseconds, as far as it is known. */
    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offset;
    }

    public static long now() {
        return currentTimeMillis();
    }

    /** Takes a server time just received; later readings follow it. */
    public static void setServerTime(long serverTime) {
        offset = serverTime - System.currentTimeMillis();
        TimeSync.save(offset);
    }

    static void setOffset(long value) {
        offset = value;
    }
}
