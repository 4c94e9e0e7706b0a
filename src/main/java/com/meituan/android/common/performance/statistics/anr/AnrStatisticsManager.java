/*
 * Process-wide holder that forwards the ISystemStatusManager lifecycle (init, start,
 * stopWithConfig, release) to one AnrStatistics created in its constructor. getInstance builds the
 * manager lazily with double-checked locking on the volatile mInstance. stopWithConfig releases
 * only when the current Configuration has ANR tracking turned off. release stops the statistics
 * and clears the singleton, so the next getInstance gives a fresh manager whose AnrStatistics
 * needs init before start.
 */
package com.meituan.android.common.performance.statistics.anr;

import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.statistics.ISystemStatusManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnrStatisticsManager implements ISystemStatusManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned by a normal construction but left null when a patch handles the constructor, since
     * that path returns first; every method checks it for null before use.
     */
    private AnrStatistics anrStatistics;

    /**
     * volatile so a thread reading it outside the lock sees a fully constructed manager, as
     * double-checked locking requires.
     */
    private volatile static AnrStatisticsManager mInstance;

    public AnrStatisticsManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0cfc9b8eeb12e3aebeb1e2cf5878cfde",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0cfc9b8eeb12e3aebeb1e2cf5878cfde", new Class[0], void.class);
            return;
        }
        this.anrStatistics = new AnrStatistics();
    }

    /**
     * The outer null check skips locking once an instance exists. The inner one, inside the lock,
     * stops two threads that both saw null from each creating a manager. After release clears
     * mInstance, the next call creates a new one.
     */
    public static AnrStatisticsManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b9540ef239b4369e05b35eee42bc1bba",
                4611686018427387904L, new Class[0], AnrStatisticsManager.class)) {
            return (AnrStatisticsManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "b9540ef239b4369e05b35eee42bc1bba", new Class[0], AnrStatisticsManager.class);
        }
        if (mInstance == null) {
            synchronized (AnrStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new AnrStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e911a482259dfdc086bdaa33b86a19c",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6e911a482259dfdc086bdaa33b86a19c", new Class[0], void.class);
            return;
        }
        if (this.anrStatistics != null) {
            this.anrStatistics.init();
        }
    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0abdae0bca71a156cac2f11a961221b9",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0abdae0bca71a156cac2f11a961221b9", new Class[0], void.class);
            return;
        }
        if (this.anrStatistics != null) {
            this.anrStatistics.start();
        }
    }

    @Override
    public void stopWithConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c63d980731864c2c1c0cd49f917a99ad",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c63d980731864c2c1c0cd49f917a99ad", new Class[0], void.class);
            return;
        }
        // The configuration is read fresh on each call; when isAnr() is true nothing is stopped
        // and both detectors keep running.
        if (!Configuration.getInstance().getConfig().isAnr()) {
            release();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82d9a9ec31bac502a34aee18e55a9df3",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "82d9a9ec31bac502a34aee18e55a9df3", new Class[0], void.class);
            return;
        }
        if (this.anrStatistics != null) {
            this.anrStatistics.stop();
        }
        // Anyone still holding this manager can keep using it, but a later getInstance builds a
        // separate one whose AnrStatistics has init false, so its start returns false until init
        // is called.
        mInstance = null;
    }

}
