package com.meituan.android.quickpass.qrcode.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Performance and event monitor of the QR module (app id, theme). Page views and events go to
 * the log; timed events are measured from startEvent to addEvent.
 */
public class MonitorService {
    private static final String TAG = "QRMonitor";
    private final Context context;
    private final int appId;
    private final int theme;
    private final Map<String, Long> startTimes = new HashMap<>();

    public MonitorService(Context context, int appId, int theme) {
        this.context = context;
        this.appId = appId;
        this.theme = theme;
    }

    public void pv(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime) {
        pv3(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, null);
    }

    public void pv3(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime, String ip) {
        Log.d(TAG, appId + " pv " + command + " code=" + code + " time=" + responseTime + (ip == null ? "" : " ip=" + ip));
    }

    public void sendEvent(String name) {
        Log.d(TAG, appId + " event " + name);
    }

    public synchronized void startEvent(String key) {
        startTimes.put(key, System.currentTimeMillis());
    }

    public synchronized void addEvent(String key, int value) {
        Long start = startTimes.remove(key);
        long cost = start == null ? value : System.currentTimeMillis() - start;
        Log.d(TAG, appId + " event " + key + " value=" + value + " cost=" + cost);
    }
}
