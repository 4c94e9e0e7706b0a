package com.dianping.photo.params;

import org.json.JSONObject;

/**
 * Arguments of previewing images, the one shown first and the list (a JSON array).
 */
public final class PreviewParams implements JsonParsable {
    public String current;
    public String urls;

    @Override
    public void parseFromJSON(JSONObject data) {
        if (data != null) {
            current = data.optString("current");
            urls = data.optString("urls");
        }
    }
}
