package com.meituan.android.paybase.downgrading;

/**
 * The pay library's downgrade switch: when on, pay pages use their plain native views instead of
 * the server-driven dynamic layouts. Set from the debug settings screen for this process.
 */
public final class DowngradeManager {
    private static volatile boolean downgradeEnabled;

    private DowngradeManager() {
    }

    public static boolean isDowngradeEnabled() {
        return downgradeEnabled;
    }

    public static void setDowngradeEnabled(boolean enabled) {
        downgradeEnabled = enabled;
    }
}
