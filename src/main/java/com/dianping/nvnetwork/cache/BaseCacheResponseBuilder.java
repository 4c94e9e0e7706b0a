package com.dianping.nvnetwork.cache;

import com.dianping.nvnetwork.NetworkRequest;
import com.dianping.nvnetwork.NetworkResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns a cache entry into the response of a request.
 */
public abstract class BaseCacheResponseBuilder {
    protected final CacheConfig config;

    public BaseCacheResponseBuilder(CacheConfig config) {
        this.config = config;
    }

    public abstract NetworkResponse buildResponse(NetworkRequest request, CacheEntry entry);

    /** The headers stored as a JSON object; empty when there are none or they do not parse. */
    protected HashMap<String, String> convertHeaders(String headers) {
        HashMap<String, String> map = new HashMap<>();
        if (headers == null || headers.isEmpty()) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(headers);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException ignored) {
            // unreadable headers count as none
        }
        return map;
    }

    /** The headers as the JSON object that convertHeaders reads. */
    public static String toJson(Map<String, String> headers) {
        return headers == null ? null : new JSONObject(headers).toString();
    }
}
