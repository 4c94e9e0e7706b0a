/*
 * Keeps the most recent push log lines in memory, at most 200, and echoes each to the Android
 * debug log under "DPPush". Writers and readers lock the same list, and lines hands out a copy, so
 * a debug page can read while logging goes on.
 */
package com.dianping.base.push.pushservice.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The push library's own log: the last lines written, for a debug page to show.
 */
public final class PushLogRecorder {
    private static final int MAX_LINES = 200;
    private static final PushLogRecorder INSTANCE = new PushLogRecorder();
    private final List<String> lines = new ArrayList<>();

    private PushLogRecorder() {
    }

    public static PushLogRecorder getInstance() {
        return INSTANCE;
    }

    public void log(String content) {
        log("push", "", content);
    }

    public void log(String tag, String subTag, String content) {
        // A line is the millisecond time, then in brackets the tag and, when a sub tag is given, a
        // slash and the sub tag; e.g. tag "push", sub tag "net", content "hi" give "<millis>
        // [push/net] hi".
        String line = System.currentTimeMillis() + " [" + tag + (subTag == null || subTag.isEmpty() ? "" : "/" + subTag) + "] " + content;
        synchronized (lines) {
            // The oldest line goes first, so the list stays at 200 lines.
            if (lines.size() >= MAX_LINES) {
                lines.remove(0);
            }
            lines.add(line);
        }
        Log.d("DPPush", line);
    }

    public List<String> lines() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }
}
