package com.meituan.android.common.performance.statistics.LoadingTime;

/**
 * Times one loading from start() to end().
 */
public interface ILoadingTimeStatistics {
    void start();

    void end();
}
