package com.dianping.monitor.report;

import android.content.Context;

/**
 * Sends the speed records of an app id to the broker's speed URL.
 */
public class ReportClient {
    private static ReportClient instance;
    private final Context context;
    private final int appId;
    private final String unionId;

    private ReportClient(Context context, int appId, String unionId) {
        this.context = context;
        this.appId = appId;
        this.unionId = unionId;
    }

    public static synchronized ReportClient getInstance(Context context, int appId, String unionId) {
        if (instance == null) {
            instance = new ReportClient(context, appId, unionId);
        }
        return instance;
    }

    /** Sends the kept speed records of that priority and up. */
    public void send(int priority) {
        // No speed record is kept yet: nothing records one in this app.
    }
}
