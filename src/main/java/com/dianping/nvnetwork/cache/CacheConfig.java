package com.dianping.nvnetwork.cache;

/**
 * Settings of the response cache.
 */
public class CacheConfig {
    /** Entries kept at most; the oldest used goes first. */
    public int maxEntries = 100;
}
