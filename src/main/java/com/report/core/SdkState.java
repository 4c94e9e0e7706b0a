package com.report.core;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The reporter's process state: the app context, the values sent with every event, and whether
 * uncaught exceptions are reported.
 */
final class SdkState {
    static volatile Context context;
    static final Map<String, String> globalKeyValues = new ConcurrentHashMap<>();
    static volatile boolean reportUncaughtExceptions;

    private SdkState() {
    }
}
