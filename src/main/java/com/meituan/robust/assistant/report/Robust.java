package com.meituan.robust.assistant.report;

/**
 * Holds the host app's parameters provider for the patch reports.
 */
public final class Robust {
    private static volatile RobustParamsProvider robustParamsProvider;

    private Robust() {
    }

    public static void setRobustParamsProvider(RobustParamsProvider provider) {
        robustParamsProvider = provider;
    }

    public static RobustParamsProvider getRobustParamsProvider() {
        return robustParamsProvider;
    }
}
