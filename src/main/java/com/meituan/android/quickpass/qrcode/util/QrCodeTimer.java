/*
 * Runs a repeating timer on an Android Handler: each tick posts a delayed empty message tagged
 * with this instance's messageId, and handling it calls the listener and posts the next message.
 * Delays come from the intervals list, in seconds, cycled by intervalIndex, or are 55 seconds when
 * the list is empty. start, stop, restart and release all act on the shared fields running and
 * intervalIndex and on the pending messages; running is checked both before posting and before
 * notifying, so a stop from inside onTick ends the chain. Most methods first let PatchProxy
 * forward the call and run their own body only when it does not.
 */
package com.meituan.android.quickpass.qrcode.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 定时任务类，使用Handler发送延时消息，通过递归实现
 */

public class QrCodeTimer {

    /**
     * Hook passed to the PatchProxy.isSupport checks below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by all instances, so each timer takes a distinct message id, starting at 100.
     */
    private static AtomicInteger instanceCounter;

    /**
     * Created once in initHandler and set to null by release.
     */
    private Handler handler;

    /**
     * True between start and stop; scheduleNext and notifyTick do nothing while it is false.
     */
    private boolean running;

    private OnTickListener listener;

    /**
     * Copy-on-write, so scheduleNext can read a stable snapshot even if setIntervals replaces the
     * contents meanwhile.
     */
    private CopyOnWriteArrayList<Long> intervals;

    /**
     * Position of the next delay in intervals; stop resets it to 0, and scheduleNext wraps it
     * modulo the list size.
     */
    private int intervalIndex;

