package com.meituan.android.common.performance.utils;

/**
 * Told when the app goes to the background or comes back.
 */
public interface ApplicationSwitchMonitor {
    void applicationEnterForeground();

    void applicationEnterBackground();
}
