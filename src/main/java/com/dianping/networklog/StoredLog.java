package com.dianping.networklog;

/**
 * A send task kept by the LogStore; sent again at the next start.
 */
public class StoredLog {
    public String[] urls;
    public String tag;
    public boolean compress;
    public int priority;
    public int limit;
    public boolean persist;
}
