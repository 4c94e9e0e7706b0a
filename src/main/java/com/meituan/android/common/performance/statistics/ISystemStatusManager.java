package com.meituan.android.common.performance.statistics;

/**
 * Owner of one system-status module (crash, ANR).
 */
public interface ISystemStatusManager {
    void init();

    void start();

    /** Stops the module when the server config turns it off. */
    void stopWithConfig();

    void release();
}
