package com.dianping.nvnetwork.cache;

/**
 * A stored response: its body, when it was stored, and its headers as a JSON object.
 */
public class CacheEntry {
    public byte[] data;
    public long timestamp;
    public String headers;

    public CacheEntry(byte[] data, long timestamp, String headers) {
        this.data = data;
        this.timestamp = timestamp;
        this.headers = headers;
    }
}
