/*
 * Static entry point that starts, feeds and tears down a set of in-app performance statistics
 * managers. The start overloads check that they run on the main thread, store the application
 * context, environment and exception filter in volatile static fields, then call the private init.
 * init wires the session, report client, startup key and activity watching, and starts each
 * manager whose Module bit is set, with ANR setup posted to ThreadManager. The tracking methods
 * forward to those managers, several only when a context exists and the manager reports isInit.
 * release tears down in three stages (sample, crash, exit) and clears the context and environment
 * last.
 */
package com.meituan.android.common.performance;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.performance.cache.CacheManagerFactory;
import com.meituan.android.common.performance.common.ConfigurationManager;
import com.meituan.android.common.performance.net.ReportApiRetrofit;
import com.meituan.android.common.performance.serialize.DefaultEnvironment;
import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.serialize.SessionManager;
import com.meituan.android.common.performance.statistics.LoadingTime.AppStartupTimeStatisticsManager;
import com.meituan.android.common.performance.statistics.LoadingTime.LoadingTimeStatisticsManager;
import com.meituan.android.common.performance.statistics.LoadingTime.PeriodsTimes;
import com.meituan.android.common.performance.statistics.anr.AnrStatisticsManager;
import com.meituan.android.common.performance.statistics.crash.CrashStatisticsManager;
import com.meituan.android.common.performance.statistics.customize.CustomizeStatisticsManager;
import com.meituan.android.common.performance.statistics.fps.FpsStatisticsManager;
import com.meituan.android.common.performance.statistics.traffic.TrafficStatisticsManager;
import com.meituan.android.common.performance.thread.Task;
import com.meituan.android.common.performance.thread.ThreadManager;
import com.meituan.android.common.performance.utils.ActivityUtil;
import com.meituan.android.common.performance.utils.HttpsUtil;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.android.common.performance.utils.ThreadPoolUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.ExceptionFilter;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PerformanceManager {
    /**
     * Passed to every PatchProxy check in the outer class. The guard reads it together with a
     * per-method key and the argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String LOG_TAG = "PerformanceManager";

    /**
     * Written only by the Environment-based start, and only while still null, so the first filter
     * given wins. Because the reference is weak, getStrategy yields null once the filter has no
     * other strong reference, so the caller must keep its own. release never resets this field, so
     * a start after a release keeps the reference from the first call.
     */
    private volatile static WeakReference<ExceptionFilter> strategyWeakReference;

    /**
     * Set by start, where the Environment overload keeps an earlier value and the token overload
     * always overwrites it. exitRelease clears it to null.
     */
    private volatile static Environment mEnvironment;

    /**
     * Holds the application context, not the Activity or Application passed in. A non-null value
     * marks a completed start: start returns early when it is already set, and the
     * getContext-gated trackers skip their work when it is null.
     */
    private volatile static Context mContext;

    /**
     * Set to true at the top of both start overloads and back to false by sampleRelease. A true
     * value makes a repeated start return at once, and a false value makes storeCrash drop its
     * report.
     */
    private volatile static boolean init = false;

    public static final int FPS_INSPECT_3_SECOND = 3;
    public static final int FPS_INSPECT_30_SECOND = 30;

    public PerformanceManager() {
        // When PatchProxy.isSupport returns true for this method's key and signature, the call
        // goes to accessDispatch with the same arguments and the local body is skipped. Every
        // public method below opens with this same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0edbfd800ab2115ac4b3b5d242f1839a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0edbfd800ab2115ac4b3b5d242f1839a", new Class[0], Void.TYPE);
        }
    }

    /**
     * startupTime 打点结束
     */
    public static void appStartupFlagLoadTimeEnd() {
        // Ends the app-startup measurement, but only after start has set a context and the startup
        // manager reports isInit. That manager is initialised only when the APPTIME bit is set, so
        // with disableAppTime this call does nothing.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "def7dae086af727a994ae969d4839cac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "def7dae086af727a994ae969d4839cac", new Class[0], Void.TYPE);
        } else if (getContext() != null) {
            if (AppStartupTimeStatisticsManager.getInstance().isInit()) {
                AppStartupTimeStatisticsManager.getInstance().statisticsEnd();
            }
        }
    }

    /**
     * startupTime 打点暂停
     */
    public static void appStartupFlagLoadTimePause() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2fea12fe44a67a997f4ae3dc37cebe74", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2fea12fe44a67a997f4ae3dc37cebe74", new Class[0], Void.TYPE);
        } else {
            // The timestamp is taken here with System.currentTimeMillis at call time and handed to
            // PeriodsTimes. There is no context or isInit check, so this can be called before
            // start.
            PeriodsTimes.flagPeriodsTimeEnd(System.currentTimeMillis());
        }
    }

    /**
     * startupTime 打点开始
     */
    public static void appStartupFlagLoadTimeStart() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5119a475033c5dc7e9f1f03fde6db41b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5119a475033c5dc7e9f1f03fde6db41b", new Class[0], Void.TYPE);
        } else {
            // Opens the load-time period that the pause call above closes, using the wall-clock
            // time of this call. Like the pause call, it works without a prior start.
            PeriodsTimes.flagPeriodsTimeStart(System.currentTimeMillis());
        }
    }

    /**
     * resumeTime 打点暂停
     */
    public static void appStartupFlagResumeTimePause() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "15d68b7da2e1e61f0115b67e9457e4bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "15d68b7da2e1e61f0115b67e9457e4bd", new Class[0], Void.TYPE);
        } else {
            // Closes a resume-time period with the current wall-clock time. It is separate from
            // the load-time pair above and also has no context check.
            PeriodsTimes.flagResumeTimeEnd(System.currentTimeMillis());
        }
    }

    /**
     * resumeTime 打点开始
     */
    public static void appStartupFlagResumeTimeStart() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "52d431c1042e754298c035c894700ada", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "52d431c1042e754298c035c894700ada", new Class[0], Void.TYPE);
        } else {
            // Opens the resume-time period that appStartupFlagResumeTimePause closes.
            PeriodsTimes.flagResumeTimeStart(System.currentTimeMillis());
        }
    }

    private static void crashRelease() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5d62e19554de66479af2d0b601b42ffc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5d62e19554de66479af2d0b601b42ffc", new Class[0], Void.TYPE);
        } else {
            // Both managers are released whether or not their CRASH or ANR bits caused them to be
            // started. The crash manager goes first, then ANR.
            CrashStatisticsManager.getInstance().release();
            AnrStatisticsManager.getInstance().release();
        }
    }

    /**
     * 自定义性能指标数据统计
     */
    public static void customizePerformancePost(String tag, Map<String, Object> values, Map<String, Object> mcMap) {
        if (PatchProxy.isSupport(new Object[]{tag, values, mcMap}, null, changeQuickRedirect, true, "4c070f012103a06240d4f3bab5c1d0f9", 4611686018427387904L, new Class[]{String.class, Map.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, values, mcMap}, null, changeQuickRedirect, true, "4c070f012103a06240d4f3bab5c1d0f9", new Class[]{String.class, Map.class, Map.class}, Void.TYPE);
            // The patched path must return explicitly here, because the ungated body below is not
            // in an else branch.
            return;
        }
        // Posts custom metrics only after start. CustomizeStatisticsManager is initialised by init
        // regardless of any Module bit, so the gates here are only the context and its isInit.
        // tag, values and mcMap are forwarded as given.
        if (getContext() != null) {
            if (CustomizeStatisticsManager.getInstance().isInit()) {
                CustomizeStatisticsManager.getInstance().post(tag, values, mcMap);
            }
        }
    }

    /**
     * 关闭debug模式
     */
    public static void disableDebug() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c5e9fe0bb109c999ce86b153d0c9ea33", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c5e9fe0bb109c999ce86b153d0c9ea33", new Class[0], Void.TYPE);
        } else {
            // Logging and HTTPS debug are always switched together. enableDebug below sets both to
            // true.
            LogUtil.enable(false);
            HttpsUtil.setDebug(false);
        }
    }

    /**
     * 开启debug模式
     */
    public static void enableDebug() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "46aee4acfbeafea6460adc1089fea50d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "46aee4acfbeafea6460adc1089fea50d", new Class[0], Void.TYPE);
        } else {
            LogUtil.enable(true);
            HttpsUtil.setDebug(true);
        }
    }

    private static void exitRelease() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4a8f79451e6226c4e6bb9891f7d015bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4a8f79451e6226c4e6bb9891f7d015bd", new Class[0], Void.TYPE);
        } else {
            // Activity watching is stopped before ActivityUtil itself is released. The shared
            // helpers (thread pool, configuration, cache, report client, startup periods, thread
            // manager) are then released in this order.
            ActivityUtil.getInstance().stopWatchingActivities();
            ThreadPoolUtil.release();
            ActivityUtil.release();
            ConfigurationManager.release();
            CacheManagerFactory.release();
            ReportApiRetrofit.release();
            PeriodsTimes.release();
            ThreadManager.getInstance();
            ThreadManager.release();
            // The environment and context are cleared last. After this, getContext-gated trackers
            // return early, and a later start gets past its mContext check.
            mEnvironment = null;
            mContext = null;
        }
    }

    @Deprecated
    public static void fpsPerformanceEnd(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, "cef79d568d78b1d23d9a168dd486408f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, true, "cef79d568d78b1d23d9a168dd486408f", new Class[]{String.class}, Void.TYPE);
        }
    }

    @Deprecated
    public static void fpsPerformanceStart(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, "9ac0179bcaf73007d73f39174ae44b61", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, true, "9ac0179bcaf73007d73f39174ae44b61", new Class[]{String.class}, Void.TYPE);
        }
    }

    @Deprecated
    public static void fpsPerformanceStart(String tag, int inspectTime) {
        if (PatchProxy.isSupport(new Object[]{tag, new Integer(inspectTime)}, null, changeQuickRedirect, true, "bf42cf0d0bddad989611586ba4f0bf9a", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Integer(inspectTime)}, null, changeQuickRedirect, true, "bf42cf0d0bddad989611586ba4f0bf9a", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public static void fpsScrollCancel() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8581659306b03dbf01c44830eaea68c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8581659306b03dbf01c44830eaea68c5", new Class[0], Void.TYPE);
        } else {
            // The FPS scroll calls have no context or isInit gate, so they reach
            // FpsStatisticsManager even when the FPS bit was cleared or start was never called.
            // Each passes true to the manager.
            FpsStatisticsManager.getInstance().statisticsScrollCancel(true);
        }
    }

    public static void fpsScrollEnd() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cd50c327e3e0b8062abe050997888b78", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cd50c327e3e0b8062abe050997888b78", new Class[0], Void.TYPE);
        } else {
            // Ends the scroll sample begun by fpsScrollStart.
            FpsStatisticsManager.getInstance().statisticsScrollEnd(true);
        }
    }

    public static void fpsScrollStart() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ef1cf2b4af596f843152638f51d262b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ef1cf2b4af596f843152638f51d262b6", new Class[0], Void.TYPE);
        } else {
            // Begins a scroll sample. Pair it with fpsScrollEnd, or with fpsScrollCancel to drop
            // the sample.
            FpsStatisticsManager.getInstance().statisticsScrollStart(true);
        }
    }

    public static Context getContext() {
        // Returns null before start has finished validating and after release. Many trackers use
        // this null test as their "not started" check.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7381fa29df67810899ed2f004d641a13", 4611686018427387904L, new Class[0], Context.class) ? (Context) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7381fa29df67810899ed2f004d641a13", new Class[0], Context.class) : mContext;
    }

    public static Environment getEnvironment() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c3711037c50c2fe589421e064614a772", 4611686018427387904L, new Class[0], Environment.class) ? (Environment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c3711037c50c2fe589421e064614a772", new Class[0], Environment.class) : mEnvironment;
    }

    public static ExceptionFilter getStrategy() {
        // Returns null in three cases: no strategy was ever stored, the token-based start was
        // used, or the filter has been garbage-collected.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6585664d8506676b76f4beb23c9cce08", 4611686018427387904L, new Class[0], ExceptionFilter.class) ? (ExceptionFilter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6585664d8506676b76f4beb23c9cce08", new Class[0], ExceptionFilter.class) : strategyWeakReference == null ? null : strategyWeakReference.get();
    }

    /**
     * Called only from the start overloads, after they have checked app, env and token and set
     * mContext and init. Every step runs inside one try block that catches Throwable. A failure is
     * recorded through storeCrash with subtype "safeRun" and is not rethrown, and any steps after
     * the failing one are skipped.
     */
    private static void init(Application app, Environment env, Module module) {
        if (PatchProxy.isSupport(new Object[]{app, env, module}, null, changeQuickRedirect, true, "830641c1b54042c0e2e84fb529a06325", 4611686018427387904L, new Class[]{Application.class, Environment.class, Module.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{app, env, module}, null, changeQuickRedirect, true, "830641c1b54042c0e2e84fb529a06325", new Class[]{Application.class, Environment.class, Module.class}, Void.TYPE);
            return;
        }
        try {
            SessionManager.getInstance();
            // The report client takes its HTTP call factory from the environment before any
            // manager that could send data is started.
            ReportApiRetrofit.setCallFactory(env.getCallFactory());
            // The startup key is given to PeriodsTimes before the app-startup manager is
            // initialised further down.
            PeriodsTimes.setStartupKey(env.getStartupKey());
            // The helper is initialised with the Application before it starts watching activities.
            // exitRelease undoes this in the reverse order.
            ActivityUtil.getInstance().init(app);
            ActivityUtil.getInstance().startWatchingActivities();

            // Each optional manager is gated by its own bit. For example, enableAll().disableFps()
            // gives 0b111111110 & ~0b000100000 = 0b111011110, so FPS init is skipped while load
            // time, app time, crash, traffic and ANR still start.
            if (module.isEnableFps()) {
                FpsStatisticsManager.getInstance().init();
            }
            if (module.isEnableLoadTime()) {
                LoadingTimeStatisticsManager.getInstance().init();
            }
            if (module.isEnableAppTime()) {
                AppStartupTimeStatisticsManager.getInstance().init();
            }

            if (module.isEnableCrash()) {
                // The crash manager needs init before start.
                CrashStatisticsManager.getInstance().init();
                CrashStatisticsManager.getInstance().start();
            }
            if (module.isEnableTraffic()) {
                TrafficStatisticsManager.getInstance().init();
            }
            if (module.isEnableAnr()) {
                // anr 在子线程初始化
                ThreadManager.getInstance().post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void schedule() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c138b9a4bfae09a54f54a0a75c0be7ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c138b9a4bfae09a54f54a0a75c0be7ee", new Class[0], Void.TYPE);
                        } else {
                            // Here too, init is called before start.
                            AnrStatisticsManager.getInstance().init();
                            AnrStatisticsManager.getInstance().start();
                        }
                    }
                });
            }
            // start customize
            CustomizeStatisticsManager.getInstance().init();

            // Configuration is started with the environment once all managers are in place.
            ConfigurationManager.start(env);
            // Babel is initialised with the same token under four names, whatever the Module bits
            // are. For example, "anr" is still set up after disableAnr.
            Babel.initSDK(app, "env", env.getToken());
            Babel.initSDK(app, "catchexception", env.getToken());
            Babel.initSDK(app, "anr", env.getToken());
            Babel.initSDK(app, "large_picture", env.getToken());
        } catch (Throwable e) {
            // 初始化失败时记录异常
            PerformanceManager.storeCrash(e, "safeRun", false);
        }
    }

    @Deprecated
    public static void loadTimePerformanceEnd(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, "0b751735d6dc54417a0a4b11add3dcb6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            // Load-time calls work only when the LOADTIME bit led init to initialise
            // LoadingTimeStatisticsManager, and only after start has stored a context.
            PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, true, "0b751735d6dc54417a0a4b11add3dcb6", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (getContext() != null) {
            if (LoadingTimeStatisticsManager.getInstance().isInit()) {
                LoadingTimeStatisticsManager.getInstance().statisticsEnd(tag);
            }
        }
    }

    public static void loadTimePerformanceEnd(Activity data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "3633479ea2a546571221af202551beed", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "3633479ea2a546571221af202551beed", new Class[]{Activity.class}, Void.TYPE);
        } else if (data != null) {
            // The Activity overloads use the class's simple name as the tag, so an activity
            // com.x.MainActivity reports as "MainActivity". Two classes with the same simple name
            // in different packages therefore share a tag. A null activity is ignored.
            loadTimePerformanceEnd(data.getClass().getSimpleName());
        }
    }

    @Deprecated
    public static void loadTimePerformanceFlagGuiLoadTime(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, "cf257f46b47bbc80e1551325a9821268", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, true, "cf257f46b47bbc80e1551325a9821268", new Class[]{String.class}, Void.TYPE);
        } else if (getContext() != null) {
            if (LoadingTimeStatisticsManager.getInstance().isInit()) {
                // Marks the GUI-load point for the tag opened by loadTimePerformanceStart.
                LoadingTimeStatisticsManager.getInstance().statisticsFlagGuiLoadTime(tag);
            }
        }
    }

    public static void loadTimePerformanceFlagGuiLoadTime(Activity data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "76ec287df6287563711fc9a1b4f800ab", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "76ec287df6287563711fc9a1b4f800ab", new Class[]{Activity.class}, Void.TYPE);
        } else if (data != null) {
            // Same simple-name tag rule as the other Activity overloads, with null ignored.
            loadTimePerformanceFlagGuiLoadTime(data.getClass().getSimpleName());
        }
    }

    @Deprecated
    public static void loadTimePerformanceFlagTotalLoadTime(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, "50b99e680c129210cf3055af00435eca", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, true, "50b99e680c129210cf3055af00435eca", new Class[]{String.class}, Void.TYPE);
        } else if (getContext() != null) {
            // The traffic flag for this tag is set before the isInit check. When a context exists,
            // it fires even if LOADTIME is disabled. The traffic manager's own state decides what
            // happens when TRAFFIC was disabled.
            TrafficStatisticsManager.getInstance().statisticsFlagTraffic(tag);
            if (LoadingTimeStatisticsManager.getInstance().isInit()) {
                LoadingTimeStatisticsManager.getInstance().statisticsFlagTotalLoadTime(tag);
            }
        }
    }

    public static void loadTimePerformanceFlagTotalLoadTime(Activity data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "3890b71f02420a9d30d048eab12ac032", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "3890b71f02420a9d30d048eab12ac032", new Class[]{Activity.class}, Void.TYPE);
        } else if (data != null) {
            // Forwards to the tag overload, so traffic flagging also happens on this path.
            loadTimePerformanceFlagTotalLoadTime(data.getClass().getSimpleName());
        }
    }

    @Deprecated
    public static void loadTimePerformanceFlagTotalLoadTime(String tag, String error) {
        if (PatchProxy.isSupport(new Object[]{tag, error}, null, changeQuickRedirect, true, "51967419a3f1fffb041c0dff5d502d12", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, error}, null, changeQuickRedirect, true, "51967419a3f1fffb041c0dff5d502d12", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (getContext() != null) {
            // The same as the tag-only variant, with the error string passed on to the load-time
            // manager unchanged.
            TrafficStatisticsManager.getInstance().statisticsFlagTraffic(tag);
            if (LoadingTimeStatisticsManager.getInstance().isInit()) {
                LoadingTimeStatisticsManager.getInstance().statisticsFlagTotalLoadTime(tag, error);
            }
        }
    }

    public static void loadTimePerformanceFlagTotalLoadTime(Activity data, String error) {
        if (PatchProxy.isSupport(new Object[]{data, error}, null, changeQuickRedirect, true, "625c4240f0215dbb86016a8ea1a183ba", 4611686018427387904L, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, error}, null, changeQuickRedirect, true, "625c4240f0215dbb86016a8ea1a183ba", new Class[]{Activity.class, String.class}, Void.TYPE);
        } else if (data != null) {
            // A null activity is ignored, and a null error is forwarded as is.
            loadTimePerformanceFlagTotalLoadTime(data.getClass().getSimpleName(), error);
        }
    }

    @Deprecated
    public static void loadTimePerformanceStart(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, "d442cca33819e09d45de814539249ed2", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, true, "d442cca33819e09d45de814539249ed2", new Class[]{String.class}, Void.TYPE);
        } else if (getContext() != null) {
            if (LoadingTimeStatisticsManager.getInstance().isInit()) {
                // Opens a load-time measurement for the tag. The matching flag and end calls must
                // use the same tag.
                LoadingTimeStatisticsManager.getInstance().statisticsStart(tag);
            }
        }
    }

    public static void loadTimePerformanceStart(Activity data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "a5933c46a39c12c989075a05194ac518", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "a5933c46a39c12c989075a05194ac518", new Class[]{Activity.class}, Void.TYPE);
        } else if (data != null) {
            // Opens a load-time measurement under the activity's simple class name.
            loadTimePerformanceStart(data.getClass().getSimpleName());
        }
    }

    public static void release() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "923cd8e17bb4aa8e3dc0469ccd53246e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "923cd8e17bb4aa8e3dc0469ccd53246e", new Class[0], Void.TYPE);
        } else {
            // The stages run in a fixed order. sampleRelease throws IllegalStateException off the
            // main thread, and in that case neither the crash nor the exit teardown runs.
            sampleRelease();
            crashRelease();
            exitRelease();
        }
    }

    public static void reportPictureTraffic(String url, int size, String cachePolicy) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(size), cachePolicy}, null, changeQuickRedirect, true, "215ba564b10b19631e711f52bd26fdc6", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(size), cachePolicy}, null, changeQuickRedirect, true, "215ba564b10b19631e711f52bd26fdc6", new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            // This path has no context, isInit or init gate. url, size and cachePolicy go straight
            // to the traffic manager.
            TrafficStatisticsManager.getInstance().reportPictureTraffic(url, size, cachePolicy);
        }
    }

    public static void sampleRelease() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4fd844bea99f90eaf8ef8aea10aa5c66", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4fd844bea99f90eaf8ef8aea10aa5c66", new Class[0], Void.TYPE);
        } else {
            // init is cleared first, so storeCrash drops reports from this point on, even if the
            // thread check below then throws.
            init = false;
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("need main thread");
            }
            // The statistics managers are released only when a context is stored, that is, when a
            // start got past its checks. LoadingTime, AppStartupTime, FPS, custom, traffic and
            // session are released in that order.
            if (mContext != null) {
                LoadingTimeStatisticsManager.release();
                AppStartupTimeStatisticsManager.release();
                FpsStatisticsManager.release();
                //customize release
                CustomizeStatisticsManager.release();
                TrafficStatisticsManager.getInstance();
                TrafficStatisticsManager.release();
                SessionManager.getInstance().realease();
            }
        }
    }

    public static void start(Application app, Environment env) {
        if (PatchProxy.isSupport(new Object[]{app, env}, null, changeQuickRedirect, true, "8afa1cd0da45741bc44d4b2309b5fcea", 4611686018427387904L, new Class[]{Application.class, Environment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{app, env}, null, changeQuickRedirect, true, "8afa1cd0da45741bc44d4b2309b5fcea", new Class[]{Application.class, Environment.class}, Void.TYPE);
        } else if (env == null) {
            throw new IllegalStateException("environment null");
        } else {
            // With a null strategy and module, the full overload stores a WeakReference to null
            // and enables every module bit.
            start(app, env, null, null);
        }
    }

    public static void start(Application app, Environment env, ExceptionFilter strategy, Module module) {
        if (PatchProxy.isSupport(new Object[]{app, env, strategy, module}, null, changeQuickRedirect, true, "3e1db55fedf9d0d3d2214d1448744249", 4611686018427387904L, new Class[]{Application.class, Environment.class, ExceptionFilter.class, Module.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{app, env, strategy, module}, null, changeQuickRedirect, true, "3e1db55fedf9d0d3d2214d1448744249", new Class[]{Application.class, Environment.class, ExceptionFilter.class, Module.class}, Void.TYPE);
            return;
        }
        // A repeated call returns quietly while init is true.
        if (init) {
            return;
        }
        init = true;
        // The checks run in a fixed order: main thread, application, environment, then token. For
        // example, a non-null env whose getToken is empty throws "token is empty".
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("need main thread");
        } else if (app == null) {
            throw new IllegalStateException("application is empty");
        } else if (env == null) {
            throw new IllegalStateException("environment is null");
        } else if (TextUtils.isEmpty(env.getToken())) {
            throw new IllegalStateException("token is empty");
        } else if (mContext != null) {
            return;
        }
        // A null module means every flag bit is set (0b111111110).
        if (module == null) {
            module = Module.enableAll();
        }

        // An environment stored earlier is kept and the new one is ignored for getEnvironment.
        // init below still receives the env given here.
        if (mEnvironment == null) {
            mEnvironment = env;
        }

        if (strategyWeakReference == null) {
            strategyWeakReference = new WeakReference<>(strategy);
        }
        // The context is stored before init runs, so getContext is non-null for anything that init
        // triggers.
        mContext = app.getApplicationContext();
        init(app, env, module);
    }

    @Deprecated
    public static void start(Application app, String token, String version) {
        if (PatchProxy.isSupport(new Object[]{app, token, version}, null, changeQuickRedirect, true, "89d224f8f19d72d1901fda266f333856", 4611686018427387904L, new Class[]{Application.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{app, token, version}, null, changeQuickRedirect, true, "89d224f8f19d72d1901fda266f333856", new Class[]{Application.class, String.class, String.class}, Void.TYPE);
        } else {
            // Delegates with a null module, which the overload below turns into enableAll.
            start(app, token, version, null);
        }
    }

    @Deprecated
    public static void start(Application app, String token, String version, Module module) {
        if (PatchProxy.isSupport(new Object[]{app, token, version, module}, null, changeQuickRedirect, true, "0172e228a1b2ddb04b55fa6cc793158a", 4611686018427387904L, new Class[]{Application.class, String.class, String.class, Module.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{app, token, version, module}, null, changeQuickRedirect, true, "0172e228a1b2ddb04b55fa6cc793158a", new Class[]{Application.class, String.class, String.class, Module.class}, Void.TYPE);
            return;
        }
        // Same start-once rule as the Environment overload. There is no env check here, because
        // the environment is built below.
        if (init) {
            return;
        }
        init = true;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("need main thread");
        } else if (app == null) {
            throw new IllegalStateException("application is empty");
        } else if (TextUtils.isEmpty(token)) {
            throw new IllegalStateException("token is empty");
        } else if (mContext != null) {
            return;
        }
        // This builds a DefaultEnvironment from the application context, the given version and
        // token, and two fixed arguments. Unlike the Environment path, it always overwrites
        // mEnvironment and never stores a strategy.
        mEnvironment = new DefaultEnvironment(app.getApplicationContext(), "", version, "", token);
        if (module == null) {
            module = Module.enableAll();
        }

        mContext = app.getApplicationContext();
        init(app, mEnvironment, module);
    }

    public static void storeCrash(Throwable thr, int code, String subType, boolean uploadNow) {
        if (PatchProxy.isSupport(new Object[]{thr, new Integer(code), subType, new Byte(uploadNow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "fe85272d846e61a3ed9a298179cba430", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{thr, new Integer(code), subType, new Byte(uploadNow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "fe85272d846e61a3ed9a298179cba430", new Class[]{Throwable.class, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE);
        } else if (!init) {
        } else {
            // thr, code, subType and uploadNow reach the crash manager unchanged.
            CrashStatisticsManager.getInstance().storeCrash(thr, code, subType, uploadNow);
        }
    }

    public static void storeCrash(Throwable thr, String subType, boolean uploadNow) {
        if (PatchProxy.isSupport(new Object[]{thr, subType, new Byte(uploadNow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "7d9cffb77624bbd1f9a3b31ce57e9e9c", 4611686018427387904L, new Class[]{Throwable.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{thr, subType, new Byte(uploadNow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "7d9cffb77624bbd1f9a3b31ce57e9e9c", new Class[]{Throwable.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // The overload without a code uses code 1. init's failure handler reaches the crash
            // manager through this path with "safeRun" and uploadNow false.
            storeCrash(thr, 1, subType, uploadNow);
        }
    }

    @Deprecated
    public static void trafficPerformanceEnd(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, "28982c5330a40af8f32f80caf95708fd", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, true, "28982c5330a40af8f32f80caf95708fd", new Class[]{String.class}, Void.TYPE);
        }
    }

    @Deprecated
    public static void trafficPerformanceFlagTraffic(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, "9b1fb5264bf23ba78a547d25f44fb4c1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, true, "9b1fb5264bf23ba78a547d25f44fb4c1", new Class[]{String.class}, Void.TYPE);
        }
    }

    @Deprecated
    public static void trafficPerformanceStart(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, "cad243e17feb88bfe289e2fa8c2a9229", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, true, "cad243e17feb88bfe289e2fa8c2a9229", new Class[]{String.class}, Void.TYPE);
        }
    }

    /**
     * Holds a bitmask that selects which managers init starts. The enable and disable methods
     * change this instance and return it, so calls chain, for example
     * Module.enableAll().disableCrash().disableAnr().
     */
    public static final class Module {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * DISABLE is 0, so every isEnable check reads false.
         */
        private static final int DISABLE = 0b000000000;
        /**
         * ALL is the OR of the eight flags below: 2+4+8+16+32+64+128+256 = 510 = 0b111111110. Bit
         * 0 stays clear.
         */
        private static final int ALL = 0b111111110;

        private static final int CPU = 0b000000010;
        private static final int MEMORY = 0b000000100;
        private static final int CRASH = 0b000001000;
        private static final int LOADTIME = 0b000010000;
        private static final int FPS = 0b000100000;
        private static final int TRAFFIC = 0b001000000;
        private static final int APPTIME = 0b010000000;
        private static final int ANR = 0b100000000;

        /**
         * Any int is accepted. Bits outside the eight flags are carried along but never read.
         */
        private int moduleType;

        public Module(int moduleType) {
            if (PatchProxy.isSupport(new Object[]{new Integer(moduleType)}, this, changeQuickRedirect, false, "49423a814b9ef86259938c3f416a4ea8", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(moduleType)}, this, changeQuickRedirect, false, "49423a814b9ef86259938c3f416a4ea8", new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                // The raw mask is stored without masking.
                this.moduleType = moduleType;
            }
        }

        public static Module disableAll() {
            // Each call returns a new instance, so chaining on it affects no other caller.
            return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "583a190c0284913a71ee65921844ffb4", 4611686018427387904L, new Class[0], Module.class) ? (Module) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "583a190c0284913a71ee65921844ffb4", new Class[0], Module.class) : new Module(DISABLE);
        }

        public static Module enableAll() {
            // Also a new instance each time. start uses this when it receives a null module.
            return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7e92c834190b4ce2a93cceef893931d4", 4611686018427387904L, new Class[0], Module.class) ? (Module) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7e92c834190b4ce2a93cceef893931d4", new Class[0], Module.class) : new Module(ALL);
        }

        private boolean isEnableCrash() {
            // Tests one bit. For example, 510 & 8 = 8 gives true, and 0 & 8 = 0 gives false.
            return (moduleType & CRASH) != 0;
        }

        private boolean isEnableFps() {
            return (moduleType & FPS) != 0;
        }

        private boolean isEnableLoadTime() {
            return (moduleType & LOADTIME) != 0;
        }

        private boolean isEnableTraffic() {
            return (moduleType & TRAFFIC) != 0;
        }

        private boolean isEnableAppTime() {
            return (moduleType & APPTIME) != 0;
        }

        private boolean isEnableCpu() {
            return (moduleType & CPU) != 0;
        }

        private boolean isEnableMemory() {
            return (moduleType & MEMORY) != 0;
        }

        private boolean isEnableAnr() {
            return (moduleType & ANR) != 0;
        }

        public Module disableCPU() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67d1ead40c1567de7e491eb737cedfd1", 4611686018427387904L, new Class[0], Module.class)) {
                return (Module) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67d1ead40c1567de7e491eb737cedfd1", new Class[0], Module.class);
            }
            // Clears one bit by AND with its complement. For example, 510 & ~2 = 508. Clearing an
            // already clear bit changes nothing.
            moduleType = (moduleType & ~CPU);
            return this;
        }

        public Module disableMemory() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c7d0d8255c8f2983bb82ee88cc1949e", 4611686018427387904L, new Class[0], Module.class)) {
                return (Module) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c7d0d8255c8f2983bb82ee88cc1949e", new Class[0], Module.class);
            }
            moduleType = (moduleType & ~MEMORY);
            return this;
        }

        public Module disableCrash() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69f5736dc50010b4e6921b91614e084b", 4611686018427387904L, new Class[0], Module.class)) {
                return (Module) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69f5736dc50010b4e6921b91614e084b", new Class[0], Module.class);
            }
            // Clearing CRASH makes init skip both CrashStatisticsManager.init and start.
            // crashRelease still releases that manager.
            moduleType = (moduleType & ~CRASH);
            return this;
        }

        public Module disableLoadTime() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "846f47d5b2859b702a01d7f5c090e7bf", 4611686018427387904L, new Class[0], Module.class)) {
                return (Module) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "846f47d5b2859b702a01d7f5c090e7bf", new Class[0], Module.class);
            }

            moduleType = (moduleType & ~LOADTIME);
            return this;
        }

        public Module disableFps() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e86d9415a8b96e964598c73f71b8442", 4611686018427387904L, new Class[0], Module.class)) {
                return (Module) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e86d9415a8b96e964598c73f71b8442", new Class[0], Module.class);
            }

            moduleType = (moduleType & ~FPS);
            return this;
        }

        public Module disableTraffic() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6815b2c4d49f4881405aff0d1b12bc8f", 4611686018427387904L, new Class[0], Module.class)) {
                return (Module) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6815b2c4d49f4881405aff0d1b12bc8f", new Class[0], Module.class);
            }

            moduleType = (moduleType & ~TRAFFIC);
            return this;
        }

        public Module disableAppTime() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d892f8326bda18b5ce5e9961e460307b", 4611686018427387904L, new Class[0], Module.class)) {
                return (Module) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d892f8326bda18b5ce5e9961e460307b", new Class[0], Module.class);
            }

            moduleType = (moduleType & ~APPTIME);
            return this;
        }

        public Module disableAnr() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d61c12008a60f3e1671b4d943d83a16", 4611686018427387904L, new Class[0], Module.class)) {
                return (Module) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d61c12008a60f3e1671b4d943d83a16", new Class[0], Module.class);
            }
            // Clearing ANR skips the posted ANR Task. The Babel "anr" init still runs.
            moduleType = (moduleType & ~ANR);
            return this;
        }

        public Module enableCPU() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef772a26d7dae0bfc56dcaf38335f15d", 4611686018427387904L, new Class[0], Module.class)) {
                return (Module) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef772a26d7dae0bfc56dcaf38335f15d", new Class[0], Module.class);
            }

            // Sets one bit by OR. For example, 0 | 2 = 2, and OR-ing a bit that is already set
            // leaves the mask as it was.
            moduleType = (moduleType | CPU);
            return this;
        }

        public Module enableMemory() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70ef612b0a6d05151d742be3b9387d51", 4611686018427387904L, new Class[0], Module.class)) {
                return (Module) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70ef612b0a6d05151d742be3b9387d51", new Class[0], Module.class);
            }
            moduleType = (moduleType | MEMORY);
            return this;
        }

        public Module enableCrash() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65a1c11adf039f65a0f3c30777fe476b", 4611686018427387904L, new Class[0], Module.class)) {
                return (Module) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65a1c11adf039f65a0f3c30777fe476b", new Class[0], Module.class);
            }
            moduleType = (moduleType | CRASH);
            return this;
        }

        public Module enableLoadTime() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7bb9a9d77fc102049ab5d36fa1eb5eb", 4611686018427387904L, new Class[0], Module.class)) {
                return (Module) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7bb9a9d77fc102049ab5d36fa1eb5eb", new Class[0], Module.class);
            }

            moduleType = (moduleType | LOADTIME);
            return this;
        }

        public Module enableFps() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ffd5086a1dbcd393792a19e2adb4839b", 4611686018427387904L, new Class[0], Module.class)) {
                return (Module) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ffd5086a1dbcd393792a19e2adb4839b", new Class[0], Module.class);
            }

            moduleType = (moduleType | FPS);
            return this;
        }

        public Module enableTraffic() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46d06104481cf046a9d1cc92513f7c75", 4611686018427387904L, new Class[0], Module.class)) {
                return (Module) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46d06104481cf046a9d1cc92513f7c75", new Class[0], Module.class);
            }

            moduleType = (moduleType | TRAFFIC);
            return this;
        }

        public Module enableAppTime() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d63d34962396904f09195952112b3df3", 4611686018427387904L, new Class[0], Module.class)) {
                return (Module) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d63d34962396904f09195952112b3df3", new Class[0], Module.class);
            }

            moduleType = (moduleType | APPTIME);
            return this;
        }

        public Module enableAnr() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "075bab26dfbfca4c7b0001947c224f78", 4611686018427387904L, new Class[0], Module.class)) {
                return (Module) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "075bab26dfbfca4c7b0001947c224f78", new Class[0], Module.class);
            }
            // Setting ANR on a DISABLE module gives 0b100000000, so init starts only the ANR Task
            // plus the parts that are always on.
            moduleType = (moduleType | ANR);
            return this;
        }
    }
}
