package com.meituan.android.common.performance.cache;

import java.util.Collection;

/**
 * A cache of statistics entries with the keys they are reported and stored under.
 */
public interface ICache<E> extends Iterable<E>, ILimitNotify {
    boolean addData(E data);

    /** Moves every entry into result. */
    void getAllData(Collection<? super E> result);

    void removeData();

    int size();

    String getJsonKey();

    void setJsonKey(String jsonKey);

    String getLocalKey();

    void setLocalKey(String localKey);

    String getUrlKey();

    void setUrlKey(String urlKey);

    int getLocalCacheCount();

    void setLocalCacheCount(int localCacheCount);

    boolean isLogCache();

    void setLogCache(boolean isLogCache);

    void setLimit(int limitSize);
}
