/*
 * Keeps one TitansAdapter per app name in a static concurrent map that register fills and get
 * reads, so every caller in the process sees the same adapters.
 */
package com.dianping.titansadapter;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registered TitansAdapter of each app name.
 */
public final class AdapterRegistry {
    private static final Map<String, TitansAdapter> ADAPTERS = new ConcurrentHashMap<>();

    private AdapterRegistry() {
    }

    public static void register(Context context, String name, TitansAdapter adapter) {
        // ConcurrentHashMap rejects null keys and values, so a null name or adapter is dropped
        // instead of throwing; registering a name again replaces its adapter.
        if (name != null && adapter != null) {
            ADAPTERS.put(name, adapter);
        }
    }

    public static TitansAdapter get(String name) {
        return ADAPTERS.get(name);
    }
}
