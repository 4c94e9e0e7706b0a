/*
 * Keeps named Entity caches in a concurrent map and, on a one-minute ThreadManager schedule, packs
 * every non-empty cache into PerfData grouped by the cache's URL key, then hands that map to a
 * NetSerializeManager, which also starts crash reporting on the same tick. Data reporting waits
 * until Configuration says a server config has been fetched. The manager listens for application
 * switches: going to background stamps a time, and coming back to foreground more than 60 seconds
 * later clears the data in every cache. Callers get caches through registerCache, which creates
 * one per key on first use, and release stops the switch callbacks and releases the serializer.
 */
package com.meituan.android.common.performance.cache;

import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.report.PerfData;
import com.meituan.android.common.performance.serialize.NetSerializeManager;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.thread.Task;
import com.meituan.android.common.performance.thread.ThreadManager;
import com.meituan.android.common.performance.utils.ActivityUtil;
import com.meituan.android.common.performance.utils.ApplicationSwitchMonitor;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BlockingQueueCacheManager implements ICacheManager, ApplicationSwitchMonitor {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by the string given to registerCache; a ConcurrentHashMap lets putIfAbsent decide
     * races atomically and lets the scheduled task iterate while keys are added or removed.
     */
    private ConcurrentHashMap<String, ICache<Entity>> mCacheMap; //存放注册进来的cache
    private NetSerializeManager mSerializeManager;
    /**
     * Wall-clock millis of the last switch to background; 0 means none since construction, and
     * applicationEnterForeground then skips the expiry check.
     */
    private long mSwitchBackgroundTime;

    public BlockingQueueCacheManager() {
        // When PatchProxy reports a redirect for this constructor, the patched body runs instead
        // and none of the fields, the timer or the switch monitor are set up here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0203ee8bd50b66ca706fc3977d802a3e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0203ee8bd50b66ca706fc3977d802a3e", new Class[0], Void.TYPE);
            return;
        }
        mCacheMap = new ConcurrentHashMap<>();
        mSerializeManager = new NetSerializeManager();
        mSwitchBackgroundTime = 0;

        // Both timing arguments are 60000 ms, the one-minute cadence that the log line below
        // announces.
        ThreadManager.getInstance().scheduleAtFixedRate(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void schedule() {
                // The anonymous Task has its own static redirect field, so its schedule body can
                // be patched separately from the outer class.
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f9a794c99ea6f5184cdd9c6e3fe1cd5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f9a794c99ea6f5184cdd9c6e3fe1cd5", new Class[0], Void.TYPE);
                } else {
                    // Each tick first reports cached performance data and then starts the
                    // serializer's crash report, so the crash step still runs when the data report
                    // was skipped for lack of server config.
                    StartReportInternal();
                    startCrashReport();
                }
            }
        }, 60000L, 60000L);
        LogUtil.d("PerformanceManager", "启动1分钟定时上报");
        // From here on this instance gets background and foreground callbacks until release
        // removes it.
        ActivityUtil.getInstance().addApplicationSwitchMonitor(this);
    }

    /**
     * 如果没有获取到server config，不开始上报
     */
    private void StartReportInternal() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0a7040aa9c1e28bf93bcf0d2693a2e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0a7040aa9c1e28bf93bcf0d2693a2e5", new Class[0], Void.TYPE);
            return;
        }
        // The flag is true only after getConfigInfo parsed a response body, so before that, and
        // while a refetch is in flight, the caches are not read on this tick.
        if (!Configuration.getInstance().getIsGetServerConfig()) {
            return;
        }
        startReport(mCacheMap);
    }

    /**
     * 到时间清理本地缓存
     */
    private void removeCacheData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a70bf60ec004123ca4d14676c8b0ae02", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a70bf60ec004123ca4d14676c8b0ae02", new Class[0], Void.TYPE);
            return;
        }
        // Each cache decides for itself what removeData discards.
        for (ICache<Entity> cache : mCacheMap.values()) {
            cache.removeData();
        }
    }

    @Override
    public void applicationEnterBackground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b1d7556f51f640bdede3ca784a76024", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b1d7556f51f640bdede3ca784a76024", new Class[0], Void.TYPE);
        } else {
            mSwitchBackgroundTime = System.currentTimeMillis();
        }
    }

    @Override
    public void applicationEnterForeground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53bd0948d7c74e8b0b2717bd7a86997c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53bd0948d7c74e8b0b2717bd7a86997c", new Class[0], Void.TYPE);
        } else if (mSwitchBackgroundTime != 0 && (System.currentTimeMillis() - mSwitchBackgroundTime) > 60000L) {
            removeCacheData();
        }
    }

    @Override
    public ICache<Entity> getCache(String key) {
        if (PatchProxy.isSupport(new Object[]{ key}, this, changeQuickRedirect, false, "305670d18541535ca6efba7d20883adc", 4611686018427387904L, new Class[]{String.class}, ICache.class)) {
            return (ICache<Entity>) PatchProxy.accessDispatch(new Object[]{ key}, this, changeQuickRedirect, false, "305670d18541535ca6efba7d20883adc", new Class[]{String.class}, ICache.class);
        }
        // Returns null for a key never registered or since removed; unlike registerCache it never
        // creates a cache.
        return mCacheMap.get(key);
    }

    @Override
    public void limitNotify() { //do nothing
    }

    @Override
    public ICache<Entity> registerCache(String key) {
        ICache<Entity> cache;
        if (PatchProxy.isSupport(new Object[]{ key}, this, changeQuickRedirect, false, "c0eb01ac98af648d4714a4c347bb2773", 4611686018427387904L, new Class[]{String.class}, ICache.class)) {
            cache = (ICache<Entity>) PatchProxy.accessDispatch(new Object[]{ key}, this, changeQuickRedirect, false, "c0eb01ac98af648d4714a4c347bb2773", new Class[]{String.class}, ICache.class);
        } else {
            //保证原子操作
            cache = mCacheMap.get(key);
            // Get-then-putIfAbsent lets two threads racing on one key both end up with the single
            // instance stored in the map: the thread that loses drops its newly built
            // BlockingQueueCache and uses oldCache.
            if (cache == null) {
                cache = new BlockingQueueCache<>(this);
                ICache<Entity> oldCache = mCacheMap.putIfAbsent(key, cache);
                if (oldCache != null) {
                    cache = oldCache;
                }
            }
        }
        return cache;
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9cb9b7a98e653414ca16a39eb0fe63d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9cb9b7a98e653414ca16a39eb0fe63d8", new Class[0], Void.TYPE);
        } else {
            // Unregistering first means no further switch callbacks can reach this instance while
            // the serializer is released.
            ActivityUtil.getInstance().removeApplicationSwitchMonitor(this);
            mSerializeManager.release();
        }
    }

    @Override
    public void removeCache(String key) {
        if (PatchProxy.isSupport(new Object[]{ key}, this, changeQuickRedirect, false, "7f3a645f72521a337de3e66f11c26074", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ key}, this, changeQuickRedirect, false, "7f3a645f72521a337de3e66f11c26074", new Class[]{String.class}, Void.TYPE);
        } else {
            // Only the map entry is dropped: later scheduled reports no longer see that cache, and
            // a later registerCache with the same key builds a new one.
            mCacheMap.remove(key);
        }
    }

    @Override
    public void startCrashReport() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "328bbe8744def1516b409dcffdd3c682", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "328bbe8744def1516b409dcffdd3c682", new Class[0], Void.TYPE);
        } else {
            mSerializeManager.startCrashReport();
        }
    }

    /**
     * Groups the data of every cache that has entries by its URL key, so caches that share a URL
     * key are sent together in one list; if no cache has data, nothing is passed to the
     * serializer.
     */
    public void startReport(Map<String, ICache<Entity>> cacheMap) {
        if (PatchProxy.isSupport(new Object[]{cacheMap}, this, changeQuickRedirect, false, "ad004e86877bc9a4a9fc50a01aa9cb22", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cacheMap}, this, changeQuickRedirect, false, "ad004e86877bc9a4a9fc50a01aa9cb22", new Class[]{Map.class}, Void.TYPE);
            return;
        }

        Map<String, ArrayList<PerfData>> reportMap = new HashMap<>();
        // With the concurrent map that StartReportInternal passes in, a key can be removed between
        // the keySet walk and get, which the null check covers.
        for (String key : cacheMap.keySet()) {
            ICache<Entity> cache = cacheMap.get(key);
            if (cache == null || cache.size() == 0) {
                continue;
            }

            ArrayList<Entity> cacheDataList = new ArrayList<>();
            // getAllData fills the list, and the list is checked again because its contents, not
            // size(), decide whether a PerfData is built.
            cache.getAllData(cacheDataList);
            if (cacheDataList.size() == 0) {
                continue;
            }

            // Example: caches A and B with URL key U and cache C with URL key V give {U: [PerfData
            // of A, PerfData of B], V: [PerfData of C]}.
            ArrayList<PerfData> perfDataList = reportMap.get(cache.getUrlKey());
            if (perfDataList == null) {
                perfDataList = new ArrayList<>();
                reportMap.put(cache.getUrlKey(), perfDataList);
            }
            // One PerfData per cache carries that cache's JSON key, local key, local count and log
            // flag, plus one JSON element per Entity in the order getAllData returned them.
            PerfData perfData = new PerfData();
            perfData.mJsonKey = cache.getJsonKey();
            perfData.mLocalKey = cache.getLocalKey();
            perfData.mLocalCount = cache.getLocalCacheCount();
            perfData.mIsLog = cache.isLogCache();
            for (Entity entity : cacheDataList) {
                perfData.mData.put(entity.toJson());
            }
            perfDataList.add(perfData);
        }
        if (reportMap.size() == 0) {
            return;
        }
        mSerializeManager.startSerialize(reportMap);
    }
}
