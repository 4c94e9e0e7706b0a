package com.meituan.android.common.performance.statistics;

/**
 * A statistics module that samples the system while it runs.
 */
public interface ISystemStatusStatistics extends IStatisticsEntity {
    boolean start();

    boolean stop();

    boolean isRunning();
}
