package com.meituan.android.common.performance.cache;

/**
 * Told when a cache holds more than its limit.
 */
public interface ILimitNotify {
    void limitNotify();
}
