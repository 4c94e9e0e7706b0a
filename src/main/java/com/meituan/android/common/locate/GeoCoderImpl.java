package com.meituan.android.common.locate;

import android.location.Location;

import org.apache.http.client.HttpClient;

import java.io.IOException;

/**
 * Stand-in for the reverse geocoding service (not rebuilt): answers from the address cache, else
 * an address of the coordinates alone with no city.
 */
public class GeoCoderImpl implements GeoCoder {
    private final HttpClient httpClient;

    public GeoCoderImpl(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public AddressResult getAddress(Location location) throws IOException {
        if (location == null) {
            throw new IOException("no location");
        }
        AddressResult cached = LocationAddressCache.getInstance().getAddress(location);
        if (cached != null) {
            return cached;
        }
        AddressResult result = new AddressResult(location.getLatitude(), location.getLongitude(), -1, null, null);
        LocationAddressCache.getInstance().putAddress(location, result);
        return result;
    }
}
