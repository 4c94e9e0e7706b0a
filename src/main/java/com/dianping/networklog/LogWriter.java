/*
 * A daemon thread drains a shared queue: each WRITE entry becomes one JSON line appended to a file
 * named by the local start of the record's end-time day, and each SEND entry uploads the file
 * named by the record's timestamp. Producers offer entries and then call wake(); the thread waits
 * on a private lock only while the queue is empty. After each send it posts message 273 with the
 * status, or -1, as arg1 and the record's url as obj.
 */
package com.dianping.networklog;

import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.GZIPOutputStream;

/**
 * The writer thread: appends queued lines to the day's file in the log directory (named by the
 * start of the day in milliseconds, one JSON object a line) and uploads a day's file when asked.
 * The outcome of each upload goes to the handler as message 273 (obj: the day, arg1: the HTTP
 * status, or -1 when nothing was sent).
 */
public class LogWriter extends Thread {
    private final ConcurrentLinkedQueue<LogEntry> queue;
    private final String logDirectory;
    private final String deviceId;
    private final NetworkTypeProvider networkTypeProvider;
    private final Handler handler;
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final Object lock = new Object();

    public LogWriter(ConcurrentLinkedQueue<LogEntry> queue, String logDirectory, String filesDirPath, String deviceId, NetworkTypeProvider networkTypeProvider, Handler handler) {
        super("networklog-writer");
        setDaemon(true);
        this.queue = queue;
        this.logDirectory = logDirectory;
        this.deviceId = deviceId;
        this.networkTypeProvider = networkTypeProvider;
        this.handler = handler;
    }

    public void wake() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void run() {
        while (true) {
            LogEntry entry = queue.poll();
            if (entry == null) {
                synchronized (lock) {
                    // Rechecking under the lock that wake() also takes closes the gap after the
                    // failed poll: an entry offered before this check is seen here, and one
                    // offered later is followed by a wake() that can only notify once wait() has
                    // released the lock.
                    if (queue.isEmpty()) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            // Interrupting the thread while it waits ends it.
                            return;
                        }
                    }
                }
                continue;
            }
            try {
                if (entry.type == LogEntry.EntryType.WRITE) {
                    write(entry.writeRecord);
                } else if (entry.type == LogEntry.EntryType.SEND) {
                    send(entry.sendRecord);
                }
            } catch (Exception e) {
                // A failing entry is printed and dropped, so the loop goes on with the next one.
                e.printStackTrace();
            }
        }
    }

    private void write(NetworkLogEntry record) throws IOException, JSONException {
        JSONObject line = new JSONObject();
        line.put("c", record.filePath);
        line.put("f", record.status);
        line.put("p", record.retryCount);
        line.put("u", record.uploadUrl == null ? "" : record.uploadUrl);
        line.put("l", record.endTime);
        line.put("n", record.logTag);
        line.put("i", record.createTime);
        line.put("m", record.uploaded);
        // Lines go to the file of the day the record ended, not the day it was written; the file
        // is opened for append and closed after each line.
        File file = new File(logDirectory, dayStart(record.endTime));
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write((line.toString() + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private String dayStart(long time) {
        try {
            // Formatting to yyyy-MM-dd and parsing back drops the time of day, giving local
            // midnight in milliseconds, so records ending at 00:05 and at 15:30 of one day share a
            // file. If that fails the name is "0".
            return String.valueOf(dayFormat.parse(dayFormat.format(new Date(time))).getTime());
        } catch (Exception e) {
            return "0";
        }
    }

    private void send(SendRecord record) {
        // With deleteAfter the task is saved before the upload and removed below only on status
        // 200, so a failed or skipped upload stays saved.
        if (record.deleteAfter) {
            LogStore.getInstance().save(record);
        }
        File file = new File(logDirectory, record.timestamp);
        int status = -1;
        // Nothing is sent, and status stays -1, when the file is missing or when sendOnWifi is set
        // and the provider names a network other than "wifi".
        if (file.isFile() && (!record.sendOnWifi || "wifi".equals(networkTypeProvider.getNetworkName()))) {
            status = upload(record, file);
        }
        if (status == 200) {
            LogStore.getInstance().remove(record);
        }
        // Posted for every send that reaches here, success or not; arg2 is 0.
        handler.sendMessage(handler.obtainMessage(273, status, 0, record.url));
    }

    private int upload(SendRecord record, File file) {
        String base = LogConfig.getUploadUrl();
        // Without an upload base URL the file is not read and the result is -1.
        if (TextUtils.isEmpty(base)) {
            return -1;
        }
        try {
            byte[] body = Files.readAllBytes(file.toPath());
            if (record.compress) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(body);
                }
                body = zipped.toByteArray();
            }
            // The query starts with '?' unless the base already holds one, then it continues with
            // '&'; each value is URL-encoded, null as empty.
            StringBuilder url = new StringBuilder(base).append(base.contains("?") ? "&" : "?")
                    .append("tag=").append(encode(record.tag))
                    .append("&day=").append(encode(record.url))
                    .append("&device=").append(encode(deviceId))
                    .append("&network=").append(encode(networkTypeProvider.getNetworkName()));
            if (record.tagStore != null) {
                for (Map.Entry<String, String> tag : record.tagStore.toMap().entrySet()) {
                    url.append('&').append(encode(tag.getKey())).append('=').append(encode(tag.getValue()));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                if (record.compress) {
                    connection.setRequestProperty("Content-Encoding", "gzip");
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                return connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
