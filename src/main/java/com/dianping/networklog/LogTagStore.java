/*
 * Holds two concurrent string maps of log tags and flattens them into one plain map, copying base
 * tags as entries and packing extra tags into a JSON object string under the "tag" key. Each
 * method first asks PatchProxy.isSupport and, when it returns true, returns whatever
 * accessDispatch yields instead of running its own body.
 */
package com.dianping.networklog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LogTagStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ConcurrentHashMap<String, String> baseTags;
    private ConcurrentHashMap<String, String> extraTags;

    public LogTagStore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "796938210b22642adc5efa3cd3ccbbee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "796938210b22642adc5efa3cd3ccbbee", new Class[0], Void.TYPE);
            return;
        }
        // Both maps start empty, and ConcurrentHashMap rejects null keys and values.
        this.baseTags = new ConcurrentHashMap<>();
        this.extraTags = new ConcurrentHashMap<>();
    }

    /**
     * Returns "" when extraTags is empty or when any put throws JSONException; otherwise returns a
     * JSON object string, so one entry k→v gives {"k":"v"}.
     */
    public String tagsToJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c5f615d01bf7eac37ff6ae211612c30", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c5f615d01bf7eac37ff6ae211612c30", new Class[0], String.class);
        }
        JSONObject jsonObject = new JSONObject();
        if (!this.extraTags.isEmpty()) {
            Iterator<Map.Entry<String, String>> it = this.extraTags.entrySet().iterator();
            while (true) {
                try {
                    if (!it.hasNext()) {
                        break;
                    }
                    Map.Entry<String, String> next = it.next();
                    jsonObject.put(next.getKey(), next.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "";
                }
            }
            return jsonObject.toString();
        }
        return "";
    }

    /**
     * Builds a new HashMap on each call, so callers can change it without touching the stores; for
     * base {a=1} and extra {k=v} it returns {a=1, tag={"k":"v"}}.
     */
    public Map<String, String> toMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4144d4fb663a7007280b86f9bd25363c", 4611686018427387904L, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4144d4fb663a7007280b86f9bd25363c", new Class[0], Map.class);
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.putAll(this.baseTags);
        String tagsToJson = tagsToJson();
        if (!TextUtils.isEmpty(tagsToJson)) {
            // Added after putAll, so a base tag keyed "tag" is replaced whenever extra tags
            // serialize to a non-empty string.
            hashMap.put("tag", tagsToJson);
        }
        return hashMap;
    }
}
