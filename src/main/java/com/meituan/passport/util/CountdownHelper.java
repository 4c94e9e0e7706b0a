package com.meituan.passport.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The wait before a code may be asked for again (60 s), per mobile number and mode ("sms",
 * "voice", "signup"). The wait survives the screen: a new helper for the same number goes on with
 * it.
 */
public class CountdownHelper {
    public static final int SECONDS = 60;
    private static final Map<String, Long> endTimes = new HashMap<>();

    private final String mobile;
    private final CountdownListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String runningMode;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int left = secondsLeft(runningMode);
            if (left > 0) {
                listener.onCountDownTick(left);
                handler.postDelayed(this, 1000);
            } else {
                endTimes.remove(key(runningMode));
                runningMode = null;
                listener.onCountDownEnd();
            }
        }
    };

    /** Told every second while the wait runs, and when it ends. */
    public interface CountdownListener {
        void onCountDownTick(int seconds);

        void onCountDownEnd();
    }

    public CountdownHelper(String mobile, CountdownListener listener) {
        this.mobile = mobile;
        this.listener = listener;
    }

    /**
     * Starts the wait after a code was sent; false when a wait for this mode is still running (it
     * goes on showing).
     */
    public boolean start(String mode) {
        boolean running = secondsLeft(mode) > 0;
        if (!running) {
            endTimes.put(key(mode), System.currentTimeMillis() + SECONDS * 1000L);
        }
        handler.removeCallbacks(tick);
        runningMode = mode;
        tick.run();
        return !running;
    }

    /** Shows the wait of a mode afresh: it ticks while it runs, else its end is told. */
    public void reset(String mode) {
        handler.removeCallbacks(tick);
        runningMode = mode;
        tick.run();
    }

    /** A code of this mode went out: its wait starts now. */
    public void markSuccess(String mode) {
        endTimes.put(key(mode), System.currentTimeMillis() + SECONDS * 1000L);
    }

    /** The screen is gone: stops telling it. */
    public void release() {
        handler.removeCallbacks(tick);
    }

    private int secondsLeft(String mode) {
        Long end = endTimes.get(key(mode));
        return end == null ? 0 : (int) Math.ceil((end - System.currentTimeMillis()) / 1000.0);
    }

    private String key(String mode) {
        return mobile + "/" + mode;
    }
}
