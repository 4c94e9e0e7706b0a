/*
 * Reads one page call from prompt text. parse returns null for text that is not a JSON object, and
 * then TitansWebChromeClient leaves the prompt to the default handling.
 */
package com.dianping.titans.js;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One bridge call of a page: {"method": name, "args": {...}, "callbackId": id}.
 */
public class JsBean {
    public String method;
    public String callbackId;
    public JSONObject argsJson;

    public static JsBean parse(String message) {
        try {
            JSONObject call = new JSONObject(message);
            JsBean bean = new JsBean();
            bean.method = call.optString("method");
            bean.callbackId = call.optString("callbackId");
            // Missing or non-object args become an empty object, so a parsed bean never has a null
            // argsJson.
            JSONObject args = call.optJSONObject("args");
            bean.argsJson = args == null ? new JSONObject() : args;
            return bean;
        } catch (JSONException e) {
            return null;
        }
    }
}