    /**
     * The message id this instance posts; handleMessage ignores any other id.
     */
    private int messageId;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5e229e8229cd3f0314b00ee84f0c31ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5e229e8229cd3f0314b00ee84f0c31ad", new Class[0], Void.TYPE);
        } else {
            instanceCounter = new AtomicInteger(100);
        }
    }

    /**
     * When isUseMainThread is false, the Handler binds to Looper.myLooper(), so the constructing
     * thread must already have a prepared Looper, and ticks then run on that thread.
     */
    public QrCodeTimer(boolean isUseMainThread) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isUseMainThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2e33306cdefbcd850302def094c513c7", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isUseMainThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2e33306cdefbcd850302def094c513c7", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            intervals = new CopyOnWriteArrayList<>();
            intervalIndex = 0;
            initHandler(isUseMainThread);
        }
    }

    public static QrCodeTimer create(boolean isUseMainThread) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isUseMainThread ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "24578e9d8668f9a977853e5055adbe6c", 4611686018427387904L, new Class[]{Boolean.TYPE}, QrCodeTimer.class)) {
            return (QrCodeTimer) PatchProxy.accessDispatch(new Object[]{new Byte(isUseMainThread ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "24578e9d8668f9a977853e5055adbe6c", new Class[]{Boolean.TYPE}, QrCodeTimer.class);
        }
        return new QrCodeTimer(isUseMainThread);
    }

    private void initHandler(boolean isUseMainThread) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isUseMainThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5f7a4b6097ee7ab6910f36b819488d28", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isUseMainThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5f7a4b6097ee7ab6910f36b819488d28", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;

        }
        // Once the counter reaches Integer.MAX_VALUE it is reset to 100 before an id is taken, so
        // getAndIncrement never hands out an overflowed negative id; for example, the timer
        // created at MAX_VALUE gets 100.
        if (instanceCounter.get() == Integer.MAX_VALUE) {
            instanceCounter.set(100);
        }
        messageId = instanceCounter.getAndIncrement();
        Looper targetLooper = isUseMainThread ? Looper.getMainLooper() : Looper.myLooper();
        handler = new Handler(targetLooper) {
            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "889f084d2012e18ab9a746861b98d99b", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "889f084d2012e18ab9a746861b98d99b", new Class[]{Message.class}, Void.TYPE);
                    return;
                }
                // Only messages tagged with this instance's id trigger a tick.
                if (msg.what == messageId) {
                    fireTick(QrCodeTimer.this);
                }
            }
        };
        QrLogger.logDebug("[QRTimer]-init 完成 mCurMessage = " + messageId);
    }

    /**
     * Same setup as QrCodeTimer(true): ticks are delivered on the main thread.
     */
    public QrCodeTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d3bf8b3732709895c74c1c78ddce791", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d3bf8b3732709895c74c1c78ddce791", new Class[0], Void.TYPE);
        } else {
            intervals = new CopyOnWriteArrayList<>();
            intervalIndex = 0;
            this.initHandler(true);
        }
    }

    /**
     * Returns this, so a caller can chain create(...).withListener(...) before start().
     */
    public QrCodeTimer withListener(final QrCodeTimer.OnTickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "d289df10c257d1277f081423ac8a135e", 4611686018427387904L, new Class[]{QrCodeTimer.OnTickListener.class}, QrCodeTimer.class)) {
            return (QrCodeTimer) PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "d289df10c257d1277f081423ac8a135e", new Class[]{QrCodeTimer.OnTickListener.class}, QrCodeTimer.class);

        } else {
            this.setListener(listener);
            return this;
        }
    }

    /**
     * Has no PatchProxy check and simply replaces the listener; with a null listener the timer
     * keeps running but calls nothing.
     */
    public void setListener(OnTickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces every interval with this single delay in seconds, so each later tick uses it.
     */
    public void setInterval(long interval) {
        if (PatchProxy.isSupport(new Object[]{new Long(interval)}, this, changeQuickRedirect, false, "dcbf678c360aa9b7ac806ff649665bca", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(interval)}, this, changeQuickRedirect, false, "dcbf678c360aa9b7ac806ff649665bca", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            intervals.clear();
            intervals.add(interval);
        }
    }

    /**
     * Copies the elements of the given list, so later changes to the caller's list do not reach
     * the timer. The new delays apply from the next scheduleNext; a message already posted keeps
     * its delay.
     */
    public void setIntervals(List<Long> intervals) {
        if (PatchProxy.isSupport(new Object[]{intervals}, this, changeQuickRedirect, false, "5c25cc566df5567d31faec09181eff47", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intervals}, this, changeQuickRedirect, false, "5c25cc566df5567d31faec09181eff47", new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.intervals.clear();
        this.intervals.addAll(intervals);
    }

    /**
     * Calls stop first so pending messages are removed and intervalIndex goes back to 0; without
     * this, a second start would run two message chains. The first tick fires after the first
     * interval, not immediately.
     */
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2629623f3317fe7f65cedcdba784143", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2629623f3317fe7f65cedcdba784143", new Class[0], Void.TYPE);
        } else {
            this.stop();
            running = true;
            this.scheduleNext();
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops everything posted to this instance's own Handler. The
     * null check covers calls made after release.
     */
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b20a7c0a0dc6e4162e997d61640fc38", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b20a7c0a0dc6e4162e997d61640fc38", new Class[0], Void.TYPE);
            return;
        }
        running = false;
        intervalIndex = 0;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * start already calls stop, so this has the same effect as calling start alone.
     */
    public void restart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3f7e14116d710295288ec5b36266c0f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3f7e14116d710295288ec5b36266c0f", new Class[0], Void.TYPE);
            return;
        }
        this.stop();
        this.start();
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b33dae44cd2ba558083477e46b2e7a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b33dae44cd2ba558083477e46b2e7a5", new Class[0], Void.TYPE);
            return;
        }
        this.stop();
        intervals.clear();
        listener = null;
        handler = null;
        QrLogger.logDebug("[销毁] - " + this.getClass().getName());
    }

    /**
     * Takes the delay at intervalIndex from a snapshot, posts messageId after that many seconds,
     * then advances the index. For example, with intervals [10, 30], index 0 posts after 10000 ms,
     * index 1 after 30000 ms, and index 2 wraps to 0 for 10000 ms again. An exception here, such
     * as unboxing a null element, is logged and nothing is posted, which ends the chain.
     */
    private void scheduleNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd3feb8799fac963f89850a36c8b4d0c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd3feb8799fac963f89850a36c8b4d0c", new Class[0], Void.TYPE);
        } else if (running) {
            long interval = 55;
            try {
                // The size check and the indexing both use this one array, so they agree even if
                // the list changes concurrently.
                Long[] snapshot = intervals.toArray(new Long[0]);
                if (snapshot.length > 0) {
                    int length = snapshot.length;
                    // Also covers a list shortened by setIntervals: index 5 on a list of 3 becomes
                    // 2.
                    if (intervalIndex >= length) {
                        intervalIndex = intervalIndex % length;
                    }
                    interval = snapshot[intervalIndex];
                }
                if (running) {
                    // Intervals are in seconds; multiplying by 1000 gives the milliseconds that
                    // Handler expects.
                    handler.sendEmptyMessageDelayed(messageId, interval * 1000);
                    intervalIndex++;
                }
            } catch (Exception e) {
                QrLogger.logThrowable(e);
            }
        }
    }

    /**
     * Static bridge the anonymous Handler uses to reach the outer timer.
     */
    private static void fireTick(QrCodeTimer timer) {
        timer.notifyTick();
    }

    /**
     * Calls the listener, then schedules the next tick only if the timer is still running and no
     * message for messageId is pending. A listener that calls start or restart inside onTick has
     * already posted one, so this check prevents a second, parallel chain; a listener that calls
     * stop ends the timer.
     */
    private void notifyTick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e83ee8c4994d9c39ba4e73a9c530535f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e83ee8c4994d9c39ba4e73a9c530535f", new Class[0], Void.TYPE);
        } else if (running) {
            if (listener != null) {
                listener.onTick();
            }
            if (running && !handler.hasMessages(messageId)) {
                this.scheduleNext();
            }
        }
    }

    /**
     * Callback run on the Handler's thread at each tick.
     */
    public interface OnTickListener {
        void onTick();
    }
}
