package com.meituan.android.common.performance.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Map to JSON conversion.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    /** The map as a JSONObject; null keys are left out, an empty object for a null map. */
    public static JSONObject mapTo2JSONObject(Map<String, ?> map) throws JSONException {
        JSONObject object = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                if (entry.getKey() != null) {
                    object.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                }
            }
        }
        return object;
    }
}
