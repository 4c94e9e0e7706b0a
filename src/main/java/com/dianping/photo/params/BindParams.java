package com.dianping.photo.params;

import org.json.JSONObject;

/**
 * Arguments of a bind call, the kind of account to bind.
 */
public final class BindParams implements JsonParsable {
    public String type;

    @Override
    public void parseFromJSON(JSONObject data) {
        if (data != null) {
            type = data.optString("type");
        }
    }
}
