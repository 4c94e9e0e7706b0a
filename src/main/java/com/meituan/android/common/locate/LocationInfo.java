package com.meituan.android.common.locate;

import android.location.Location;

/**
 * A fix as the loaders weigh it: whether it came from the cache and when it was obtained.
 */
public class LocationInfo {
    public final Location location;
    public final boolean isCachedLocation;
    /** Wall-clock milliseconds at which the fix was obtained. */
    public final long locationGotTime;

    public LocationInfo(Location location, boolean isCachedLocation, long locationGotTime) {
        this.location = location;
        this.isCachedLocation = isCachedLocation;
        this.locationGotTime = locationGotTime;
    }
}
