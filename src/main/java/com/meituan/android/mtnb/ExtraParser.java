package com.meituan.android.mtnb;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands objects, such as callbacks, to a screen through an intent's string extra: put gives the
 * key to send, parse takes the object back once.
 */
public final class ExtraParser {
    private static final Map<String, Object> OBJECTS = new ConcurrentHashMap<>();

    private ExtraParser() {
    }

    public static String put(Object object) {
        String key = object.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(object));
        OBJECTS.put(key, object);
        return key;
    }

    public static Object parse(String key) {
        return key == null ? null : OBJECTS.remove(key);
    }
}
