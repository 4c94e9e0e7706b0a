package com.meituan.android.common.performance.statistics;

/**
 * A statistics module with its cache key.
 */
public interface IStatisticsEntity {
    String getKey();

    void init();

    void release();
}
