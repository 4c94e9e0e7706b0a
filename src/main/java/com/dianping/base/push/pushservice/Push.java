package com.dianping.base.push.pushservice;

import android.content.Context;

import com.dianping.base.push.pushservice.util.PushContext;
import com.dianping.base.push.pushservice.util.PushLogger;

/**
 * Entry of the push library: the app registers the phone makers' push ids, sets itself up, picks
 * the environment and starts push. The makers' push services are hosts outside this app: only
 * their ids are kept.
 */
public final class Push {
    static String miAppId;
    static String miAppKey;
    static String hwAppId;
    static String mzAppId;
    static String mzAppSecret;
    private static volatile boolean started;

    private Push() {
    }

    public static void setMiPushInfo(String appId, String appKey) {
        miAppId = appId;
        miAppKey = appKey;
    }

    public static void setHwPushInfo(String appId) {
        hwAppId = appId;
    }

    public static void setMzPushInfo(String appId, String appSecret) {
        mzAppId = appId;
        mzAppSecret = appSecret;
    }

    public static void init(final Context context, PushConfig config, String appName, int appId) {
        final Context app = context.getApplicationContext();
        PushEnv.pushConfig = config;
        PushEnv.appName = appName;
        PushEnv.appId = appId;
        PushContext.init(app, () -> PushEnv.getPushToken(app));
    }

    public static boolean isTestEnv(Context context) {
        return PushEnv.environment.isTestEnv(context);
    }

    public static void setTestEnv(Context context, boolean testEnv) {
        PushEnv.environment.setTestEnv(context, testEnv);
    }

    /** Starts push for the app set up by init. */
    public static void start(Context context) {
        if (PushEnv.pushConfig == null) {
            throw new IllegalStateException("Push.init must run first");
        }
        started = true;
        PushLogger.log("start " + PushEnv.appName + (isTestEnv(context) ? " (test)" : ""));
    }

    public static boolean isStarted() {
        return started;
    }

    /** The push token, or "" before one is bound. */
    public static String getToken(Context context) {
        return PushEnv.getPushToken(context);
    }
}
