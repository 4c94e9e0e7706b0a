package com.meituan.android.base.abtestsupport;

import java.io.Serializable;

/**
 * One A/B test that the dev screen lists: its key, a readable name, and the values it may take.
 */
public class ABTestBean implements Serializable {
    private String key;
    private String name;
    private String[] values;

    public ABTestBean(String key, String name, String[] values) {
        this.key = key;
        this.name = name;
        this.values = values;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String[] getValues() {
        return values;
    }
}
