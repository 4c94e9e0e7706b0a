/*
 * Handles a bridge call that reads one stored string through WebStorageHelper and returns it to
 * the page as {"value": ...}, where a missing or empty value is sent as JSON null.
 */
package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import com.dianping.titans.storage.WebStorageHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class RetrieveJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RetrieveJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88c8ca30e10d6146d62116c476383438", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88c8ca30e10d6146d62116c476383438", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5b8c5bd0f7a47236327680470ab81d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5b8c5bd0f7a47236327680470ab81d5", new Class[0], Void.TYPE);
            return;
        }
        // A missing key argument becomes the empty string before the lookup.
        String key = this.jsBean().argsJson.optString("key");
        String value = WebStorageHelper.get(this.jsHost().getContext(), key);
        JSONObject jsonObj = new JSONObject();
        try {
            // TextUtils.isEmpty is true for both null and "", so a stored empty string is reported
            // as null, just like an absent key.
            if (TextUtils.isEmpty(value)) {
                jsonObj.put("value", JSONObject.NULL);
            } else {
                jsonObj.put("value", value);
            }
        } catch (Exception e) {
        }
        // If put threw, the exception was dropped and the page receives an empty object with no
        // value field.
        this.jsCallback(jsonObj);
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }
}
