/*
 * Adds a cache type and a cache key to a base request with a timeout of 0. getResponse always
 * answers null, and isCached depends only on the cache type.
 */
package com.dianping.dataservice.mapi;

import com.dianping.dataservice.http.BaseRequest;
import com.dianping.http.core.Header;

import java.io.InputStream;
import java.util.List;

/**
 * An MApi request: url, method, body, cache type and the key its answer is cached under.
 */
public class MApiRequest extends BaseRequest implements MapiResponse<Object> {
    private final CacheType cacheType;
    private final boolean disableStatistics;
    private String cacheKey;

    public MApiRequest(String url, String method, InputStream body, CacheType cacheType, boolean disableStatistics, List<Header> headers) {
        super(method, url, body, headers, 0);
        // A null cache type means DISABLED, and only DISABLED makes isCached false.
        this.cacheType = cacheType == null ? CacheType.DISABLED : cacheType;
        this.disableStatistics = disableStatistics;
        // The key starts as the url and can be replaced with setCacheKey.
        this.cacheKey = url;
    }

    public CacheType cacheType() {
        return cacheType;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public MapiResult getResponse() {
        return null;
    }

    @Override
    public boolean isCached() {
        return cacheType != CacheType.DISABLED;
    }
}
