package com.dianping.photo.params;

import org.json.JSONObject;

/**
 * Shown implementations skip null data and default any missing key.
 */
public interface JsonParsable {
    /**
     * 从JSON中解析对象
     *
     * @param data JSONObject
     */
    void parseFromJSON(JSONObject data);
}
