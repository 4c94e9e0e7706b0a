package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.Intent;

import com.dianping.base.push.pushservice.util.PushContext;
import com.dianping.base.push.pushservice.util.PushLogger;

import java.util.UUID;

/**
 * Entry of the push library: the app registers the phone makers' push ids, sets itself up, picks
 * the environment and starts push. The makers' push services are hosts outside this app: only
 * their ids are kept.
 */
public final class Push {
    public static final String ACTION_RECEIVE_TOKEN = "com.dianping.dpmtpush.RECEIVE_TOKEN";
    static String miAppId;
    static String miAppKey;
    static String hwAppId;
    static String mzAppId;
    static String mzAppSecret;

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

    /** Starts push for the app set up by init, and tells the app its token. */
    public static void start(Context context) {
        if (PushEnv.pushConfig == null) {
            throw new IllegalStateException("Push.init must run first");
        }
        PushLogger.log("start " + PushEnv.appName + (isTestEnv(context) ? " (test)" : ""));
        register(context.getApplicationContext());
    }

    /**
     * Stand-in for the push connection's registration (the push server is not rebuilt): the
     * device keeps the token made at its first start, and the app hears of it by the token
     * broadcast.
     */
    private static void register(Context context) {
        PushPrefs prefs = PushPrefs.getInstance(context);
        if (prefs.getString("pushToken", "").isEmpty()) {
            prefs.setString("pushToken", UUID.randomUUID().toString().replace("-", ""));
        }
        Intent intent = new Intent(ACTION_RECEIVE_TOKEN);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** The push token, or "" before one is bound. */
    public static String getToken(Context context) {
        return PushEnv.getPushToken(context);
    }
}
