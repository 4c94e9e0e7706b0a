package com.dianping.nvnetwork.cache;

/**
 * How long a cached response stays fresh: five minutes, an hour, the day, always, or never cached.
 */
public enum CacheType {
    NORMAL, HOURLY, DAILY, CRITICAL, DISABLED
}
