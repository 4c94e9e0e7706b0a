package com.sankuai.meituan.android.knb.env;

/**
 * The source id the container was set up with.
 */
public final class EnvSettings {
    private static int mode;

    private EnvSettings() {
    }

    public static void setMode(int sourceId) {
        mode = sourceId;
    }

    public static int getMode() {
        return mode;
    }
}
