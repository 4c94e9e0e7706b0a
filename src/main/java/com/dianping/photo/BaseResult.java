package com.dianping.photo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a bridge call answers the page: its status, error code and message, and a result text.
 */
public class BaseResult {
    public String status;
    public int errorCode;
    public String errorMsg;
    public String result;

    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        writeToJSON(json);
        return json;
    }

    public void writeToJSON(JSONObject json) {
        try {
            json.put("status", status);
            json.put("errorCode", errorCode);
            json.put("errorMsg", errorMsg);
            json.put("result", result);
        } catch (JSONException ignored) {
            // a partly written object is sent as it is
        }
    }
}
