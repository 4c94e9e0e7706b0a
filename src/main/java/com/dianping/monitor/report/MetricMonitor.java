/*
 * Collects metric value lists and string tags for one app id. send() serializes them into one JSON
 * object holding appId, metrics and tags, and POSTs it from a newly started thread. The JSON is
 * built on the caller's thread before that thread starts, so changes to the maps or lists after
 * send() do not alter a report already being sent.
 */
package com.dianping.monitor.report;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One metric report of an app id: values per metric and tags, sent to the broker's metric URL.
 */
public class MetricMonitor {
    private final int appId;
    private final Context context;
    private final Map<String, List<Float>> values = new LinkedHashMap<>();
    private final Map<String, String> tags = new LinkedHashMap<>();

    public MetricMonitor(int appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public MetricMonitor addValues(String metric, List<Float> list) {
        // A second call with the same metric replaces the earlier list; the two lists are not
        // merged.
        values.put(metric, list);
        return this;
    }

    public MetricMonitor addTags(String key, String value) {
        tags.put(key, value);
        return this;
    }

    /** Sends the report in the background. */
    public void send() {
        final JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
            JSONObject metrics = new JSONObject();
            for (Map.Entry<String, List<Float>> entry : values.entrySet()) {
                JSONArray array = new JSONArray();
                for (Float value : entry.getValue()) {
                    // Null entries are sent as 0; for example, [1.5, null] becomes [1.5, 0.0].
                    array.put(value == null ? 0 : value.doubleValue());
                }
                metrics.put(entry.getKey(), array);
            }
            json.put("metrics", metrics);
            json.put("tags", new JSONObject(tags));
        } catch (JSONException e) {
            // A JSONException, for example from a NaN or infinite value, drops the whole report
            // without logging.
            return;
        }
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(BrokerUrls.metricUrl()).openConnection();
                try {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(json.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    // Reading the response code makes the request actually complete; the status
                    // itself is ignored.
                    connection.getResponseCode();
                } finally {
                    connection.disconnect();
                }
            } catch (IOException | RuntimeException e) {
                // A failed send is only logged; the report is not kept or retried.
                Log.w("MetricMonitor", "send failed", e);
            }
        }, "metric-monitor").start();
    }
}
