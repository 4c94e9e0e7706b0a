// Stand-in for the maker's device uuid library (not served): what the app may tell it; nothing is needed by default.
package com.meituan.uuid;

public abstract class UuidConfig {
    /** Name of the preferences the uuid is kept in. */
    public String prefsName() {
        return "meituan_uuid";
    }
}
