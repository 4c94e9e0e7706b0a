/*
 * Looks up a stored string by the "key" argument through WebStorageHelper and returns it to the JS
 * caller as "value". A missing or empty key argument ends with an error callback instead.
 */
package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import com.dianping.titans.storage.WebStorageHelper;

import org.json.JSONObject;

public class GetStorageJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        String key = jsBean().argsJson.optString("key");
        if (TextUtils.isEmpty(key)) {
            jsCallbackErrorMsg("empty key");
            return;
        }

        String storageValue = WebStorageHelper.get(jsHost().getContext(), key);
        JSONObject result = new JSONObject();
        try {
            // A null or empty stored string both come back as JSON null, so the script cannot tell
            // them apart.
            if (TextUtils.isEmpty(storageValue)) {
                result.put("value", JSONObject.NULL);
            } else {
                result.put("value", storageValue);
            }
        } catch (Exception e) {
        }
        jsCallback(result);
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }
}
