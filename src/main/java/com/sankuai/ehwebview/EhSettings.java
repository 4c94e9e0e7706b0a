package com.sankuai.ehwebview;

/**
 * Switches of the enhanced web pages.
 */
public final class EhSettings {
    /** Whether page statistics are reported; EhWebViewManager.setReportingSuppressed turns it off. */
    public static boolean reportingEnabled = true;

    private EhSettings() {
    }
}
