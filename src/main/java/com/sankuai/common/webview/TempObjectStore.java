package com.sankuai.common.webview;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands an object, such as a share listener, to a screen started by an intent: the key goes in
 * the intent and the screen takes the object once.
 */
public final class TempObjectStore {
    private static final Map<String, Object> OBJECTS = new ConcurrentHashMap<>();

    private TempObjectStore() {
    }

    public static void putObject(String key, Object object) {
        OBJECTS.put(key, object);
    }

    public static Object takeObject(String key) {
        return key == null ? null : OBJECTS.remove(key);
    }
}
