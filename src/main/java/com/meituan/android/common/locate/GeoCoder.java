package com.meituan.android.common.locate;

import android.location.Location;

import java.io.IOException;

/**
 * Finds the address of a location.
 */
public interface GeoCoder {
    AddressResult getAddress(Location location) throws IOException;
}
