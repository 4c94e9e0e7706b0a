package com.dianping.networklog;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings and entry of the network log: where its files live, how long they are kept, and the
 * lines written to it, each with its type.
 */
public final class LogConfig {
    /** Old log tasks are kept this long (seven days). */
    public static long retentionMillis = 7L * 24 * 60 * 60 * 1000;
    public static int maxPendingRecords = 50;
    private static final int MAX_LINES = 1000;
    private static final List<String> LINES = new ArrayList<>();
    private static volatile Context context;

    private LogConfig() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** Writes one line of the given type. */
    public static void log(String message, int type) {
        String line = System.currentTimeMillis() + "\t" + type + "\t" + message;
        synchronized (LINES) {
            if (LINES.size() >= MAX_LINES) {
                LINES.remove(0);
            }
            LINES.add(line);
        }
        Log.d("NetworkLog", line);
    }

    /** The lines written so far, oldest first. */
    public static List<String> lines() {
        synchronized (LINES) {
            return new ArrayList<>(LINES);
        }
    }
}
