/*
 * Answers the JS caller with a fixed failure response: status "fail" plus a message telling it to
 * check its namespace.
 */
package com.dianping.titans.js.jshandler;

import org.json.JSONException;
import org.json.JSONObject;

public class InvalidJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        JSONObject response = new JSONObject();
        try {
            response.put("status", "fail");
            response.put("errMsg", "invalid js handler, please check your namespace.");
        } catch (JSONException e) {
        }
        jsCallback(response);
    }
}
