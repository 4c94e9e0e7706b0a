/*
 * Runs registered listeners once per second on one background thread, reached through a singleton.
 * Callers add listeners to a blocking deque and call judgeStart. The run loop calls each
 * listener's onExecute, drops those whose needExecuteNext returns false, and stops itself through
 * judgeStop once the deque is empty. The inherited running flag and the mThread field together
 * decide which thread owns the loop, so a restart can replace a thread that is still winding down.
 */
package com.meituan.android.common.performance.thread;

import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class MonitorThreadM extends IRunnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "MonitorThread";
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile MonitorThreadM mInstance = null;
    /**
     * Shared between the loop thread and callers of add and remove; the LinkedBlockingDeque
     * iterator is weakly consistent, so concurrent changes during a pass do not throw
     * ConcurrentModificationException.
     */
    private BlockingQueue<MonitorListener> mMonitorListeners;
    /**
     * Current owner of the loop; a thread that finds this no longer equals itself leaves the loop.
     */
    private volatile Thread mThread;

    public interface MonitorListener {
        boolean needExecuteNext();

        boolean onExecute();
    }

    public MonitorThreadM() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b16e7351c57a64f83bde6cddaea3f54b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b16e7351c57a64f83bde6cddaea3f54b", new Class[0], Void.TYPE);
        } else {
            this.mMonitorListeners = new LinkedBlockingDeque();
        }
    }

    public static MonitorThreadM getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bbced39b3896923c46e947e0379c5b31", 4611686018427387904L, new Class[0], MonitorThreadM.class)) {
            return (MonitorThreadM) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bbced39b3896923c46e947e0379c5b31", new Class[0], MonitorThreadM.class);
        }
        if (mInstance == null) {
            synchronized (MonitorThreadM.class) {
                if (mInstance == null) {
                    mInstance = new MonitorThreadM();
                }
            }
        }
        return mInstance;
    }

    public void add(final MonitorListener monitorListener) {
        if (PatchProxy.isSupport(new Object[]{monitorListener}, this, changeQuickRedirect, false, "3dd9f6fcbe4f42be0294f28a10bdfb16", 4611686018427387904L, new Class[]{MonitorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{monitorListener}, this, changeQuickRedirect, false, "3dd9f6fcbe4f42be0294f28a10bdfb16", new Class[]{MonitorListener.class}, Void.TYPE);
        } else if (!this.mMonitorListeners.contains(monitorListener)) {
            this.mMonitorListeners.add(monitorListener);
        }
    }

    public synchronized void judgeStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c62d34887a3a1ff54718a186ad1aaf5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c62d34887a3a1ff54718a186ad1aaf5", new Class[0], Void.TYPE);
            return;
        }
        // A fresh Thread is made when none exists or the flag is off, for example after judgeStop
        // found the deque empty; an old thread still sleeping then sees mThread changed and exits
        // without touching the flag.
        if (this.mThread == null || !isRunning()) {
            this.mThread = new Thread(this);
        }
        // Avoids starting the same Thread object twice, which would throw
        // IllegalThreadStateException.
        if (!this.mThread.isAlive()) {
            this.mThread.start();
        }
    }

    public void judgeStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "346c403cb18081995f4329646192290b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "346c403cb18081995f4329646192290b", new Class[0], Void.TYPE);
        } else if (this.mMonitorListeners == null || this.mMonitorListeners.size() == 0) {
            this.mIsRunning = false;
        }
    }

    public void remove(MonitorListener monitorListener) {
        if (PatchProxy.isSupport(new Object[]{monitorListener}, this, changeQuickRedirect, false, "0951508d4f652d5ea7524389c269dfb4", 4611686018427387904L, new Class[]{MonitorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{monitorListener}, this, changeQuickRedirect, false, "0951508d4f652d5ea7524389c269dfb4", new Class[]{MonitorListener.class}, Void.TYPE);
        } else {
            this.mMonitorListeners.remove(monitorListener);
        }
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf8530fbe6ccdc891b8cd074d74c0357", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf8530fbe6ccdc891b8cd074d74c0357", new Class[0], Void.TYPE);
            return;
        }
        super.run();
        while (this.mIsRunning && this.mThread == Thread.currentThread()) {
            try {
                // Start of the cycle: if the listeners take 300 ms, the sleep below lasts 700 ms,
                // and if they take 1200 ms, Math.max keeps it at 0.
                long currentTimeMillis = System.currentTimeMillis();
                Iterator it = this.mMonitorListeners.iterator();
                while (it.hasNext()) {
                    MonitorListener monitorListener = (MonitorListener) it.next();
                    // The boolean returned by onExecute is ignored; only needExecuteNext decides
                    // whether the listener stays.
                    monitorListener.onExecute();
                    if (!monitorListener.needExecuteNext()) {
                        it.remove();
                    }
                }
                judgeStop();
                // wait out the rest of the one-second cycle
                Thread.sleep(Math.max(0L, 1000 - (System.currentTimeMillis() - currentTimeMillis)));
            } catch (Throwable th) {
                // Any Throwable, including one from a listener or an interrupted sleep, is logged
                // and the loop goes on; an exception before the sleep skips it, so the next pass
                // starts at once.
                LogUtil.e(TAG, "MonitorThread - run : " + th.getMessage(), th);
            }
        }
        synchronized (this) {
            // Runs under the same lock as judgeStart, so a retired thread cannot clear the flag
            // after a newer thread has taken over.
            if (this.mThread == Thread.currentThread()) {
                this.mIsRunning = false;
            }
        }
    }
}
