/*
 * Process-wide access point for custom event reporting. getInstance lazily builds one manager, and
 * that manager creates its CustomizeStatistics in the constructor. init sets up that statistics
 * object and raises mInit. post passes events straight through without looking at mInit, so
 * callers rely on isInit() to learn whether setup has happened. release lowers mInit on the
 * current instance and drops it, so the next getInstance builds a new manager whose statistics
 * must be initialized again.
 */
package com.meituan.android.common.performance.statistics.customize;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class CustomizeStatisticsManager {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * volatile so that the unlocked first read in getInstance sees an instance fully constructed
     * inside the lock.
     */
    private static volatile CustomizeStatisticsManager mInstance = null;
    private boolean mInit;
    /**
     * Assigned once per manager in the constructor; a redirected constructor does not assign it
     * here.
     */
    private CustomizeStatistics mStatistics;

    public CustomizeStatisticsManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ef61cf69a40cd9918827d842772996f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ef61cf69a40cd9918827d842772996f", new Class[0], Void.TYPE);
        } else {
            this.mStatistics = new CustomizeStatistics();
        }
    }

    public static CustomizeStatisticsManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2b4898a20f6d70134f82b72ae8d8870e", 4611686018427387904L, new Class[0], CustomizeStatisticsManager.class)) {
            return (CustomizeStatisticsManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2b4898a20f6d70134f82b72ae8d8870e", new Class[0], CustomizeStatisticsManager.class);
        }
        // Double-checked locking: the outer test avoids taking the lock on every call, and the
        // inner one stops two threads that both saw null from each creating a manager.
        if (mInstance == null) {
            synchronized (CustomizeStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new CustomizeStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    public static void release() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6f01686fc212be5df5aac7cea69554a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6f01686fc212be5df5aac7cea69554a5", new Class[0], Void.TYPE);
            return;
        }
        // The old instance's flag is cleared so that code still holding that reference sees
        // isInit() return false.
        if (mInstance != null) {
            mInstance.mInit = false;
        }
        mInstance = null;
    }

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6236a2dcbab518c80689366ac5b77dec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6236a2dcbab518c80689366ac5b77dec", new Class[0], Void.TYPE);
            return;
        }
        this.mStatistics.init();
        // Raised only after mStatistics.init() returns, so an exception thrown there leaves the
        // flag false.
        this.mInit = true;
    }

    public boolean isInit() {
        return this.mInit;
    }

    /**
     * Does not consult mInit; an event posted before init still reaches CustomizeStatistics.post.
     */
    public void post(String type, Map<String, Object> metrics, Map<String, Object> tags) {
        if (PatchProxy.isSupport(new Object[]{type, metrics, tags}, this, changeQuickRedirect, false, "02f28a15cfd03f29db9f4e759a04e3b8", 4611686018427387904L, new Class[]{String.class, Map.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, metrics, tags}, this, changeQuickRedirect, false, "02f28a15cfd03f29db9f4e759a04e3b8", new Class[]{String.class, Map.class, Map.class}, Void.TYPE);
        } else {
            this.mStatistics.post(type, metrics, tags);
        }
    }
}
