package com.meituan.android.common.locate.loader;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of one location load, such as "locationTimeout" in milliseconds.
 */
public class LoadConfigImpl {
    private final Map<String, String> values = new HashMap<>();

    public void set(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }
}
