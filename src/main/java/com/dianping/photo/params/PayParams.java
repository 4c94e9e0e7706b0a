package com.dianping.photo.params;

import org.json.JSONObject;

/**
 * Arguments of a pay call, the trade and its pay token.
 */
public final class PayParams implements JsonParsable {
    public String tradeNo;
    public String payToken;
    public String extraData;

    @Override
    public void parseFromJSON(JSONObject data) {
        if (data != null) {
            tradeNo = data.optString("tradeNo");
            payToken = data.optString("payToken");
            extraData = data.optString("extraData");
        }
    }
}
