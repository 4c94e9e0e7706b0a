/*
 * Builds log lines for verify-screen events and monitor records and writes them all through
 * VerifyLogger under one tag. An EventLogger wraps a target: an InputStep is described by its
 * action, bid, type and request code, and anything else by its string value. Views keep that step
 * data in an InputDelegate filled by the chained with* setters. MonitorHolder is one shared
 * recorder, and each of its entry points ends in report.
 */
package com.meituan.android.yoda.monitor;

import android.os.SystemClock;

import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.VerifyLogger;

/**
 * Events of the verify screens (views tapped or focused, steps done) and monitor records of
 * unexpected replies; both go to the verify log.
 */
public final class EventLogger {
    private static final String TAG = "EventLogger";
    /**
     * The shared instance has no target, so its report and logFocus log the word null.
     */
    private static final EventLogger INSTANCE = new EventLogger(null);

    private final Object target;

    private EventLogger(Object target) {
        this.target = target;
    }

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    /** An event for a view step or an event map built by a screen. */
    public static EventLogger of(Object target) {
        // Each call makes a new logger, and of and forView differ only in the parameter type they
        // accept.
        return new EventLogger(target);
    }

    public static EventLogger forView(InputStep step) {
        return new EventLogger(step);
    }

    public void report() {
        VerifyLogger.log(TAG, "event " + describe(target));
    }

    public void send() {
        report();
    }

    public void logFocus() {
        VerifyLogger.log(TAG, "focus " + describe(target));
    }

    public void reportError(String message, Object source, String extra) {
        // This goes straight to the shared MonitorHolder, apart from this logger's target.
        MonitorHolder.getMonitor().report(message, source, extra);
    }

    private static String describe(Object target) {
        if (target instanceof InputStep) {
            InputStep step = (InputStep) target;
            // A step set with action "switch", bid "confirm", type 4 and code "abc" gives
            // "action=switch bid=confirm type=4 requestCode=abc", and unset fields show as null or
            // 0.
            return "action=" + step.getAction() + " bid=" + step.getBid() + " type=" + step.getConfirmType()
                    + " requestCode=" + step.getRequestCode();
        }
        return String.valueOf(target);
    }

    /**
     * What a view of a verify screen reports with its events.
     */
    public interface InputStep {
        InputStep withConfirmType(int confirmType);

        InputStep withAction(String action);

        InputStep withBid(String bid);

        InputStep withRequestCode(String requestCode);

        String getAction();

        String getBid();

        int getConfirmType();

        long getPageDuration();

        String getRequestCode();
    }

    /** The InputStep state a view keeps; the page time counts from its creation. */
    public static class InputDelegate implements InputStep {
        /**
         * This is taken once at construction from the monotonic clock, so getPageDuration is the
         * time since this delegate was made and is unaffected by wall-clock changes.
         */
        private final long created = SystemClock.elapsedRealtime();
        private int confirmType;
        private String action;
        private String bid;
        private String requestCode;

        /**
         * Each setter returns this so calls can chain, as in BaseFragment.registerReportView.
         */
        @Override
        public InputStep withConfirmType(int confirmType) {
            this.confirmType = confirmType;
            return this;
        }

        @Override
        public InputStep withAction(String action) {
            this.action = action;
            return this;
        }

        @Override
        public InputStep withBid(String bid) {
            this.bid = bid;
            return this;
        }

        @Override
        public InputStep withRequestCode(String requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        @Override
        public String getAction() {
            return action;
        }

        @Override
        public String getBid() {
            return bid;
        }

        @Override
        public int getConfirmType() {
            return confirmType;
        }

        @Override
        public long getPageDuration() {
            return SystemClock.elapsedRealtime() - created;
        }

        @Override
        public String getRequestCode() {
            return requestCode;
        }
    }

    /** Records replies and states that should not happen. */
    public static final class MonitorHolder {
        private static final MonitorHolder MONITOR = new MonitorHolder();

        public static MonitorHolder getMonitor() {
            return MONITOR;
        }

        /**
         * This returns the same object as getMonitor.
         */
        public static MonitorHolder getInstance() {
            return MONITOR;
        }

        public void record(String message, Object source, String extra) {
            report(message, source, extra);
        }

        /**
         * The code goes before the error's string form, so code 500 gives "500 " followed by
         * error.toString().
         */
        public void record(Error error, Object source, int code, String extra) {
            report(code + " " + error, source, extra);
        }

        public void report(String message, Object source, String extra) {
            // report("timeout", "abc", null) logs "monitor timeout at String"; a null source reads
            // as "at null", and a null extra adds nothing.
            VerifyLogger.log(TAG, "monitor " + message + " at " + (source == null ? null : source.getClass().getSimpleName())
                    + (extra == null ? "" : " " + extra));
        }
    }
}
