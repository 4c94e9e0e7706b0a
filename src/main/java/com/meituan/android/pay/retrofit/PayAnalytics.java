package com.meituan.android.pay.retrofit;

import java.util.HashMap;
import java.util.Map;

/** The pay type, card and campaign of the payment in hand, added to the pay requests' reports. */
public final class PayAnalytics {

    private static final Map<String, String> PARAMS = new HashMap<>();

    private PayAnalytics() {
    }

    public static synchronized void put(String key, String value) {
        PARAMS.put(key, value);
    }

    public static synchronized void remove(String key) {
        PARAMS.remove(key);
    }

    public static synchronized Map<String, String> getParams() {
        return new HashMap<>(PARAMS);
    }
}
