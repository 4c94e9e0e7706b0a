package com.dianping.nvnetwork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Switch and context of the NV network.
 */
public final class NetworkMonitor {
    private static volatile boolean enabled = true;
    private static volatile Context context;
    private static volatile UnionIdProvider unionIdProvider;

    private NetworkMonitor() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Sets up the monitor of an app: its monitor app id, version, source and union id. */
    public static void init(Context appContext, int appId, int appVersion, String source, boolean debug, UnionIdProvider provider) {
        init(appContext);
        unionIdProvider = provider;
    }

    /** The union id to send with monitor records, or "". */
    public static String getUnionId() {
        UnionIdProvider provider = unionIdProvider;
        String id = provider == null ? null : provider.unionid();
        return id == null ? "" : id;
    }

    /** Gives the device's union id. */
    public interface UnionIdProvider {
        String unionid();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /** The active network, or null. */
    public static NetworkInfo getNetworkInfo() {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
