/*
 * Lazily builds and hands out one process-wide ICacheManager, always a BlockingQueueCacheManager,
 * using double-checked locking on a volatile field. release tears the current manager down and
 * clears the field, so the next getInstance call builds a fresh one.
 */
package com.meituan.android.common.performance.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CacheManagerFactory {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a thread seeing it non-null outside the lock also sees a fully constructed
     * manager.
     */
    private static volatile ICacheManager mInstance;

    public CacheManagerFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d19d8f189de052e4f6ddcf4ba271bf06", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d19d8f189de052e4f6ddcf4ba271bf06", new Class[0], Void.TYPE);
        }
    }

    public static ICacheManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "08c4921d5996a93221c74cc652b389f7", 4611686018427387904L, new Class[0], ICacheManager.class)) {
            return (ICacheManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "08c4921d5996a93221c74cc652b389f7", new Class[0], ICacheManager.class);
        } else {
            // The outer check skips locking once the manager exists; the inner one stops two
            // threads that both saw null from building two managers, each of which would start its
            // own reporting timer.
            if (mInstance == null) {
                synchronized (CacheManagerFactory.class) {
                    if (mInstance == null) {
                        mInstance = new BlockingQueueCacheManager();
                    }
                }
            }
            return mInstance;
        }
    }

    public static void release() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7f4a464fbfda910dfc41021f52f12afa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7f4a464fbfda910dfc41021f52f12afa", new Class[0], Void.TYPE);
        } else {
            if (mInstance != null) {
                mInstance.release();
            }
            mInstance = null;
        }
    }
}
