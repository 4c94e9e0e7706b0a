/*
 * Writes each report as one debug log line under a fixed tag: a kind word (event, pv, custom, code
 * or log) followed by the call's arguments, separated by spaces. The many public methods are
 * aliases that lead into a few forms (element events, page views, custom events, status codes and
 * trace lines), and every form ends in report. ParamsBuilder and its empty subclasses collect
 * parameters into a map that the caller passes to these methods. The string helpers turn
 * "key:value" pairs into a map or join values into trace text.
 */
package com.meituan.android.paybase.common.analytics;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay screens' event and log reporting: page views, clicks and custom events with their
 * parameters, and trace lines. Events go to the log under the tag "PayAnalytics".
 */
public final class AnalyticsTracker {
    /**
     * Every line is logged under this tag, so the output can be filtered by it.
     */
    private static final String TAG = "PayAnalytics";

    public enum EventType {
        CLICK, VIEW, SLIDE
    }

    /** Told of an event the caller reports for a list item. */
    public interface Callback {
        void onEvent(String bid, Map<String, Object> params);
    }

    private AnalyticsTracker() {
    }

    /** Collects event parameters; the common ones are the reporting time. */
    public static class ParamsBuilder {
        /**
         * build returns this same map, so add calls made after build still change a map already
         * handed out.
         */
        private final Map<String, Object> params = new HashMap<>();

        public ParamsBuilder add(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public ParamsBuilder put(String key, Object value) {
            return add(key, value);
        }

        public ParamsBuilder addCommonParams() {
            // Stores the wall-clock time in milliseconds as a string; calling it again overwrites
            // the earlier value under the same key.
            return add("time", String.valueOf(System.currentTimeMillis()));
        }

        public ParamsBuilder addCommon() {
            return addCommonParams();
        }

        public Map<String, Object> build() {
            return params;
        }
    }

    /**
     * These empty subclasses behave exactly like ParamsBuilder; add returns the ParamsBuilder
     * type, so a chain loses the subclass type.
     */
    public static class MapBuilder extends ParamsBuilder {
    }

    public static class Builder extends ParamsBuilder {
    }

    public static class EventBuilder extends ParamsBuilder {
    }

    public static class LabelBuilder extends ParamsBuilder {
    }

    private static void report(String kind, Object... parts) {
        StringBuilder line = new StringBuilder(kind);
        for (Object part : parts) {
            // Each part is appended in its string form, so null shows as "null" and a map shows
            // its toString; for example, report("code", "pay", 3) logs "code pay 3".
            line.append(' ').append(part);
        }
        Log.d(TAG, line.toString());
    }

    /** An event of a page element: bid, its name, its parameters, its type and list position. */
    public static void trackEvent(String bid, String name, Map<String, Object> params, EventType type, int index) {
        // The list position is logged as given; the cid form of logEvent passes -1.
        report("event", bid, name, params, type, index);
    }

    public static void trackEvent(String tag, String method, Object info, Object extra) {
        report("event", tag, method, info, extra);
    }

    public static void trackEvent(String bid, String tag, String method, Object info, Object extra) {
        report("event", bid, tag, method, info, extra);
    }

    public static void track(String bid, String name, Map<String, Object> params, EventType type, int index) {
        trackEvent(bid, name, params, type, index);
    }

    public static void logEvent(String bid, String name, Map<String, Object> params, EventType type, int index) {
        trackEvent(bid, name, params, type, index);
    }

    /** A click of a page (cid) element, named by act. */
    public static void logEvent(String cid, String act, Map<String, Object> params) {
        // Logged as a CLICK event with index -1.
        trackEvent(cid, act, params, EventType.CLICK, -1);
    }

    public static void trackPageView(String cid, Map<String, Object> params) {
        report("pv", cid, params);
    }

    public static void trackCustom(Map<String, Object> params) {
        report("custom", params);
    }

    public static void trackCustom(String bid, Map<String, Object> params) {
        report("custom", bid, params);
    }

    public static void reportCode(String key, int code) {
        report("code", key, code);
    }

    public static void reportStatus(String key, int code) {
        reportCode(key, code);
    }

    /**
     * Both logEvent(bid, params) and trackEvent(bid, params) log under the custom kind, not under
     * event.
     */
    public static void logEvent(String bid, Map<String, Object> params) {
        trackCustom(bid, params);
    }

    public static void trackEvent(String bid, Map<String, Object> params) {
        trackCustom(bid, params);
    }

    public static void log(Map<String, Object> params) {
        trackCustom(params);
    }

    /** A trace line: where (tag, method), what, and extra values. */
    public static void log(String tag, String method, Object info, Object extra) {
        report("log", tag, method, info, extra);
    }

    public static void track(String tag, String method, Object info, Object extra) {
        log(tag, method, info, extra);
    }

    public static void logTrace(String tag, String method, Object info, Object extra) {
        log(tag, method, info, extra);
    }

    public static void logInfo(String tag, String method, Object info, Object extra) {
        log(tag, method, info, extra);
    }

    public static void trackClick(String tag, String method, Object info, Object extra) {
        log(tag, method, info, extra);
    }

    /**
     * Logs under the log kind with no method part, so its line has one field fewer than a line
     * from log.
     */
    public static void logCustom(String tag, Object info, Object extra) {
        report("log", tag, info, extra);
    }

    public static void logAction(String tag, Object info, Object extra) {
        logCustom(tag, info, extra);
    }

    public static void logError(String tag, Object info, Object extra) {
        logCustom(tag, info, extra);
    }

    public static void trackError(String tag, Object info, Object extra) {
        logCustom(tag, info, extra);
    }

    public static void trackPage(String tag, Object info, Object extra) {
        logCustom(tag, info, extra);
    }

    public static void logCustom(String tag, Object info, Object detail, Object extra) {
        // info fills the method slot through String.valueOf, so a null info logs as "null".
        log(tag, String.valueOf(info), detail, extra);
    }

    public static void logCustom(Map<String, Object> params) {
        trackCustom(params);
    }

    /** "key:value" strings as a map. */
    public static Map<String, Object> toMap(String... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (String pair : pairs) {
            // A null pair gets index -1 and is skipped.
            int colon = pair == null ? -1 : pair.indexOf(':');
            // The colon must not be first: "a:b" maps a to "b", while ":b" and "ab" are dropped.
            // Only the first colon splits, so "a:b:c" maps a to "b:c", and a repeated key keeps
            // its last value.
            if (colon > 0) {
                map.put(pair.substring(0, colon), pair.substring(colon + 1));
            }
        }
        return map;
    }

    /** Values joined with " | " for a trace line. */
    public static String joinArgs(String... values) {
        // Each value is joined in its string form, so null appears as "null"; joinArgs("a", "b")
        // gives "a | b".
        return TextUtils.join(" | ", values);
    }

    /**
     * joinParams, buildParams and buildMessage all give the same output as joinArgs.
     */
    public static String joinParams(String... values) {
        return joinArgs(values);
    }

    public static String buildParams(String... values) {
        return joinArgs(values);
    }

    public static String buildMessage(String... values) {
        return joinArgs(values);
    }
}
