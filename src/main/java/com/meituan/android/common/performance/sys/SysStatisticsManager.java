/*
 * Sends the device's hardware facts, namely CPU cores, total memory, screen size and first ABI, as
 * one "tsd" entry together with the environment, through NetReport on the calling thread. One
 * process-wide instance keeps a flag that turns true only after the server answers 200, so later
 * calls do nothing, while a failed or skipped send can be retried by calling again.
 */
package com.meituan.android.common.performance.sys;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.serialize.NetReport;
import com.meituan.android.common.performance.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the device's system data (cores, memory, screen) once per process.
 */
public final class SysStatisticsManager {
    private static final String URL = "http://metrics.example/api/collect";
    private static final SysStatisticsManager INSTANCE = new SysStatisticsManager();

    /**
     * Volatile so isReported can read it without taking the lock that reportSysDataOnce holds.
     */
    private volatile boolean mReported;

    private SysStatisticsManager() {
    }

    public static SysStatisticsManager getInstance() {
        return INSTANCE;
    }

    public boolean isReported() {
        return mReported;
    }

    /** Sends the system data unless it was sent already; a failed send is tried again later. */
    public synchronized void reportSysDataOnce(Context context) {
        Environment environment = PerformanceManager.getEnvironment();
        // A missing environment is not a failure: the flag stays false and a later call can still
        // send.
        if (mReported || context == null || environment == null) {
            return;
        }
        try {
            JSONObject sys = new JSONObject();
            sys.put("type", "sys");
            sys.put("cpuCores", Runtime.getRuntime().availableProcessors());
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                manager.getMemoryInfo(memory);
            }
            // Stays 0 when the activity service is missing, since MemoryInfo is then never filled.
            sys.put("totalMemory", memory.totalMem);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Width and height in pixels, for example "1080*1920".
            sys.put("screen", metrics.widthPixels + "*" + metrics.heightPixels);
            sys.put("abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
            JSONObject body = new JSONObject();
            body.put("tsd", new JSONArray().put(sys));
            body.put("env", environment.getEnvironment());
            // Any status but 200, including -1 when the send fails, leaves the flag false.
            mReported = NetReport.report(URL, body.toString()) == 200;
        } catch (JSONException e) {
            LogUtil.e("SysStatisticsManager", "reportSysDataOnce: " + e.getMessage(), e);
        }
    }
}
