// Stand-in for the maker's statistics library (not served): events kept in named channels.
package com.meituan.android.common.statistics.entity;

import java.util.Map;

/**
 * Business values of an event (val_val).
 */
public class BusinessInfo {
    public Map<String, Object> custom;

    @Override
    public String toString() {
        return "BusinessInfo{custom=" + custom + '}';
    }
}
