package com.dianping.photo.params;

import org.json.JSONObject;

/**
 * Arguments of choosing media, how many, of which kind, from where.
 */
public final class ChooseMediaParams implements JsonParsable {
    public int count;
    public String mediaType;
    public String source;

    @Override
    public void parseFromJSON(JSONObject data) {
        if (data != null) {
            count = data.optInt("count");
            mediaType = data.optString("mediaType");
            source = data.optString("source");
        }
    }
}
