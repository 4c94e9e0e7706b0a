/*
 * Extends the photo user-info result with a type field and writes all its fields into a
 * JSONObject. The no-argument writeToJSON creates an empty object and fills it through the
 * overload, so both paths write the same eight keys. Either method first asks PatchProxy, and when
 * it reports a redirect, the dispatched call replaces the body below.
 */
package com.sankuai.common.webview.model;

import com.dianping.photo.UserInfoResult;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@JsonBean
public class MTUserInfo extends UserInfoResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    public String type;

    public MTUserInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be31b8e676f7d4fa9cc3271301ff16a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be31b8e676f7d4fa9cc3271301ff16a7", new Class[0], Void.TYPE);
        }
    }

    @Override
    public JSONObject writeToJSON() {
        // When PatchProxy reports a redirect, the object it returns is used and no new JSONObject
        // is built here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "520157e126137f88263e5aef49d0e34e", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "520157e126137f88263e5aef49d0e34e", new Class[0], JSONObject.class);
        }
        JSONObject json = new JSONObject();
        writeToJSON(json);
        return json;
    }

    @Override
    public void writeToJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "340f9d3182485b669e7453434832a61f", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "340f9d3182485b669e7453434832a61f", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // A JSONException from any put is swallowed, so keys written before it stay in the object,
        // later keys are skipped, and the caller still gets the partly filled object.
        try {
            json.put("status", this.status);
            json.put("errorCode", this.errorCode);
            json.put("errorMsg", this.errorMsg);
            json.put("result", this.result);
            json.put("token", this.token);
            json.put("unionId", this.unionId);
            json.put("userId", this.userId);
            // type is the only key this subclass adds to the fields it inherits.
            json.put("type", this.type);
        } catch (JSONException e) {
        }
    }
}
