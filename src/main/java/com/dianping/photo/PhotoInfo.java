package com.dianping.photo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One photo of a page's photo list.
 */
public class PhotoInfo {
    public String localId;
    public String url;
    public int width;
    public int height;

    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("localId", localId);
            json.put("url", url);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException ignored) {
            // a partly written object is sent as it is
        }
        return json;
    }
}
