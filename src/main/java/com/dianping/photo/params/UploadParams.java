package com.dianping.photo.params;

import org.json.JSONObject;

/**
 * Arguments of an upload call, the local ids (a JSON array) and where they go.
 */
public final class UploadParams implements JsonParsable {
    public String localIds;
    public String bucket;

    @Override
    public void parseFromJSON(JSONObject data) {
        if (data != null) {
            localIds = data.optString("localIds");
            bucket = data.optString("bucket");
        }
    }
}
