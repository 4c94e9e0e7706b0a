package com.dianping.networklog;

import android.content.Context;
import android.util.Log;

/**
 * Settings and entry of the network log: how long old tasks are kept, where logs are uploaded,
 * and the lines written to it, each with its type.
 */
public final class LogConfig {
    /** Old log tasks are kept this long (seven days). */
    public static long retentionMillis = 7L * 24 * 60 * 60 * 1000;
    public static int maxPendingRecords = 50;
    private static volatile Context context;
    /** Where a day's log is uploaded; a setting, empty until the app or a test sets it. */
    private static volatile String uploadUrl = "";

    private LogConfig() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        LogManager.getInstance().start();
    }

    public static String getUploadUrl() {
        return uploadUrl;
    }

    public static void setUploadUrl(String url) {
        uploadUrl = url;
    }

    /**
     * Uploads the logs of the given days ("yyyy-MM-dd"); persist keeps a task until it has been
     * sent, across starts.
     */
    public static void send(String[] days, String tag, boolean compress, int priority, int limit, boolean wifiOnly, boolean persist) {
        LogManager.getInstance().enqueueSend(days, tag, wifiOnly, limit, priority, compress, persist, null);
    }

    /** The outcome of one upload, on the main thread: the day and the HTTP status (-1: not sent). */
    public static void onRetry(String day, int status) {
        Log.d("NetworkLog", "upload " + day + " -> " + status);
    }

    public static Context getContext() {
        return context;
    }

    /** Writes one line of the given type. */
    public static void log(String message, int type) {
        Log.d("NetworkLog", type + "\t" + message);
        LogManager.getInstance().enqueueWrite(message, type, 0, null);
    }
}
