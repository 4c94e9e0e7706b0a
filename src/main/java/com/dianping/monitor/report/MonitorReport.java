/*
 * Buffers command records as tab-separated lines in a pending list and uploads them in POST
 * batches. The pv, pv3 and pv4 overloads all end in the sampled pv4, and sendEvent folds the named
 * event counters into one extra record. When the buffer reaches BATCH lines, or when flush is
 * called, the lines are moved out under the lock and sent on one static single-thread executor.
 * Batches from every instance therefore upload one at a time, in the order they were queued.
 * Subclasses supply getUnionid, which runs on that sender thread.
 */
package com.dianping.monitor.report;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The monitor service of an app id: command records (pv, pv3, pv4) and timed events, sent in
 * batches to the broker's command batch URL. The app says whose device it is through
 * getUnionid.
 */
public abstract class MonitorReport {
    private static final String TAG = "MonitorReport";
    private static final int BATCH = 20;
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    protected final Context context;
    protected final int appId;
    private final List<String> pending = new ArrayList<>();
    private final Map<String, Integer> events = new LinkedHashMap<>();

    public MonitorReport(Context context, int appId) {
        this.context = context;
        this.appId = appId;
    }

    /** The id of this device, sent with every batch. */
    public abstract String getUnionid();

    public void pv(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime) {
        pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, null, null, 1);
    }

    public void pv3(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime, String ip) {
        pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip, null, 1);
    }

    public void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime, String ip, String extra) {
        pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip, extra, 1);
    }

    /** One command record; a sample rate of n keeps one record in n. */
    public void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime, String ip, String extra, int sampleRate) {
        // Sampling keeps a record when random times rate is below 1, which is a chance of 1 in
        // rate. For example, with rate 4 only draws under 0.25 are kept. A rate of 1, 0 or a
        // negative number keeps every record.
        if (sampleRate > 1 && Math.random() * sampleRate >= 1) {
            return;
        }
        // Fields in order: time (0 means now), network, tunnel, code, request bytes, response
        // bytes, response time, encoded command, ip, and encoded extra. Encoding keeps tabs and
        // newlines out of command and extra; ip is appended as given.
        StringBuilder line = new StringBuilder()
                .append(time == 0 ? System.currentTimeMillis() : time).append('\t')
                .append(network).append('\t').append(tunnel).append('\t').append(code).append('\t')
                .append(requestBytes).append('\t').append(responseBytes).append('\t').append(responseTime).append('\t')
                .append(encode(command)).append('\t').append(ip == null ? "" : ip).append('\t')
                .append(encode(extra));
        boolean full;
        synchronized (pending) {
            pending.add(line.toString());
            // Fullness is decided under the lock, but flush runs after the lock is released. Two
            // callers may both see a full buffer; the second flush then finds the list empty or
            // holding newer lines.
            full = pending.size() >= BATCH;
        }
        if (full) {
            flush();
        }
    }

    /** Starts (or restarts) counting the named event. */
    public void startEvent(String name) {
        synchronized (events) {
            // Any count already gathered for this name is reset to 0.
            events.put(name, 0);
        }
    }

    public void addEvent(String name, int value) {
        synchronized (events) {
            Integer old = events.get(name);
            // Adding to a name that was never started begins from 0, so calling startEvent first
            // is optional.
            events.put(name, (old == null ? 0 : old) + value);
        }
    }

    /** Records the counted events as one command, then clears them. */
    public void sendEvent(String command) {
        StringBuilder extra = new StringBuilder();
        synchronized (events) {
            for (Map.Entry<String, Integer> entry : events.entrySet()) {
                if (extra.length() > 0) {
                    extra.append('&');
                }
                // For example, counters a=3 and b=5 give "a=3&b=5". pv4 encodes the extra again,
                // so '&' and '=' are sent as %26 and %3D.
                extra.append(encode(entry.getKey())).append('=').append(entry.getValue());
            }
            events.clear();
        }
        // The event record gets the current time, code 200 and zero sizes, and rate 1, so it is
        // never sampled away.
        pv4(0L, command, 0, 0, 200, 0, 0, 0, null, extra.toString(), 1);
    }

    /** Sends the kept records now, in the background. */
    public void flush() {
        final List<String> lines;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            // The list is copied and cleared inside the lock, so each line goes into exactly one
            // batch, and records added during an upload wait for the next batch.
            lines = new ArrayList<>(pending);
            pending.clear();
        }
        SENDER.execute(() -> send(lines));
    }

    private void send(List<String> lines) {
        StringBuilder body = new StringBuilder();
        for (String line : lines) {
            body.append(line).append('\n');
        }
        try {
            // The query parameters are appended directly to commandBatchUrl with no separator
            // added. A null unionId is sent as an empty value.
            String url = BrokerUrls.commandBatchUrl() + "v=1&p=" + appId + "&unionId=" + encode(getUnionid());
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // The response code is read so that the request completes. A failed batch is
                // logged below and dropped, not queued again.
                connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "send failed", e);
        }
    }

    private static String encode(String text) {
        try {
            // URL-encodes text as UTF-8 form data (a space becomes '+'); null becomes the empty
            // string.
            return text == null ? "" : URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
