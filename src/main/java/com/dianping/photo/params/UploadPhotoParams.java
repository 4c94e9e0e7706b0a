package com.dianping.photo.params;

import org.json.JSONObject;

/**
 * Arguments of an upload-photo call, the local ids (a JSON array), where they go and the token.
 */
public final class UploadPhotoParams implements JsonParsable {
    public String localIds;
    public String bucket;
    public String token;

    @Override
    public void parseFromJSON(JSONObject data) {
        if (data != null) {
            localIds = data.optString("localIds");
            bucket = data.optString("bucket");
            token = data.optString("token");
        }
    }
}
