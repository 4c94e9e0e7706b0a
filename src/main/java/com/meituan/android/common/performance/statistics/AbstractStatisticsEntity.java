/*
 * Base for statistics collectors: init registers a cache with a shared factory under a key taken
 * from the runtime class name, then sets its local key, URL key and local cache count, and release
 * removes that cache again. Subclasses call super.init before touching mCache, because the field
 * stays null until init runs.
 */
package com.meituan.android.common.performance.statistics;

import com.meituan.android.common.performance.cache.CacheManagerFactory;
import com.meituan.android.common.performance.cache.ICache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AbstractStatisticsEntity implements IStatisticsEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by init and used by subclasses to add entities; it is null before init.
     */
    protected ICache<Entity> mCache;


    public AbstractStatisticsEntity() {
        // Each method first asks PatchProxy.isSupport whether a redirect is registered in
        // changeQuickRedirect; if so, accessDispatch runs in place of the body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "194c5a87df491b40b6de4de0d6565e0f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "194c5a87df491b40b6de4de0d6565e0f", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String getKey() {
        // The runtime class name gives each subclass its own cache, and init and release both use
        // it, so they agree on the same cache.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ee8bf910aa54cacfaa55f104909f81a", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ee8bf910aa54cacfaa55f104909f81a", new Class[0], String.class) : getClass().getName();
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8cd581e39856c26782603aa01b85c0d1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8cd581e39856c26782603aa01b85c0d1", new Class[0], Void.TYPE);
            return;
        }
        this.mCache = CacheManagerFactory.getInstance().registerCache(getKey());
        this.mCache.setLocalKey(getKey());
        this.mCache.setUrlKey("http://metrics.example/api/collect");
        // The local cache count is fixed at 10 for every subclass.
        this.mCache.setLocalCacheCount(10);
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3be9938e43a1fc51867a7b29046a7c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3be9938e43a1fc51867a7b29046a7c5", new Class[0], Void.TYPE);
        } else {
            CacheManagerFactory.getInstance().removeCache(getKey());
        }
    }
}
