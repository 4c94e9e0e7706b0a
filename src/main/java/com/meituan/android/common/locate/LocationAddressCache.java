/*
 * Stores address results (AddressResult) against approximate positions, so a lookup near a point
 * that was already resolved can reuse the earlier answer. Each Location is reduced to a SimpleLoc
 * holding latitude, longitude and accuracy. Two SimpleLocs match when their latitudes differ by
 * less than 0.0001, their longitudes by less than 0.0001, and their accuracies by less than 10.
 * putAddress adds an entry to a shared list and map only if no stored entry matches, and
 * getAddress scans that list in insertion order and returns the map value for the first match.
 * Each method first asks PatchProxy.isSupport and, when it answers true, returns the result of
 * PatchProxy.accessDispatch instead of running its own body.
 */
package com.meituan.android.common.locate;

import android.location.Location;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 逆地址编码缓存
 */
public class LocationAddressCache {

    /**
     * Passed to every PatchProxy call in the outer class; SimpleLoc declares its own field with
     * the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile LocationAddressCache mInstance;
    /**
     * Keys in insertion order. getAddress scans this list because matching uses tolerances rather
     * than exact equality.
     */
    private static CopyOnWriteArrayList<SimpleLoc> mLocationsList;
    /**
     * Each key here is the same object that sits in mLocationsList, and getAddress looks values up
     * with that stored object.
     */
    private static Map<SimpleLoc, AddressResult> mLocationsMap;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "b09af7d693fbfffa6b68fc87832766a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "b09af7d693fbfffa6b68fc87832766a9", new Class[0], Void.TYPE);
        } else {
            mLocationsList = new CopyOnWriteArrayList<>();
            mLocationsMap = new HashMap<>();
        }
    }

    public LocationAddressCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f40c65e875f3d763fa87198a61244d82", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f40c65e875f3d763fa87198a61244d82", new Class[0], Void.TYPE);
        }
    }

    public static LocationAddressCache getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "6205e6b7a25b990b266bf64c4f5cb8b0", 4611686018427387904L, new Class[0], LocationAddressCache.class)) {
            return (LocationAddressCache) PatchProxy.accessDispatch(new Object[0], null,
                    changeQuickRedirect, true,
                    "6205e6b7a25b990b266bf64c4f5cb8b0", new Class[0], LocationAddressCache.class);
        } else {
            // The first check avoids taking the lock once the instance exists. The second check,
            // inside the lock, stops two threads that both saw null from each creating an
            // instance.
            if (mInstance == null) {
                synchronized (LocationAddressCache.class) {
                    if (mInstance == null) {
                        mInstance = new LocationAddressCache();
                    }
                }
            }
            return mInstance;
        }
    }

    /**
     * Returns null when no stored entry matches, or when the map lookup throws; in that case the
     * exception is logged first.
     */
    public synchronized AddressResult getAddress(Location location) {
        if (!PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false,
                "be4fbbcb0496f2f95b3823d746cdd1ab", 4611686018427387904L,
                new Class[]{Location.class}, AddressResult.class)) {
            SimpleLoc simpleLoc = new SimpleLoc(location);

            // With overlapping tolerances, the first matching entry in insertion order wins, even
            // if a later entry is closer.
            for (SimpleLoc sloc : mLocationsList) {
                if (simpleLoc.equals(sloc))
                    try {
                        // Uses the stored key sloc rather than the new probe, so the lookup finds
                        // the object that putAddress inserted.
                        return mLocationsMap.get(sloc);
                    } catch (Exception e) {
                        LogUtils.log(LocationAddressCache.class, e);
                        return null;
                    }
            }
            return null;
        } else {
            return (AddressResult) PatchProxy.accessDispatch(new Object[]{location}, this,
                    changeQuickRedirect, false, "be4fbbcb0496f2f95b3823d746cdd1ab",
                    new Class[]{Location.class}, AddressResult.class);
        }
    }


    /**
     * Keeps the first address cached for a matching position. A later put whose position matches
     * an existing entry is ignored rather than replacing it.
     */
    public synchronized void putAddress(Location location, AddressResult address) {
        if (PatchProxy.isSupport(new Object[]{location, address}, this, changeQuickRedirect, false,
                "7d9e58b43ea20630e10d9e58f0440654", 4611686018427387904L,
                new Class[]{Location.class, AddressResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{location, address}, this, changeQuickRedirect,
                    false, "7d9e58b43ea20630e10d9e58f0440654",
                    new Class[]{Location.class, AddressResult.class}, Void.TYPE);
        } else {
            SimpleLoc simpleLoc = new SimpleLoc(location);
            // Both branches add the entry the same way; the duplicate scan runs only when there is
            // something to compare against.
            if (mLocationsList != null && !mLocationsList.isEmpty()) {
                Iterator<SimpleLoc> iterator = mLocationsList.iterator();
                while (iterator.hasNext()) {
                    // An entry for a nearby location is already cached
                    if (simpleLoc.equals(iterator.next()))
                        return;
                }
                // List and map are updated together under the instance lock, so a synchronized
                // getAddress on the same instance never sees a key without its value.
                mLocationsList.add(simpleLoc);
                mLocationsMap.put(simpleLoc, address);
                return;
            }
            mLocationsList.add(simpleLoc);
            mLocationsMap.put(simpleLoc, address);
        }
    }


    /**
     * Cache key built from a Location snapshot. It keeps only latitude, longitude and accuracy and
     * drops every other Location field.
     */
    static class SimpleLoc {

        public static ChangeQuickRedirect changeQuickRedirect;

        private float accuracy;
        private double lat;
        private double lng;

        public SimpleLoc(Location location) {
            if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false,
                    "d4857bddc4d9a3a10cbb323b1cd40ec3", 4611686018427387904L,
                    new Class[]{Location.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false,
                        "d4857bddc4d9a3a10cbb323b1cd40ec3", new Class[]{Location.class},
                        Void.TYPE);
            } else {
                // A null location becomes latitude 0, longitude 0 and accuracy 0, so every null
                // put shares one entry and a null lookup matches that entry.
                if (location == null) {
                    LogUtils.d("LocationAddressCache SimpleLoc location is null!");
                    this.lat = 0.0;
                    this.lng = 0.0;
                    this.accuracy = 0.0f;
                } else {
                    this.lat = location.getLatitude();
                    this.lng = location.getLongitude();
                    this.accuracy = location.getAccuracy();
                }
            }
        }

        // Coordinates closer than 0.0001 degrees count as equal
        private boolean isEquals(double first, double second) {
            // Example: 39.90000 and 39.90008 differ by 0.00008, which is below 1.0E-4, so they
            // match. 39.90000 and 39.90020 do not match.
            return PatchProxy.isSupport(new Object[]{new Double(first), new Double(second)}, this,
                    changeQuickRedirect, false, "bb7be27ca1020c02c0bfc8eee4672987",
                    4611686018427387904L, new Class[]{Double.TYPE, Double.TYPE}, Boolean.TYPE)
                    ? (boolean) PatchProxy.accessDispatch(new Object[]{
                    new Double(first), new Double(second)}, this, changeQuickRedirect, false,
                    "bb7be27ca1020c02c0bfc8eee4672987", new Class[]{Double.TYPE, Double.TYPE},
                    Boolean.TYPE)
                    : Math.abs(first - second) < 1.0E-4D;
        }

        // Accuracies closer than 10 count as equal
        private boolean isEquals(float first, float second) {
            // Example: accuracies 25 and 34 differ by 9 and match. 25 and 35 differ by exactly 10,
            // which is not below 10.0F, so they do not match.
            return PatchProxy.isSupport(new Object[]{new Float(first), new Float(second)}, this,
                    changeQuickRedirect, false, "aaf1a641e182cf466f01b376b50a999b",
                    4611686018427387904L, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE)
                    ? (boolean) PatchProxy.accessDispatch(new Object[]{
                    new Float(first), new Float(second)}, this, changeQuickRedirect, false,
                    "aaf1a641e182cf466f01b376b50a999b", new Class[]{Float.TYPE, Float.TYPE},
                    Boolean.TYPE)
                    : Math.abs(first - second) < 10.0F;

        }

        @Override
        public boolean equals(Object other) {
            if (PatchProxy.isSupport(new Object[]{other}, this, changeQuickRedirect, false,
                    "6fef5f5852d250891c136c6cef7ad34b", 4611686018427387904L,
                    new Class[]{Object.class}, Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{other}, this,
                        changeQuickRedirect, false, "6fef5f5852d250891c136c6cef7ad34b",
                        new Class[]{Object.class}, Boolean.TYPE);
            }

            // A null argument or any non-SimpleLoc fails instanceof and falls through to false.
            if (other instanceof SimpleLoc) {
                SimpleLoc others = (SimpleLoc) other;
                // All three fields must be within tolerance. Because matching is approximate, A
                // can match B and B can match C while A does not match C, so the entry found
                // depends on list order.
                if (this.isEquals(this.lat, others.getLat())
                        && this.isEquals(this.lng, others.getLng())
                        && this.isEquals(this.accuracy, others.getAccuracy()))
                    return true;
            }

            return false;
        }

        /**
         * Read by equals on the other SimpleLoc being compared.
         */
        public float getAccuracy() {
            return this.accuracy;
        }

        public double getLat() {
            return this.lat;
        }

        public double getLng() {
            return this.lng;
        }
    }
}
