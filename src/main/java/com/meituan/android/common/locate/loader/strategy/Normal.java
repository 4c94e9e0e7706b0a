/*
 * A load strategy of the normal type that lets a loader deliver every fix, whether LocationInfo or
 * MtLocationInfo, and ends the wait for a better one only at a fix not marked as cached.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocationInfo;
import com.meituan.android.common.locate.loader.BaseLocationStrategy;

/**
 * Delivers any fix; only a fresh one, not a cached one, ends the wait.
 */
public class Normal extends BaseLocationStrategy {

    public Normal() {
        this(LocationLoaderFactory.LoadStrategy.normal);
    }

    public Normal(LocationLoaderFactory.LoadStrategy strategy) {
        super(strategy);
    }

    @Override
    public boolean adopt(LocationInfo location) {
        return true;
    }

    @Override
    public boolean adopt(MtLocationInfo location) {
        return true;
    }

    @Override
    public boolean goodEnough(LocationInfo location) {
        // A cached fix is still delivered through adopt but keeps the loader waiting for a fresh
        // one.
        return !location.isCachedLocation;
    }

    @Override
    public boolean goodEnough(MtLocationInfo location) {
        return !location.isCachedLocation;
    }
}
