/*
 * Deprecated facade that lazily hands out one ApiErrorManager and one CustomManager per instance
 * and passes debug switches on to PerformanceManager.
 */
package com.meituan.android.common.performance;

/**
 * @brief 已废弃
 */
@Deprecated
public class MTPerformance {
    private String LOG_TAG = "MTPerformance.Main";

    private static MTPerformance sManager = null;

    private ApiErrorManager mApiErrorManager;
    private CustomManager mCustomManager;

    public MTPerformance() {
    }

    ;

    /**
     * Synchronized on the class, so concurrent first calls still create a single shared instance.
     * Because the constructor is public, separate instances with their own managers can also
     * exist.
     */
    public static synchronized MTPerformance getInstance() {
        if (sManager == null)
            sManager = new MTPerformance();
        return sManager;
    }


    /**
     * Synchronized on this instance, so concurrent callers receive the same cached manager.
     */
    public synchronized ApiErrorManager buildApiError() {
        if (mApiErrorManager != null) {
            return mApiErrorManager;
        }
        mApiErrorManager = new ApiErrorManager();
        return mApiErrorManager;
    }

    public synchronized CustomManager buildCustom() {
        if (mCustomManager != null) {
            return mCustomManager;
        }
        mCustomManager = new CustomManager();
        return mCustomManager;
    }

    public void enableDebug() {
        PerformanceManager.enableDebug();
    }

    public void disableDebug() {
        PerformanceManager.disableDebug();
    }
}
