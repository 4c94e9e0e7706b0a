/*
 * Turns a stored cache entry into a successful NetworkResponse and flags it fromCache only if the
 * entry is fresh for the request's cache type.
 */
package com.dianping.nvnetwork.cache;

import com.dianping.nvnetwork.NetworkRequest;
import com.dianping.nvnetwork.NetworkResponse;
import com.dianping.nvnetwork.logging.TimeUtils;

public class CacheResponseBuilder extends BaseCacheResponseBuilder {


    public CacheResponseBuilder(final CacheConfig config) {
        super(config);
    }


    @Override
    public NetworkResponse buildResponse(final NetworkRequest request, final CacheEntry entry) {
        boolean fromCache = false;

        // A missing entry, or one without data, is never fresh.
        if (entry == null || entry.data == null) {
            fromCache = false;
        } else if (request.getCacheType() == CacheType.NORMAL || request.getCacheType() == CacheType.HOURLY || request.getCacheType() == CacheType.DAILY) {
            // NORMAL entries stay fresh for 5 minutes, HOURLY for an hour, DAILY until the day changes
            final long now = System.currentTimeMillis();
            // A negative diff means the entry's timestamp is ahead of the clock, and all three
            // types reject it.
            long diff = now - entry.timestamp;
            long dayStart = TimeUtils.startOfDay(now);
            if (request.getCacheType() == CacheType.NORMAL) {
                // An entry stored 4 minutes ago gives diff = 240000 ≤ 300000, so it is fresh; at 6
                // minutes it is stale.
                fromCache = diff <= 5 * 60 * 1000 && diff >= 0;
            } else if (request.getCacheType() == CacheType.HOURLY) {
                fromCache = diff <= 60 * 60 * 1000 && diff >= 0;
            } else if (request.getCacheType() == CacheType.DAILY) {
                // Any entry written since the start of the current day counts as fresh, whatever
                // its age in hours.
                fromCache = diff >= 0 && entry.timestamp >= dayStart;
            } else {
                throw new RuntimeException("unknown cache type " + request.getCacheType());
            }
        }

        // CRITICAL entries count as cached whenever data exists, regardless of age.
        fromCache = fromCache || ( request.getCacheType() == CacheType.CRITICAL && entry!= null && entry.data != null );

        // Both branches report status 200 and success; without data the response carries only an
        // error string.
        return entry == null || entry.data == null ? new NetworkResponse.Builder().statusCode(200).success(true).error("error.").build() : new NetworkResponse.Builder().statusCode(200).body(entry.data).headers(convertHeaders(entry.headers)).success(true).timestamp(entry.timestamp).fromCache(fromCache).build();
    }
}
