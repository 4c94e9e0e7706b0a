package com.sankuai.meituan.android.knb.metrics;

import android.util.Log;

import java.util.Map;

/**
 * Metrics of the web container, written to the log.
 */
public final class MetricsReporter {
    private MetricsReporter() {
    }

    public static void report(String name, long value) {
        Log.i("knb_metrics", name + "=" + value);
    }

    public static void report(String name, Map<String, ?> labels, long value) {
        Log.i("knb_metrics", name + labels + "=" + value);
    }
}
