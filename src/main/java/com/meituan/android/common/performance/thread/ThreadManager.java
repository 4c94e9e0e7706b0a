package com.meituan.android.common.performance.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's threads: a looper thread for statistics messages and timers, one thread for storage
 * and one for reports.
 */
public final class ThreadManager {
    private static volatile ThreadManager sInstance;

    private final HandlerThread mHandlerThread;
    private final Handler mHandler;
    private final ExecutorService mIOExecutor;
    private final ExecutorService mReportExecutor;

    private ThreadManager() {
        mHandlerThread = new HandlerThread("performance-handler");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        mIOExecutor = Executors.newSingleThreadExecutor();
        mReportExecutor = Executors.newSingleThreadExecutor();
    }

    public static ThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadManager();
                }
            }
        }
        return sInstance;
    }

    /** Stops every thread; the next getInstance starts new ones. */
    public static void release() {
        synchronized (ThreadManager.class) {
            ThreadManager manager = sInstance;
            sInstance = null;
            if (manager != null) {
                manager.mHandlerThread.quit();
                manager.mIOExecutor.shutdown();
                manager.mReportExecutor.shutdown();
            }
        }
    }

    /** The handler of the statistics looper thread. */
    public Handler getHandler() {
        return mHandler;
    }

    public void post(Task task) {
        mHandler.post(task);
    }

    public void postIO(Task task) {
        mIOExecutor.execute(task);
    }

    /** Runs a plain runnable on the storage thread: its errors are not caught. */
    public void postIONotSafe(Runnable runnable) {
        mIOExecutor.execute(runnable);
    }

    public void postReport(Task task) {
        mReportExecutor.execute(task);
    }

    /** Runs task on the looper thread after delay ms, then every period ms, until release. */
    public void scheduleAtFixedRate(final Task task, long delay, final long period) {
        final Handler handler = mHandler;
        handler.postAtTime(new Runnable() {
            private long next = SystemClock.uptimeMillis() + delay;

            @Override
            public void run() {
                next += period;
                handler.postAtTime(this, next);
                task.run();
            }
        }, SystemClock.uptimeMillis() + delay);
    }
}
