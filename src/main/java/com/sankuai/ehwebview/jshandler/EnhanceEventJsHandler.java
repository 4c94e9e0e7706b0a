/*
 * Handles the eh.event bridge call. It flattens the optional "params" object into a Bundle of
 * strings and passes it, with the "event" name, to the presenter's listener. It answers
 * {"handled": bool}, and fails only when no presenter is found for this handler.
 */
package com.sankuai.ehwebview.jshandler;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.ehwebview.EhPresenterProvider;
import com.sankuai.ehwebview.presenter.EhPresenterBase;

/**
 * eh.event: an event of the page for the screen ({"event", "params"}); answers whether it was handled.
 */
public class EnhanceEventJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        EhPresenterBase presenter = EhPresenterProvider.presenterFor(this);
        if (presenter == null) {
            jsCallbackErrorMsg("no enhanced page");
            return;
        }
        JSONObject params = jsBean().argsJson.optJSONObject("params");
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every value is stored as a string, so nested objects and arrays arrive as their
                // JSON text.
                bundle.putString(key, params.optString(key));
            }
        }
        // Without a listener, the event counts as not handled instead of failing the call.
        boolean handled = presenter.getListener() != null && presenter.getListener().handleEvent(jsBean().argsJson.optString("event"), bundle);
        JSONObject result = new JSONObject();
        try {
            result.put("handled", handled);
        } catch (JSONException ignored) {
        }
        jsCallback(result);
    }
}
