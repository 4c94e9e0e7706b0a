/*
 * Process-wide singleton that owns one CrashStatistics and fits it to the ISystemStatusManager
 * lifecycle: init creates it, start registers its crash handler, and release unregisters it and
 * clears the singleton. storeCrash lets callers record a caught Throwable as a crash, but only
 * between init and release.
 */
package com.meituan.android.common.performance.statistics.crash;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.ISystemStatusManager;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashStatisticsManager implements ISystemStatusManager {
    private CrashStatistics crashStatistics;

    private boolean mInit = false;

    public CrashStatisticsManager() {
        super();
        mInit = false;
    }

    /**
     * Double-checked locking on the volatile mInstance creates one instance lazily; after release
     * clears it, the next call builds a new manager that has not been initialized.
     */
    public static CrashStatisticsManager getInstance() {
        if (mInstance == null) {
            synchronized (CrashStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new CrashStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    private volatile static CrashStatisticsManager mInstance;

    @Override
    public void init() {
        mInit = true;
        crashStatistics = new CrashStatistics(PerformanceManager.getContext());
    }

    @Override
    public void release() {
        if (crashStatistics != null) {
            crashStatistics.stop();
        }
        mInit = false;
        mInstance = null;
    }

    @Override
    public void start() {
        // Does nothing before init, since crashStatistics is still null.
        if (crashStatistics != null) {
            crashStatistics.start();
        }
    }

    @Override
    public void stopWithConfig() {

    }

    public void storeCrash(Throwable ex, int type, String crashActivityName, boolean isImmediately) {
        // Before init or after release, the throwable is silently dropped.
        if (mInit && crashStatistics != null) {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            // The full stack trace becomes the log, and the final true routes the entity to
            // StoreCrashDao rather than CrashDao.
            crashStatistics.storeCrash(sw.toString(), PerformanceManager.getEnvironment(), crashActivityName, isImmediately, true);
        }
    }
}
