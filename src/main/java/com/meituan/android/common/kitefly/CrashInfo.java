package com.meituan.android.common.kitefly;

import java.util.Map;

/**
 * Who reports an exception: the component, its version and the tags to send with it.
 */
public class CrashInfo {
    public final String component;
    public final String version;
    public final Map<String, Object> tags;

    private CrashInfo(String component, String version, Map<String, Object> tags) {
        this.component = component;
        this.version = version;
        this.tags = tags;
    }

    public static CrashInfo newCrashInfo(String component, String version, Map<String, Object> tags) {
        return new CrashInfo(component, version, tags);
    }
}
