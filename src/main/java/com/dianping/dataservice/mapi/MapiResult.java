package com.dianping.dataservice.mapi;

/**
 * How a request's answer was obtained: its status code, and whether it came from the cache.
 */
public class MapiResult {
    public final int code;
    public final boolean fromCache;

    public MapiResult(int code, boolean fromCache) {
        this.code = code;
        this.fromCache = fromCache;
    }
}
