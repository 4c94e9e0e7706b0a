package com.meituan.android.common.locate;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.loader.LoadConfigImpl;

/**
 * Makes loaders that deliver one location each.
 */
public interface LocationLoaderFactory {
    /** refresh wants a new fix; useCache takes the last known one when there is one. */
    enum LoadStrategy {
        normal, refresh, useCache
    }

    Loader<Location> createLocationLoader(Context context, LoadStrategy strategy, LoadConfigImpl config);
}
