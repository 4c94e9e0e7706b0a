package com.dianping.base.push.pushservice;

import android.content.Context;

import com.dianping.monitor.report.MonitorReport;

/**
 * The push library's settings: the app, its config, the SDK version, the environment (test or
 * online) and the monitor that push requests report to.
 */
public final class PushEnv {
    public static final String sdkVersion = "1.0";
    public static String appName;
    public static int appId;
    public static PushConfig pushConfig;
    public static MonitorReport reporter;
    public static final Environment environment = new Environment();

    private PushEnv() {
    }

    /** The push token this device is bound under, or "". */
    public static String getPushToken(Context context) {
        return PushTokenManager.getInstance(context).getPushToken();
    }

    /** Whether push talks to the test servers; kept across starts. */
    public static final class Environment {
        public boolean isTestEnv(Context context) {
            return PushPrefs.getInstance(context).getBoolean("testEnv", false);
        }

        public void setTestEnv(Context context, boolean testEnv) {
            PushPrefs.getInstance(context).setBoolean("testEnv", testEnv);
        }
    }
}
