/*
 * Collects log lines from classes whose package passes the filter, prints each and queues it as a
 * JSON entry in a shared list, then posts the queue to the upload url as JSON arrays. The queue is
 * trimmed from its oldest end whenever its text length passes the max file size, so old lines are
 * lost rather than memory growing. upload works on a snapshot and takes out of the queue only the
 * entries of chunks the server accepted, so lines logged meanwhile wait for the next call.
 */
package com.dianping.codelog;

import android.content.Context;

import com.dianping.codelog.config.CodeLogConfig;
import com.dianping.codelog.config.LogPrinter;
import com.dianping.codelog.util.PackageNameFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The code log: lines that the app's own classes write, kept until they are uploaded in chunks
 * to the log server.
 */
public final class CodeLog {
    private static final String TAG = "CodeLog";
    private static final List<JSONObject> PENDING = new ArrayList<>();
    private static volatile Context context;

    private CodeLog() {
    }

    public static void init(Context appContext) {
        // The application context is kept rather than the one passed, so an activity is not held;
        // a null argument clears it.
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void logWithClass(Class<?> cls, String message) {
        log(cls, CodeLogConfig.getNormalType(), message);
    }

    private static void log(Class<?> cls, String type, String message) {
        if (!CodeLogConfig.isLogEnabled() || cls == null || !PackageNameFilter.isAllowedPackage(cls.getName())) {
            return;
        }
        LogPrinter.printInfo(TAG, cls.getSimpleName() + ": " + message);
        JSONObject entry = new JSONObject();
        try {
            entry.put("type", type);
            entry.put("class", cls.getName());
            entry.put("message", message);
            entry.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            // A failed put drops the line rather than queueing a partial entry.
            return;
        }
        synchronized (PENDING) {
            PENDING.add(entry);
            // The size is the sum of the entries' JSON text lengths, recomputed in full on each
            // add; entries are removed oldest first until it fits. An entry longer than the limit
            // on its own empties the whole queue, itself included.
            long size = 0;
            for (JSONObject item : PENDING) {
                size += item.toString().length();
            }
            while (size > CodeLogConfig.getInstance().getMaxFileSize() && !PENDING.isEmpty()) {
                size -= PENDING.remove(0).toString().length();
            }
        }
    }

    /**
     * Sends the kept lines to the log server in chunks of at most the chunk size; lines of a chunk
     * that fails stay for the next upload. Answers whether all were sent.
     */
    public static boolean upload() {
        if (!CodeLogConfig.isReportEnabled()) {
            return false;
        }
        List<JSONObject> lines;
        synchronized (PENDING) {
            // The copy lets posting run outside the lock, so loggers are not blocked on the
            // network.
            lines = new ArrayList<>(PENDING);
        }
        long chunkSize = CodeLogConfig.getInstance().getMaxChunkSize();
        int start = 0;
        while (start < lines.size()) {
            JSONArray chunk = new JSONArray();
            long size = 0;
            int end = start;
            // A chunk takes lines while their summed text length stays within the chunk size, but
            // always at least one, so a line longer than the chunk size goes alone instead of
            // stalling the loop. E.g. lengths 40, 50, 30 with chunk size 100 give chunks [40, 50]
            // and [30].
            while (end < lines.size() && (end == start || size + lines.get(end).toString().length() <= chunkSize)) {
                size += lines.get(end).toString().length();
                chunk.put(lines.get(end));
                end++;
            }
            // A failed post ends the upload; this chunk and all later ones stay queued for the
            // next call.
            if (!post(chunk.toString())) {
                return false;
            }
            synchronized (PENDING) {
                // The snapshot holds the same entry objects as the queue, so only the posted ones
                // are taken out and lines logged since stay.
                PENDING.removeAll(lines.subList(start, end));
            }
            start = end;
        }
        return true;
    }

    private static boolean post(String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(CodeLogConfig.getUploadUrl(true)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // Only a 2xx status counts as sent; an IO failure is printed and reported as not sent.
            return code >= 200 && code < 300;
        } catch (IOException e) {
            LogPrinter.printError(TAG, String.valueOf(e));
            return false;
        }
    }
}
