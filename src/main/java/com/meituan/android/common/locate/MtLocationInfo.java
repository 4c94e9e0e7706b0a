package com.meituan.android.common.locate;

/**
 * A fix of the maker's own locator, weighed by the same strategies as a LocationInfo.
 */
public class MtLocationInfo {
    public boolean isCachedLocation;
    /** Wall-clock milliseconds at which the fix was obtained. */
    public long locationGotTime;
}
