package com.dianping.photo.params;

import org.json.JSONObject;

/**
 * Arguments of a share call, what is shared and on which channel.
 */
public final class ShareParams implements JsonParsable {
    public String title;
    public String desc;
    public String url;
    public String image;
    public int channel;

    @Override
    public void parseFromJSON(JSONObject data) {
        if (data != null) {
            title = data.optString("title");
            desc = data.optString("desc");
            url = data.optString("url");
            image = data.optString("image");
            channel = data.optInt("channel");
        }
    }
}
