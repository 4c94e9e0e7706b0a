/*
 * Keeps three process-wide executors, created once at class load, behind static entry points. A
 * single-thread executor runs tasks one after another, a small bounded pool handles parallel work,
 * and a one-thread scheduler runs repeating timers. executeTimer records each scheduled future in
 * a map keyed by its Runnable, so removeTimer can cancel it later given the same instance. release
 * shuts down and drops all three executors, so it must come after the last submission or timer
 * removal.
 */
package com.meituan.android.common.performance.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ExecutorService singlePool;
    private static ScheduledThreadPoolExecutor timerPool;
    private static ExecutorService threadPoolExecutor;
    /**
     * Maps each timer's Runnable, matched by equals and hashCode, to the future returned when it
     * was scheduled; the concurrent map lets executeTimer and removeTimer run on different
     * threads.
     */
    private static final ConcurrentHashMap<Runnable, ScheduledFuture<?>> timerFutures = new ConcurrentHashMap<Runnable, ScheduledFuture<?>>();

    public static class LocalExecutors {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LocalExecutors() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f76c6ca1daf2a05f7beea197af3820ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f76c6ca1daf2a05f7beea197af3820ff", new Class[0], Void.TYPE);
            }
        }

        public static ScheduledThreadPoolExecutor ScheduledThreadPoolExecutor() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c65a299b980422d1898feb7cdd0a327a", 4611686018427387904L, new Class[0], ScheduledThreadPoolExecutor.class)) {
                return (ScheduledThreadPoolExecutor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c65a299b980422d1898feb7cdd0a327a", new Class[0], ScheduledThreadPoolExecutor.class);
            }
            // A single core thread runs every timer, so a long-running timer task delays the runs
            // of all the others.
            return new ScheduledThreadPoolExecutor(1);
        }

        // Bounded pool: extra threads up to maximumPoolSize start only once the queue is full.
        public static ExecutorService newFixedThreadPool(int corePoolSize, int maximumPoolSize, int queueCapacity) {
            if (PatchProxy.isSupport(new Object[]{new Integer(corePoolSize), new Integer(maximumPoolSize), new Integer(queueCapacity)}, null, changeQuickRedirect, true, "579853a67df63ff5d316327d602c0af7", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, ExecutorService.class)) {
                return (ExecutorService) PatchProxy.accessDispatch(new Object[]{new Integer(corePoolSize), new Integer(maximumPoolSize), new Integer(queueCapacity)}, null, changeQuickRedirect, true, "579853a67df63ff5d316327d602c0af7", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, ExecutorService.class);
            }
            // With a keep-alive of 0 ms, threads above the core count end as soon as they go idle.
            // Once the bounded queue and the maximum thread count are both full, a further task is
            // rejected by ThreadPoolExecutor's default policy, which throws
            // RejectedExecutionException.
            return new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(queueCapacity));
        }
    }

    static {
        // The three executors are created below only when no patch takes over this initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "db49faaf4edf2be9732526626eca5751", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "db49faaf4edf2be9732526626eca5751", new Class[0], Void.TYPE);
        } else {
            singlePool = Executors.newSingleThreadExecutor();
            timerPool = LocalExecutors.ScheduledThreadPoolExecutor();
            // Core 2, maximum 4, queue 3. Tasks 1 and 2 start core threads, tasks 3 to 5 wait in
            // the queue, and tasks 6 and 7 start the third and fourth threads. An 8th task
            // submitted while all seven are still pending is rejected.
            threadPoolExecutor = LocalExecutors.newFixedThreadPool(2, 4, 3);
        }
    }

    public ThreadPoolUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bcafe66d4e6fe22fcdb04bd763cbeb83", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcafe66d4e6fe22fcdb04bd763cbeb83", new Class[0], Void.TYPE);
        }
    }

    public static void executePoolExecutor(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, true, "83983309a78f4106c2f836bc3fe0555d", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, true, "83983309a78f4106c2f836bc3fe0555d", new Class[]{Runnable.class}, Void.TYPE);
        } else {
            // execute rather than submit, so a rejection from the bounded pool reaches the caller
            // as RejectedExecutionException, and an exception thrown by the task goes to the
            // worker thread's uncaught-exception handler.
            threadPoolExecutor.execute(runnable);
        }
    }

    public static void executeSingle(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, true, "4a2539e2731144e5fee7aee8d0081314", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, true, "4a2539e2731144e5fee7aee8d0081314", new Class[]{Runnable.class}, Void.TYPE);
        } else {
            // Tasks run strictly in submission order on one thread. submit wraps each task in a
            // Future that is discarded here, so an exception from the task is captured in that
            // Future rather than thrown on the worker thread.
            singlePool.submit(runnable);
        }
    }

    // Delay and period are in seconds.
    public static void executeTimer(Runnable runnable, int initialDelay, int period) {
        if (PatchProxy.isSupport(new Object[]{runnable, new Integer(initialDelay), new Integer(period)}, null, changeQuickRedirect, true, "237af5456e91eebfe47dbc343372a9e6", 4611686018427387904L, new Class[]{Runnable.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable, new Integer(initialDelay), new Integer(period)}, null, changeQuickRedirect, true, "237af5456e91eebfe47dbc343372a9e6", new Class[]{Runnable.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Runs start at initialDelay, then initialDelay plus each multiple of period. For
            // example, executeTimer(r, 5, 60) first runs r after 5 s and then every 60 s. A run
            // that overruns its period delays the next one instead of overlapping it. If a run
            // throws, later runs are suppressed, and a period of zero or less throws
            // IllegalArgumentException.
            ScheduledFuture<?> future = timerPool.scheduleAtFixedRate(runnable, (long) initialDelay, (long) period, TimeUnit.SECONDS);
            // Scheduling the same Runnable again replaces its earlier entry, so removeTimer then
            // finds only the newest future.
            timerFutures.put(runnable, future);
        }
    }

    public static void release() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c06f0da2a2e91d5ddfbbe26422b4f48d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c06f0da2a2e91d5ddfbbe26422b4f48d", new Class[0], Void.TYPE);
            return;
        }
        // shutdown lets already-queued work finish but accepts no new tasks; clearing each field
        // afterwards makes a repeated release do nothing.
        if (singlePool != null) {
            singlePool.shutdown();
            singlePool = null;
        }
        if (timerPool != null) {
            timerPool.shutdown();
            timerPool = null;
        }
        if (threadPoolExecutor != null) {
            threadPoolExecutor.shutdown();
            threadPoolExecutor = null;
        }
    }

    public static void removeTimer(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, true, "862b3779952275f21aa668446f6ff3b6", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, true, "862b3779952275f21aa668446f6ff3b6", new Class[]{Runnable.class}, Void.TYPE);
        } else {
            // The entry is removed from the map before cancelling, so a second removeTimer for the
            // same Runnable finds no future. cancel(false) stops future runs without interrupting
            // one already in progress.
            ScheduledFuture<?> future = timerFutures.remove(runnable);
            if (future != null) {
                future.cancel(false);
            }
            timerPool.remove(runnable);
        }
    }
}
