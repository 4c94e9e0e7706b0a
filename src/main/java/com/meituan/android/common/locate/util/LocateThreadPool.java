/*
 * Holds one process-wide wrapper around a single-thread executor so tasks run one at a time in
 * submission order. init lazily builds the instance, getInstance returns it (null before init or
 * after destory), and execute wraps each task so that anything it throws is logged rather than
 * propagated. stop shuts the executor down and clears it, after which execute returns null;
 * destory stops the instance and drops it, so the next init builds a fresh executor. Each method
 * first asks PatchProxy.isSupport and, when that is true, hands the call to
 * PatchProxy.accessDispatch instead of running its own body.
 */
package com.meituan.android.common.locate.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class LocateThreadPool {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG;
    private ExecutorService executorService;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6a59a82cc09a5904c8125d9627aed84e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6a59a82cc09a5904c8125d9627aed84e", new Class[0], Void.TYPE);
        } else {
            TAG = "LocateThreadPool ";
            instance = null;
        }
    }

    /**
     * Has no initializer, so the null set in the static block stands and the field stays null
     * until init runs.
     */
    private static LocateThreadPool instance;

    public LocateThreadPool() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3be026b9d569ccf7726efb5d8a33c977", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3be026b9d569ccf7726efb5d8a33c977", new Class[0], Void.TYPE);
        } else {
            this.executorService = null;
            // A single worker thread means a long-running task delays every task queued after it.
            this.executorService = Executors.newSingleThreadExecutor();
            LogUtils.d(TAG + "new LocateThreadPool " + this.executorService);
        }
    }

    /**
     * Shares the class lock with init and getInstance, so a concurrent init cannot see an instance
     * that is stopped but not yet cleared.
     */
    public static synchronized void destory() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "303b8b933a84da3bc5a8e9e94e427566", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "303b8b933a84da3bc5a8e9e94e427566", new Class[0], Void.TYPE);
        } else if (instance != null) {
            instance.stop();
            instance = null;
            LogUtils.d(TAG + "destory");
        }
    }

    public static synchronized LocateThreadPool getInstance() {
        // Never creates the instance: callers must call init first or handle a null result.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "db0b203a13ee8b089b10641c555795ed", 4611686018427387904L, new Class[0], LocateThreadPool.class) ? (LocateThreadPool) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "db0b203a13ee8b089b10641c555795ed", new Class[0], LocateThreadPool.class) : instance;
    }

    public static synchronized void init() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b41ac61eb8e821e0bb8edef44393e24d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b41ac61eb8e821e0bb8edef44393e24d", new Class[0], Void.TYPE);
        } else {
            // Repeated init calls reuse the existing instance, so only the first call after a
            // destory creates a new executor.
            if (instance == null) {
                instance = new LocateThreadPool();
            }
            LogUtils.d(TAG + "init instance " + instance);
        }
    }

    /**
     * Returns null in three cases: a null task, an executor already cleared by stop, or submit
     * throwing. Otherwise it returns the Future from submit.
     */
    public synchronized Future<?> execute(Runnable currentR) {
        if (PatchProxy.isSupport(new Object[]{currentR}, this, changeQuickRedirect, false, "cc91aa377852910b38e4e9ae16c33bbf", 4611686018427387904L, new Class[]{Runnable.class}, Future.class)) {
            return (Future) PatchProxy.accessDispatch(new Object[]{currentR}, this, changeQuickRedirect, false, "cc91aa377852910b38e4e9ae16c33bbf", new Class[]{Runnable.class}, Future.class);
        }
        // Built at submission time, so the log records the executor as it was when the task was
        // queued.
        String log = "current is " + this.executorService;
        if (currentR == null) {
            LogUtils.d(TAG + "execute currentR null");
            return null;
        } else if (this.executorService == null) {
            LogUtils.d(TAG + "execute executorService null");
            return null;
        } else {
            try {
                return this.executorService.submit(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "629d5533786852a7718e4fabddf508ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "629d5533786852a7718e4fabddf508ae", new Class[0], Void.TYPE);
                        } else {
                            try {
                                LogUtils.d(LocateThreadPool.TAG + log);
                                // Throwables are caught here, so the returned Future completes
                                // normally and get() never surfaces the task's failure.
                                currentR.run();
                            } catch (Throwable e) {
                                LogUtils.log(getClass(), e);
                            }
                        }
                    }
                });
            } catch (Throwable e) {
                LogUtils.log(getClass(), e);
                return null;
            }
        }
    }

    public synchronized void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d11a1f4249f5ee4e8463451037b4e46", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d11a1f4249f5ee4e8463451037b4e46", new Class[0], Void.TYPE);
        } else if (this.executorService == null) {
            LogUtils.d(TAG + "stop executorService null");
        } else {
            try {
                // shutdown lets queued tasks finish without interrupting them and only refuses new
                // submissions.
                this.executorService.shutdown();
            } catch (Throwable e) {
                LogUtils.log(getClass(), e);
            }
            // Clearing the field makes later execute calls return null instead of submitting to a
            // shut-down executor, and makes a repeated stop only log.
            this.executorService = null;
        }
    }
}
