package com.dianping.dataservice.mapi;

/**
 * How long an answer may be taken from the cache: five minutes, an hour, the day, always when
 * there is one, or never.
 */
public enum CacheType {
    NORMAL, HOURLY, DAILY, CRITICAL, DISABLED
}
