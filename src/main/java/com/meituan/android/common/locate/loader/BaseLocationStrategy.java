package com.meituan.android.common.locate.loader;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocationInfo;

/**
 * The rule of a load strategy: which fixes a loader may deliver (adopt), and which end the wait
 * for a better one (goodEnough).
 */
public abstract class BaseLocationStrategy {
    protected final LocationLoaderFactory.LoadStrategy strategy;

    public BaseLocationStrategy(LocationLoaderFactory.LoadStrategy strategy) {
        this.strategy = strategy;
    }

    public abstract boolean adopt(LocationInfo location);

    public abstract boolean adopt(MtLocationInfo location);

    public abstract boolean goodEnough(LocationInfo location);

    public abstract boolean goodEnough(MtLocationInfo location);
}
