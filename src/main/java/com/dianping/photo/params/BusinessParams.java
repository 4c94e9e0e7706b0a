/*
 * Holds the single business string read from a JSON object through the JsonParsable contract.
 * Construction and parsing each first ask PatchProxy whether a redirect is registered for them.
 */
package com.dianping.photo.params;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class BusinessParams implements JsonParsable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until parseFromJSON runs with non-null data. After that, a missing key leaves it as an
     * empty string from optString.
     */
    public String business;

    public BusinessParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc192e7c34813589302730e1ac8f451e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc192e7c34813589302730e1ac8f451e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void parseFromJSON(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "69d650eb49fae5aac3ab928e137ccc6a", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "69d650eb49fae5aac3ab928e137ccc6a", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // A null object leaves business as it was, so a later null call keeps the earlier value.
        if (data != null) {
            business = data.optString("business");
        }
    }
}
