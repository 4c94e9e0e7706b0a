// Stand-in for the maker's statistics library (not served): events kept in named channels.
package com.meituan.android.common.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Interface.AbsEnvironment;
import com.meituan.android.common.statistics.channel.Channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of the statistics library: named channels that events are written to, the page being
 * shown and the environment (uuid, ...).
 */
public final class Statistics {
    private static final String DEFAULT_CHANNEL = "default";
    private static final Map<String, Channel> CHANNELS = new ConcurrentHashMap<>();
    private static final Map<String, String> PAGE_NAMES = new ConcurrentHashMap<>();
    private static volatile boolean initialized;
    private static volatile AbsEnvironment environment;
    private static volatile String uuid;
    private static volatile String pageName;

    private Statistics() {
    }

    public static synchronized void init(Context appContext, AbsEnvironment env) {
        environment = env;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static AbsEnvironment getEnvironment() {
        return environment;
    }

    /** The default channel. */
    public static Channel getChannel() {
        return getChannel(null);
    }

    /** The channel of that name, made on first use; null or empty names the default channel. */
    public static Channel getChannel(String name) {
        String key = TextUtils.isEmpty(name) ? DEFAULT_CHANNEL : name;
        Channel channel = CHANNELS.get(key);
        if (channel == null) {
            synchronized (CHANNELS) {
                channel = CHANNELS.get(key);
                if (channel == null) {
                    channel = new Channel(key);
                    if (uuid != null) {
                        channel.updateEnvironment("uuid", uuid);
                    }
                    CHANNELS.put(key, channel);
                }
            }
        }
        return channel;
    }

    /** Sets the uuid of every channel's environment. */
    public static void setUUID(String value) {
        uuid = value;
        synchronized (CHANNELS) {
            for (Channel channel : CHANNELS.values()) {
                channel.updateEnvironment("uuid", value);
            }
        }
    }

    public static String getUUID() {
        return uuid;
    }

    /** Records the page name of a page key; that page is now the one shown. */
    public static void addPageInfo(String pageInfoKey, String name) {
        if (pageInfoKey != null && name != null) {
            PAGE_NAMES.put(pageInfoKey, name);
        }
        pageName = name;
    }

    /** The name of the page shown last, or null. */
    public static String getPageName() {
        return pageName;
    }

    public static String getPageName(String pageInfoKey) {
        return pageInfoKey == null ? null : PAGE_NAMES.get(pageInfoKey);
    }
}
