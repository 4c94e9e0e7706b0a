/*
 * Supplies shared executors for background tasks and makes each task run on the executor chosen
 * when it was built. A static block creates a bounded thread pool with a numbered-thread factory
 * and a rejection handler, plus a single-thread executor for tasks that must run one after
 * another. The constructors store one of these, or any executor the caller gives, and execute
 * hands the parameters to executeOnExecutor with it. Every method and constructor first defers to
 * a PatchProxy patch when one is attached.
 */
package com.meituan.android.quickpass.manage.lib.async;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseAsyncTask<Params, Progress, Result> extends ModernAsyncTask<Params, Progress, Result> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ThreadFactory threadFactory;
    public static final Executor threadPoolExecutor;
    public static final Executor serialExecutor;
    private static final BlockingQueue<Runnable> workQueue;
    private Executor executor;

    static {
        threadFactory = new ThreadFactory() {
            // Atomic so that threads created concurrently still get distinct, never-reset numbers:
            // ModernAsyncTask #1, #2 and so on.
            private final AtomicInteger threadNumber = new AtomicInteger(1);
            @Override
            public Thread newThread(Runnable r) {
                if (PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Runnable.class}, Thread.class)) {
                    return (Thread) PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, false, "", new Class[]{Runnable.class}, Thread.class);
                }
                return new Thread(r, "ModernAsyncTask #" + threadNumber.getAndIncrement());
            }
        };
        // Capacity 10 decides when the pool grows: with 5 core threads busy, the next 10 tasks
        // wait here, and only the 16th pending task makes a sixth thread.
        workQueue = new LinkedBlockingQueue<>(10);
        // Allows up to 128 threads, and those beyond the first 5 exit after 1 second idle. Once
        // 128 are running and 10 are waiting, the 139th concurrent task goes to the rejection
        // handler.
        threadPoolExecutor = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS,
                workQueue, threadFactory, new RejectedTaskHandler());
        serialExecutor = Executors.newSingleThreadExecutor();
    }

    public BaseAsyncTask() {
        // Delegation runs before the patch check, so a patched default constructor still starts
        // with the shared pool as its executor.
        this(threadPoolExecutor);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    public BaseAsyncTask(Executor executor) {
        if (PatchProxy.isSupport(new Object[]{executor}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Executor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{executor}, this, changeQuickRedirect, false, "", new Class[]{Executor.class}, Void.TYPE);
        } else {
            this.executor = executor;
        }
    }

    /**
     * Called on the submitting thread when the pool is saturated; forwarding to postRunnable
     * replaces the default behaviour of throwing RejectedExecutionException.
     */
    private static class RejectedTaskHandler implements RejectedExecutionHandler {
        public static ChangeQuickRedirect changeQuickRedirect;

        private RejectedTaskHandler() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            }
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            if (PatchProxy.isSupport(new Object[]{r, executor}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Runnable.class, ThreadPoolExecutor.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{r, executor}, this, changeQuickRedirect, false, "", new Class[]{Runnable.class, ThreadPoolExecutor.class}, Void.TYPE);
            } else {
                postRunnable(r);
            }
        }
    }

    // Rejected tasks end up here; they are dropped unless a patch handles them.
    public static void postRunnable(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, true, "", new Class[]{Runnable.class}, Void.TYPE);
        }
    }

    public void execute(Params... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "", new Class[]{Object[].class}, Void.TYPE);
        } else {
            // Uses the executor fixed at construction, so tasks built with the default constructor
            // share the bounded pool and those given serialExecutor run one after another.
            executeOnExecutor(executor, params);
        }
    }

}
