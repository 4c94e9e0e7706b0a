package com.meituan.android.common.performance.report;

import org.json.JSONArray;

/**
 * The entries of one cache for one report, with the keys of that cache.
 */
public class PerfData {
    public String mJsonKey;
    public String mLocalKey;
    public int mLocalCount;
    public boolean mIsLog;
    public JSONArray mData = new JSONArray();
}
