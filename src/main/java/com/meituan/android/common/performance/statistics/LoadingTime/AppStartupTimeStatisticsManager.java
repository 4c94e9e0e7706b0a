/*
 * Lazily created singleton that owns one AppTimeStatistics for app startup. init creates that
 * collector keyed by PeriodsTimes.getStartupKey(), initialises it and sets the init flag.
 * statisticsEnd takes the load and app times from PeriodsTimes, stores one record through end()
 * and drops the collector. release clears the flag, releases the collector's cache and discards
 * the singleton, so the next getInstance builds a fresh one. Call init before statisticsEnd;
 * otherwise statisticsEnd does nothing.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppStartupTimeStatisticsManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile AppStartupTimeStatisticsManager mInstance;
    private volatile AppTimeStatistics mAppTimeStatistics;
    /**
     * True after init until statisticsEnd or release runs.
     */
    private boolean mInit;

    public AppStartupTimeStatisticsManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be2047fcfa4c410016ca2dc0a1d45d9b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be2047fcfa4c410016ca2dc0a1d45d9b", new Class[0], Void.TYPE);
        }
    }

    public static AppStartupTimeStatisticsManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ad2a0dd5d145e77ad45f926779ab4b81", 4611686018427387904L, new Class[0], AppStartupTimeStatisticsManager.class)) {
            return (AppStartupTimeStatisticsManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ad2a0dd5d145e77ad45f926779ab4b81", new Class[0], AppStartupTimeStatisticsManager.class);
        }
        // The unlocked test skips locking once the instance exists; the locked test stops two
        // threads from each building one.
        if (mInstance == null) {
            synchronized (LoadingTimeStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new AppStartupTimeStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    public static void release() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4c00c15da6b442862d4396d1eb8791ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4c00c15da6b442862d4396d1eb8791ab", new Class[0], Void.TYPE);
            return;
        }
        AppStartupTimeStatisticsManager instace = getInstance();
        if (instace != null) {
            instace.mInit = false;
            // Releasing the collector removes its cache from the factory, so it has to happen
            // before the reference is dropped.
            if (instace.mAppTimeStatistics != null) {
                instace.mAppTimeStatistics.release();
                instace.mAppTimeStatistics = null;
            }
        }
        // The next getInstance call builds a new manager.
        mInstance = null;
    }

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24c92ee643b2823656a2e5b1da62ff88", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24c92ee643b2823656a2e5b1da62ff88", new Class[0], Void.TYPE);
            return;
        }
        this.mInit = true;
        // Repeated init calls keep the existing collector and its cache; only the flag is set
        // again.
        if (this.mAppTimeStatistics == null) {
            this.mAppTimeStatistics = new AppTimeStatistics(PeriodsTimes.getStartupKey());
            this.mAppTimeStatistics.init();
        }
    }

    public boolean isInit() {
        return this.mInit;
    }

    public void statisticsEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e765bdac0a15344670751447dfefc5e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e765bdac0a15344670751447dfefc5e8", new Class[0], Void.TYPE);
            return;
        }
        if (this.mAppTimeStatistics != null) {
            // The order matters. Each count method, when its duration is positive, sets startTime
            // to 1 and fills the gui or app time that end() then turns into a record. After this
            // the collector is discarded, so a second call does nothing.
            this.mAppTimeStatistics.countLoadTime();
            this.mAppTimeStatistics.countAppTime();
            this.mAppTimeStatistics.end();
            this.mAppTimeStatistics = null;
            this.mInit = false;
        }
    }
}
