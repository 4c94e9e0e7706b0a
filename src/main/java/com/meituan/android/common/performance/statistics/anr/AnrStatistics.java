/*
 * Connects ANR detection to storage. init builds a crash-handler config and creates an AnrWatchDog
 * with ANR_TIME, plus an AnrFileObserver on a traces path chosen by Android version; this object
 * is registered as the watchdog's listener. start and stop switch both detectors on or off, but
 * only once init has set the init flag, and otherwise they return false. Each ANR delivered to
 * onAppNotResponding is checked against the shared ExceptionFilter strategy and, if accepted,
 * stored through AnrDao.addAnrData on an IO thread. The expected order is init, then start, then
 * stop.
 */
package com.meituan.android.common.performance.statistics.anr;

import android.content.Context;
import android.os.Build;
import android.os.FileObserver;
import android.os.Looper;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.serialize.AnrDao;
import com.meituan.android.common.performance.thread.Task;
import com.meituan.android.common.performance.thread.ThreadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.CrashHandlerConfig;
import com.meituan.snare.CrashRecord;
import com.meituan.snare.ExceptionReporter;
import com.meituan.snare.ExceptionFilter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * anr统计
 * 1、监听traces.txt变化
 * 2、轮询主线程
 */

public class AnrStatistics implements AnrWatchDog.ANRListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Rebuilt on every init call and passed as the last argument to shouldHandle for each reported
     * ANR.
     */
    private CrashHandlerConfig exceptionHandler;

    /**
     * Threshold handed to the AnrWatchDog constructor.
     */
    public static final int ANR_TIME = 5000;

    /**
     * Becomes true only at the end of an init that found a context; a null context leaves it
     * false, and start and stop then return false.
     */
    private boolean init = false;

    private AnrWatchDog anrWatchDog;

    private AnrFileObserver fileObserver;

    /**
     * Directory observed when the whole anr folder is watched instead of the single traces file.
     */
    private static final String TRACE_PATH = "/data/anr/";

    /**
     * If PerformanceManager has no context yet, this returns with nothing created, so init can be
     * retried later. The watchdog and the observer are created only once, and a repeated init
     * rebuilds only exceptionHandler. fetchObserverPath must run before the observer is
     * constructed because it sets anrPath, and the watchdog must already exist because the
     * observer receives it.
     */
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8afef192b624ed68d3c7b32d6cf46aa3",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8afef192b624ed68d3c7b32d6cf46aa3", new Class[0], void.class);
            return;
        }
        Context context = PerformanceManager.getContext();
        if (context == null) {
            return;
        }
        CrashHandlerConfig.Builder builder = new CrashHandlerConfig.Builder(context, new ExceptionReporter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void report(CrashRecord crashRecord) {
                // Not implement
            }
        });
        builder.setTag("performance");
        // This same strategy object becomes the builder's filter and later decides in
        // onAppNotResponding whether each ANR is kept.
        ExceptionFilter filter = PerformanceManager.getStrategy();
        builder.setFilter(filter);
        exceptionHandler = builder.build();
        init = true;
        if (anrWatchDog == null) {
            anrWatchDog = new AnrWatchDog(ANR_TIME, context);
            anrWatchDog.setANRListener(this);
        }
        if (fileObserver == null) {
            fetchObserverPath();
            fileObserver = new AnrFileObserver(anrWatchDog, anrPath, FileObserver.CLOSE_WRITE);
        }
    }

    private static final String TRACE_PATH_FILE = "/data/anr/traces.txt";

    //anr文件夹,或者具体的文件
    private String anrPath;

    /**
     * Chooses anrPath by SDK level. M (23) and up watch traces.txt itself. LOLLIPOP to M-1 (21–22)
     * watch the /data/anr/ directory only when /proc has an entry whose name starts with mtk_, and
     * otherwise the file. Below 21 the directory is watched. Example: on SDK 22 with /proc/MTK_x
     * present, anrPath becomes /data/anr/.
     */
    private void fetchObserverPath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89497a8a56939707be0fd2fce040900a",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "89497a8a56939707be0fd2fce040900a", new Class[0], void.class);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //android 6.0以上监听对应文件的改变
            anrPath = TRACE_PATH_FILE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //使用mtk_ patch判断是否是mtk系统
            File[] files = new File("/proc/").listFiles(new FilenameFilter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean accept(File file, String s) {
                    if (PatchProxy.isSupport(new Object[]{file, s}, this, changeQuickRedirect, false,
                            "5f33fb09c4cd2b1d144b58ce188be5fc", 4611686018427387904L,
                            new Class[]{File.class, String.class}, boolean.class)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{file, s}, this, changeQuickRedirect,
                                false, "5f33fb09c4cd2b1d144b58ce188be5fc", new Class[]{File.class, String.class},
                                boolean.class)).booleanValue();
                    }
                    // Lower-casing first lets names such as MTK_x or Mtk_x match as well.
                    return s.toLowerCase().startsWith("mtk_");
                }
            });
            // listFiles returns null when /proc cannot be listed; that case is treated like no
            // match and falls back to the file path.
            if (files != null && files.length > 0) {
                anrPath = TRACE_PATH;
            } else {
                //使用之前的方式，当文件夹改变监听对应文件的改变
                anrPath = TRACE_PATH_FILE;
            }
        } else {
            //监听"/data/anr/"文件夹的改变
            anrPath = TRACE_PATH;
        }
    }

    public AnrStatistics() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e6a4ee433852d555388c96e69348e3e",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8e6a4ee433852d555388c96e69348e3e", new Class[0], void.class);
        }
    }

    @Override
    public void onAppNotResponding(final AnrEntity entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false,
                "f760c0ca1f7a3b9534e8e3605aebb3d1", 4611686018427387904L, new Class[]{AnrEntity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false,
                    "f760c0ca1f7a3b9534e8e3605aebb3d1", new Class[]{AnrEntity.class}, void.class);
            return;
        }
        // A null entity is ignored before any filtering or IO work.
        if (entity == null) return;
        ExceptionFilter strategy = PerformanceManager.getStrategy();
        // The main looper's thread is reported as the stalled thread, whichever thread runs this
        // callback. The Throwable only carries the main-thread text as its message and is never
        // thrown.
        Thread currentThread = Looper.getMainLooper().getThread();
        Throwable throwable = new Throwable(entity.getMainThread());
        //采样来源采用3
        boolean isNeed = strategy == null || strategy.shouldHandle(3, currentThread, throwable, exceptionHandler);
        // With no strategy every ANR passes; otherwise the filter's verdict alone decides, and a
        // rejected entity is neither stored nor posted.
        if (!isNeed) {
            return;
        }

        // The AnrDao write is posted to the IO thread so it does not run on the thread that
        // delivered the ANR. entity is final so the task can capture it.
        ThreadManager.getInstance().postIO(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void schedule() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "33cdc4787e1f2dfdbbfe2006507d7bf3", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "33cdc4787e1f2dfdbbfe2006507d7bf3", new Class[0], void.class);
                    return;
                }
                AnrDao.addAnrData(entity);
            }
        });
    }

    /**
     * Returns the patch's boolean when patched. Otherwise it returns true once init has run, even
     * if either detector is null, and calling it again repeats both start calls.
     */
    public boolean start() {
        boolean res = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "680ac0b219f3dcb35dadf94a98a7ca1d",
                4611686018427387904L, new Class[0], boolean.class)) {
            res = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "680ac0b219f3dcb35dadf94a98a7ca1d", new Class[0], boolean.class);
        } else if (init) {
            if (anrWatchDog != null) {
                anrWatchDog.start();
            }
            if (fileObserver != null) {
                fileObserver.startWatching();
            }
            res = true;
        }
        return res;
    }

    /**
     * Stops the watchdog through setRunning(false) and stops the observer. Both objects are kept
     * and init stays true, so start can be called again later.
     */
    public boolean stop() {
        boolean res = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0a18c5df304162d14dd5b082ea73b2c",
                4611686018427387904L, new Class[0], boolean.class)) {
            res = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c0a18c5df304162d14dd5b082ea73b2c", new Class[0], boolean.class);
        } else if (init) {
            if (anrWatchDog != null) {
                anrWatchDog.setRunning(false);
            }
            if (fileObserver != null) {
                fileObserver.stopWatching();
            }
            res = true;
        }
        return res;
    }
}
