/*
 * Static, process-wide settings holder for the networking layer. The executor and JSON store fall
 * back to a DefaultProvider whenever no own value is held, while URL parsing and request builders
 * always come from that provider. The other getters return the static fields as they stand, shared
 * by every caller in the process, so they yield null, false or zero while unset.
 */
package dianping.com.core;

import android.content.Context;

import dianping.com.config.HttpExecutor;
import dianping.com.config.JsonStore;
import dianping.com.config.LinkerCallback;
import dianping.com.config.RequestBuilder;
import dianping.com.core.util.ReflectionUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class NetConfig {
    private static HttpExecutor executor;
    private static JsonStore jsonStore;
    private static Context context;
    private static AppInfo appInfo;
    private static boolean enabled;
    private static int buildNumber;
    private static String deviceId;
    /**
     * Created eagerly at class load, so the fallbacks exist before any configuration happens.
     */
    private static DefaultProvider defaultProvider = new DefaultProvider();

    /**
     * Returns the held executor when it is non-null, otherwise the provider's executor;
     * HttpStreamHandler captures this value once at construction.
     */
    public static HttpExecutor getExecutor() {
        return executor != null ? executor : defaultProvider.getExecutor();
    }

    public static URL toUrl(String url) throws MalformedURLException {
        return defaultProvider.toUrl(url);
    }

    /**
     * Does nothing when getJsonStore() yields null. Otherwise it reaches a
     * registerLinkerCallback(String, LinkerCallback) method that the JsonStore interface itself
     * does not declare.
     */
    public static void registerCallback(String requestId, LinkerCallback callback) {
        if (NetConfig.getJsonStore() != null) {
            // calls registerLinkerCallback on the store by reflection
            ReflectionUtils.invokeMethod(NetConfig.getJsonStore(), "registerLinkerCallback", new Class[]{String.class, LinkerCallback.class}, new Object[]{requestId, callback});
        }
    }

    public static RequestBuilder getRequestBuilder() {
        return defaultProvider.getRequestBuilder();
    }

    public static JsonStore getJsonStore() {
        return jsonStore != null ? jsonStore : defaultProvider.getJsonStore();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Dereferences appInfo, so both this and getAppSecret throw NullPointerException while appInfo
     * is null.
     */
    public static String getAppKey() {
        return appInfo.getSecret();
    }

    public static String getAppSecret() {
        return appInfo.getKey();
    }

    public static int getBuildNumber() {
        return buildNumber;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * Supplies the key and secret pair read by getAppKey and getAppSecret.
     */
    public interface AppInfo {
        String getKey();

        String getSecret();
    }
}
