package com.meituan.android.common.performance.cache;

import com.meituan.android.common.performance.statistics.Entity;

/**
 * Keeps one cache per statistics key and reports them.
 */
public interface ICacheManager extends ILimitNotify {
    ICache<Entity> registerCache(String key);

    ICache<Entity> getCache(String key);

    void removeCache(String key);

    void startCrashReport();

    void release();
}
