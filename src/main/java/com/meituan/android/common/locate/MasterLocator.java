/*
 * Finds the device's location through the system LocationManager in two ways: getLastKnownLocation
 * scans the cached fixes of all enabled providers and keeps the newest, while requestUpdate
 * registers one listener with every enabled provider and unregisters it at the first update. The
 * listener that requestUpdate returns is the handle removeUpdate takes to cancel a request before
 * any fix arrives. Both lookups return null when the service is missing or location permission is
 * denied.
 */
package com.meituan.android.common.locate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import org.apache.http.client.HttpClient;

import java.util.List;

/**
 * Stand-in for the location SDK's locator (the location hardware is a device): answers from
 * the system LocationManager, the last known fix first, else the next update of any provider.
 */
public class MasterLocator {
    private final Context context;
    private final HttpClient httpClient;
    private final String authKey;

    public MasterLocator(Context context, HttpClient httpClient, String authKey) {
        // Keeps the application context, so a locator built from an Activity does not hold on to
        // that Activity.
        this.context = context.getApplicationContext();
        this.httpClient = httpClient;
        this.authKey = authKey;
    }

    public interface Callback {
        void onLocation(Location location);
    }

    /** The newest fix that any provider holds, or null. */
    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix wins by its time; on equal times the provider seen first is kept.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the result is null, the same as having no fix at all.
            return null;
        }
        return best;
    }

    /** Asks every enabled provider for one update; the first one answers the callback. */
    @SuppressLint("MissingPermission")
    public LocationListener requestUpdate(final Callback callback) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The same listener is registered with every provider, so this one removal
                // detaches it from all of them before the callback runs.
                manager.removeUpdates(this);
                callback.onLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            for (String provider : manager.getProviders(true)) {
                // Zero minimum time and distance ask for the next fix at once, and the main looper
                // makes onLocationChanged, and so the callback, run on the main thread.
                manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            return null;
        }
        // With no enabled provider nothing is registered and the callback never runs, though the
        // listener is still returned.
        return listener;
    }

    public void removeUpdate(LocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && listener != null) {
            manager.removeUpdates(listener);
        }
    }
}
