/*
 * Builds a Loader that answers with one Location per start. createLocationLoader reads an optional
 * locationTimeout in milliseconds from the config and picks a strategy. onStartLoading first tries
 * the locator's last known fix, then registers for updates and arms a timeout on the main looper.
 * finish is the single exit: it cancels the timeout, unregisters, and delivers at most once per
 * start, while onStopLoading cancels without delivering.
 */
package com.meituan.android.common.locate;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.loader.BaseLocationStrategy;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.common.locate.loader.strategy.Normal;
import com.meituan.android.common.locate.loader.strategy.Refresh;
import com.meituan.android.common.locate.loader.strategy.UseCache;

/**
 * Loaders over the master locator: the last known fix answers at once when the strategy adopts it
 * and finds it good enough (useCache: any), else the next update that it adopts; null once the
 * timeout passes.
 */
public class LocationLoaderFactoryImpl implements LocationLoaderFactory {
    private static final long DEFAULT_TIMEOUT = 30 * 1000L;
    private final MasterLocator masterLocator;

    public LocationLoaderFactoryImpl(MasterLocator masterLocator) {
        this.masterLocator = masterLocator;
    }

    @Override
    public Loader<Location> createLocationLoader(Context context, LoadStrategy strategy, LoadConfigImpl config) {
        long timeout = DEFAULT_TIMEOUT;
        String value = config == null ? null : config.get("locationTimeout");
        if (value != null) {
            try {
                // Milliseconds, passed straight to postDelayed; e.g. "5000" gives five seconds,
                // while a null config or a non-numeric value keeps the 30 s default.
                timeout = Long.parseLong(value);
            } catch (NumberFormatException ignored) {
                // keeps the default
            }
        }
        return new LocationLoader(context, masterLocator, strategy, timeout);
    }

    static final class LocationLoader extends Loader<Location> {
        private final MasterLocator locator;
        private final BaseLocationStrategy strategy;
        private final long timeout;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private LocationListener listener;
        /** Whether this start already answered; several providers may report the same fix. */
        private boolean answered;
        private final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                finish(null);
            }
        };

        LocationLoader(Context context, MasterLocator locator, LoadStrategy strategy, long timeout) {
            super(context);
            this.locator = locator;
            // Any value other than refresh or useCache, including null and normal, gets Normal.
            this.strategy = strategy == LoadStrategy.refresh ? new Refresh()
                    : strategy == LoadStrategy.useCache ? new UseCache() : new Normal();
            this.timeout = timeout;
        }

        @Override
        protected void onStartLoading() {
            // Reset on each start so that a loader restarted after delivering can answer again.
            answered = false;
            Location last = locator.getLastKnownLocation();
            if (last != null) {
                // A cached fix is dated by the fix's own time, while live updates below use the
                // time they were received.
                LocationInfo cached = new LocationInfo(last, true, last.getTime());
                if (strategy.adopt(cached) && strategy.goodEnough(cached)) {
                    answered = true;
                    deliverResult(last);
                    return;
                }
            }
            listener = locator.requestUpdate(new MasterLocator.Callback() {
                @Override
                public void onLocation(Location location) {
                    if (strategy.adopt(new LocationInfo(location, false, System.currentTimeMillis()))) {
                        finish(location);
                    }
                }
            });
            // A null listener means no updates were registered, so the last known fix, possibly
            // null, is delivered at once and no timeout is armed.
            if (listener == null) {
                finish(locator.getLastKnownLocation());
            } else {
                handler.postDelayed(timeoutTask, timeout);
            }
        }

        @Override
        protected void onStopLoading() {
            handler.removeCallbacks(timeoutTask);
            // listener may already be null here when the start answered from the cache or had
            // already finished.
            locator.removeUpdate(listener);
            listener = null;
        }

        private void finish(Location location) {
            handler.removeCallbacks(timeoutTask);
            locator.removeUpdate(listener);
            listener = null;
            // isStarted drops answers that arrive after a stop, and answered keeps a second
            // update, or a timeout after an update, from delivering again.
            if (isStarted() && !answered) {
                answered = true;
                deliverResult(location);
            }
        }
    }
}
