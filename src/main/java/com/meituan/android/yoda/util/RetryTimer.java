/*
 * Drives a retry countdown on an Android CountDownTimer. Each tick sends a seconds-remaining
 * message to a ProgressCallback, and the end of the countdown sets a finished flag and then calls
 * an optional FinishCallback. Callers get an instance from create or the constructor and then call
 * start; cancel stops the countdown. The anonymous timer and the outer methods share the finished
 * flag, and both start and cancel reset it to false.
 */
package com.meituan.android.yoda.util;

import android.os.CountDownTimer;

import com.meituan.android.yoda.callback.FinishCallback;
import com.meituan.android.yoda.callback.ProgressCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetryTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Becomes true only when onFinish runs for the latest start, so a cancelled countdown never
     * reads as finished.
     */
    private boolean finished;
    /**
     * Built once in the constructor and reused by every start call; each start restarts the
     * countdown from the full time.
     */
    private CountDownTimer timer;

    /**
     * The time and interval values are in milliseconds, as CountDownTimer expects. The
     * progressCallback is called without a null check and so must be non-null, while
     * finishCallback may be null.
     */
    public RetryTimer(long time,long interval, final ProgressCallback<String> progressCallback, final FinishCallback finishCallback) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(time), Long.valueOf(interval), progressCallback, finishCallback},
                this, changeQuickRedirect, false, "772448952bb17503ef68c0dca2e02af1", 4611686018427387904L,
                new Class[]{long.class, long.class, ProgressCallback.class, FinishCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(time), Long.valueOf(interval), progressCallback, finishCallback},
                    this, changeQuickRedirect, false, "772448952bb17503ef68c0dca2e02af1",
                    new Class[]{long.class, long.class, ProgressCallback.class, FinishCallback.class}, Void.TYPE);
            return;
        }
        this.finished = false;
        this.timer = new CountDownTimer(time, interval) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long l) {
                if (PatchProxy.isSupport(new Object[]{Long.valueOf(l)}, this, changeQuickRedirect, false,
                        "cc615112da8e719a6e8f9fe473807a60", 4611686018427387904L,
                        new Class[]{long.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{Long.valueOf(l)}, this, changeQuickRedirect, false,
                            "cc615112da8e719a6e8f9fe473807a60", new Class[]{long.class}, Void.TYPE);
                    return;
                }
                // Integer division truncates the remaining time: with 4999 ms left, the message
                // reads "4s后重试" ("retry in 4s").
                progressCallback.onProgress(String.valueOf(l / 1000) + "s后重试");
            }

            @Override
            public void onFinish() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "54f70756bfdbd2ad8333af3d640d576c", 4611686018427387904L,
                        new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "54f70756bfdbd2ad8333af3d640d576c", new Class[0], Void.TYPE);
                    return;
                }
                // The flag is set before the callback runs, so the finishCallback already sees
                // isFinished() return true.
                RetryTimer.this.finished = true;
                if (finishCallback != null) {
                    finishCallback.onFinish();
                }
            }
        };
    }

    public static RetryTimer create(long time,long interval, ProgressCallback<String> progressCallback, FinishCallback finishCallback) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(time), Long.valueOf(interval), progressCallback, finishCallback},
                null, changeQuickRedirect, true, "f69b2291f65a1a31a198ae5ccda84333", 4611686018427387904L,
                new Class[]{long.class, long.class, ProgressCallback.class, FinishCallback.class}, RetryTimer.class)) {
            return (RetryTimer) PatchProxy.accessDispatch(new Object[]{Long.valueOf(time), Long.valueOf(interval), progressCallback, finishCallback},
                    null, changeQuickRedirect, true, "f69b2291f65a1a31a198ae5ccda84333",
                    new Class[]{long.class, long.class, ProgressCallback.class, FinishCallback.class}, RetryTimer.class);
        }
        return new RetryTimer(time, interval, progressCallback, finishCallback);
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f5a9a7e21d9c61d5053a8c01012a15bd", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f5a9a7e21d9c61d5053a8c01012a15bd", new Class[0], Void.TYPE);
            return;
        }
        // The flag is cleared before restarting, so a timer that finished earlier reads as
        // unfinished during the new countdown.
        this.finished = false;
        this.timer.start();
    }

    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ed69050ce66f518df60b673518e75fc8", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ed69050ce66f518df60b673518e75fc8", new Class[0], Void.TYPE);
            return;
        }
        // CountDownTimer.cancel does not call onFinish. Clearing the flag here also resets it when
        // cancel is called after the countdown has already ended.
        this.finished = false;
        this.timer.cancel();
    }
}
