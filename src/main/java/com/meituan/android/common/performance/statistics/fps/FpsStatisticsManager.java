/*
 * Exposes a process-wide entry point for frame-rate statistics. Callers get the shared manager,
 * call init once, then bracket page and scroll periods with start and end calls that are forwarded
 * to an FpsStatistics object. Each forwarding method first checks mInit and a non-null
 * FpsStatistics, so calls made before init or after release are ignored without error. The static
 * release resets the flag, releases the FpsStatistics and drops the shared instance, so a later
 * getInstance returns a new manager that needs init again.
 */
package com.meituan.android.common.performance.statistics.fps;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FpsStatisticsManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily with double-checked locking. The volatile modifier keeps other threads from
     * seeing a partly built object.
     */
    private static volatile FpsStatisticsManager mInstance;
    private FpsStatistics mFpsStatistics;
    /**
     * Set only by init and cleared only by release. It gates every statistics call.
     */
    private boolean mInit;

    public static FpsStatisticsManager getInstance() {
        // As in the other methods here, a supported PatchProxy dispatch replaces the body.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e3586d7de1f067801ea5b7b01340e793",
                4611686018427387904L, new Class[0], FpsStatisticsManager.class)) {
            return (FpsStatisticsManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "e3586d7de1f067801ea5b7b01340e793", new Class[0], FpsStatisticsManager.class);
        }
        if (mInstance == null) {
            synchronized (FpsStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new FpsStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    public FpsStatisticsManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d7785acea5b403cddf726c9354f770c",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1d7785acea5b403cddf726c9354f770c", new Class[0], void.class);
        }
    }

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edd1a06b67e899f7514ff18c31611225",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "edd1a06b67e899f7514ff18c31611225", new Class[0], void.class);
            return;
        }
        // Creating the FpsInfo singleton here means its Choreographer setup runs on whatever
        // thread calls init. Only a main-thread call leaves FpsInfo able to accept a frame
        // callback.
        FpsInfo.getInstance();
        mFpsStatistics = new FpsStatistics();
        mFpsStatistics.init();
        // mInit is set last, after the FpsStatistics object exists and its own init has returned.
        mInit = true;
    }

    public static void release() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b3f1584cd5c9a231835d950b155dd1bb",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "b3f1584cd5c9a231835d950b155dd1bb", new Class[0], void.class);
            return;
        }
        if (mInstance != null) {
            // Clearing the flag on the old instance turns calls through any reference still held
            // to it into no-ops, even though it is no longer the shared instance.
            mInstance.mInit = false;
            if (mInstance.mFpsStatistics != null) {
                mInstance.mFpsStatistics.release();
            }
        }
        mInstance = null;
    }

    /**
     * Reports whether init has run on this instance since it was created, with no release in
     * between.
     */
    public boolean isInit() {
        return mInit;
    }

    public void statisticsStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a8514691556bf52270b38a466366a59",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6a8514691556bf52270b38a466366a59", new Class[0], void.class);
            return;
        }
        if (mInit && mFpsStatistics != null) {
            mFpsStatistics.start();
        }
    }

    public void statisticsEnd(String activity, String fragment) {
        if (PatchProxy.isSupport(new Object[]{activity, fragment}, this, changeQuickRedirect, false,
                "3d3ff6dbd3865a434b11f4dbc950677f", 4611686018427387904L, new Class[]{String.class, String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, fragment}, this, changeQuickRedirect, false,
                    "3d3ff6dbd3865a434b11f4dbc950677f", new Class[]{String.class, String.class}, void.class);
            return;
        }
        if (mInit && mFpsStatistics != null) {
            // The activity name is always passed, even if it is null or empty. The fragment name
            // is passed only when non-empty, so this call never replaces an earlier fragment with
            // an empty one. stop runs after both names are set.
            mFpsStatistics.setActivity(activity);
            if (!TextUtils.isEmpty(fragment)) {
                mFpsStatistics.setFragment(fragment);
            }
            mFpsStatistics.stop();
        }
    }

    public void statisticsScrollStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c4b3af1c7f7d3dfd21dab1a788c7c69",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9c4b3af1c7f7d3dfd21dab1a788c7c69", new Class[0], void.class);
            return;
        }
        // Delegates with isMainThread set to false. The no-argument statisticsScrollEnd does the
        // same, so a pair of these calls always uses the same flag.
        statisticsScrollStart(false);
    }

    public void statisticsScrollEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80c2fe46d3274f788a2b3772b27f6456",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "80c2fe46d3274f788a2b3772b27f6456", new Class[0], void.class);
            return;
        }
        statisticsScrollEnd(false);
    }

    public void statisticsScrollStart(boolean isMainThread) {
        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array, while the
        // declared parameter type stays boolean.class.
        Object[] args = new Object[]{Byte.valueOf(isMainThread ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
                "3e20997397bedf35411206bd99e14212", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "3e20997397bedf35411206bd99e14212", new Class[]{boolean.class}, void.class);
            return;
        }
        if (mInit && mFpsStatistics != null) {
            // Sends state code 7. statisticsScrollEnd sends 8 and statisticsScrollCancel sends 10,
            // and these three are the only codes this class passes to scrollState.
            mFpsStatistics.scrollState(7, isMainThread);
        }
    }

    public void statisticsScrollEnd(boolean isMainThread) {
        Object[] args = new Object[]{Byte.valueOf(isMainThread ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
                "f2675922e30f7c9864dbcc2c84dc231e", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "f2675922e30f7c9864dbcc2c84dc231e", new Class[]{boolean.class}, void.class);
            return;
        }
        if (mInit && mFpsStatistics != null) {
            // Same gate as the scroll start, with code 8.
            mFpsStatistics.scrollState(8, isMainThread);
        }
    }

    public void statisticsScrollCancel(boolean isMainThread) {
        Object[] args = new Object[]{Byte.valueOf(isMainThread ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false,
                "0f9b85a0d0dfcce9cac96d33e37bc011", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "0f9b85a0d0dfcce9cac96d33e37bc011", new Class[]{boolean.class}, void.class);
            return;
        }
        if (mInit && mFpsStatistics != null) {
            // Cancel sends its own code 10 rather than reusing the end code 8.
            mFpsStatistics.scrollState(10, isMainThread);
        }
    }

}
