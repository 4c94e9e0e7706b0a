/*
 * Collects an action's values in data and merges the error fields into a copy when it is sent.
 */
package com.dianping.titans.js;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of a JsBridgeHandler action: its values, or an error code and message.
 */
public class JsBridgeResult {
    public int errorCode;
    public String errorMsg;
    public final JSONObject data = new JSONObject();

    public JsBridgeResult put(String key, Object value) {
        // A JSONException from put, such as one for a non-finite number, is ignored and the value
        // is left out.
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = data;
        try {
            // Working on a copy leaves data unchanged. Code 0 counts as no error, so code 3 with
            // message "x" adds both keys, while code 0 adds only the message.
            json = new JSONObject(data.toString());
            if (errorCode != 0) {
                json.put("errorCode", errorCode);
            }
            if (errorMsg != null) {
                json.put("errorMsg", errorMsg);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
