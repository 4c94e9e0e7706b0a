/*
 * Keeps a process-wide map from config type to poll duration, filled by a background HTTP GET of
 * the config path under the base URL. getInstance creates the instance and starts the first fetch.
 * obtainPollDuration reads the map and, on a miss, starts another fetch, so the value turns up on
 * a later call. The fetching flag skips a new fetch while one is shown as running. A failed fetch
 * is only logged and leaves earlier entries in place.
 */
package com.meituan.android.common.horn;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches the horn config (per type, how many alarm ticks apart it is polled) from the horn
 * server, in the background; the first caller names the server, null for the default one.
 */
public final class HornFetcher {
    private static final String DEFAULT_HOST = "https://horn.example";
    private static HornFetcher instance;
    private final String baseUrl;
    /**
     * A ConcurrentHashMap, because the fetch thread writes while callers read. Entries are only
     * added or overwritten, never removed.
     */
    private final Map<String, Integer> pollDurations = new ConcurrentHashMap<>();
    private volatile boolean fetching;

    private HornFetcher(String baseUrl) {
        this.baseUrl = baseUrl == null ? DEFAULT_HOST : baseUrl;
    }

    public static synchronized HornFetcher getInstance(Context context, String baseUrl) {
        if (instance == null) {
            instance = new HornFetcher(baseUrl);
            instance.fetch();
        }
        return instance;
    }

    /** Ticks between polls of the type; 0 (never) until the config names it. */
    public int obtainPollDuration(String type) {
        Integer value = pollDurations.get(type);
        if (value == null) {
            fetch();
            return 0;
        }
        return value;
    }

    private void fetch() {
        if (fetching) {
            return;
        }
        fetching = true;
        new Thread(() -> {
            try {
                apply(get(baseUrl + "/horn/v1/config"));
            } catch (IOException | JSONException e) {
                Log.w("Horn", "config fetch failed", e);
            } finally {
                // Cleared in finally so that a failed request or bad JSON still lets the next miss
                // start a new fetch.
                fetching = false;
            }
        }, "horn-fetch").start();
    }

    private void apply(String text) throws JSONException {
        JSONObject config = new JSONObject(text);
        java.util.Iterator<String> types = config.keys();
        while (types.hasNext()) {
            String type = types.next();
            JSONObject item = config.optJSONObject(type);
            if (item != null) {
                // Types whose value is not a JSON object are skipped, and a missing or non-numeric
                // pollDuration stores 0; e.g. {"a":{"pollDuration":5},"b":3} stores only a=5.
                pollDurations.put(type, item.optInt("pollDuration", 0));
            }
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Integer division groups status codes by hundreds: 204/100 is 2 and passes, while
            // 304/100 is 3 and throws.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // The whole body is collected in memory and decoded as UTF-8 once, so multi-byte
                // characters split across 4096-byte reads stay intact.
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
