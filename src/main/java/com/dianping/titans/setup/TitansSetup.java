package com.dianping.titans.setup;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named providers of the titans code and the context it was set up with.
 */
public final class TitansSetup {
    private static final Map<String, Object> PROVIDERS = new ConcurrentHashMap<>();
    private static Context context;

    private TitansSetup() {
    }

    public static void register(String name, Object provider) {
        PROVIDERS.put(name, provider);
    }

    public static Object getProvider(String name) {
        return PROVIDERS.get(name);
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
