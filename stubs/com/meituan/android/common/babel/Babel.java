// Stand-in for the maker's metrics log library (not served): keeps the logs written, by tag token.
package com.meituan.android.common.babel;

import android.content.Context;

import com.meituan.android.common.kitefly.CrashInfo;
import com.meituan.android.common.kitefly.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of the metrics log: the token of each tag, and the logs written, kept in order until they
 * are taken for upload.
 */
public final class Babel {
    private static final int MAX_LOGS = 1000;
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final List<Log> PENDING = new ArrayList<>();

    private Babel() {
    }

    /** Registers the token under which the logs of a tag are sent. */
    public static void initSDK(Context appContext, String tag, String token) {
        if (tag != null && token != null) {
            TOKENS.put(tag, token);
        }
    }

    public static String getToken(String tag) {
        return tag == null ? null : TOKENS.get(tag);
    }

    public static void log(Log log) {
        if (log == null) {
            return;
        }
        synchronized (PENDING) {
            if (PENDING.size() >= MAX_LOGS) {
                PENDING.remove(0);
            }
            PENDING.add(log);
        }
        android.util.Log.d("Babel", String.valueOf(log));
    }

    /** Logs an exception with its stack, under the reporting component's tags. */
    public static void log(Throwable throwable, CrashInfo info) {
        StringWriter stack = new StringWriter();
        if (throwable != null) {
            throwable.printStackTrace(new PrintWriter(stack));
        }
        Map<String, Object> optional = new HashMap<>();
        if (info != null) {
            if (info.tags != null) {
                optional.putAll(info.tags);
            }
            optional.put("component", info.component);
            optional.put("version", info.version);
        }
        log(new Log.Builder(stack.toString()).tag("exception").optional(optional).build());
    }

    /** Takes the logs written so far, oldest first. */
    public static List<Log> drain() {
        synchronized (PENDING) {
            List<Log> logs = new ArrayList<>(PENDING);
            PENDING.clear();
            return logs;
        }
    }
}
