/*
 * Wraps one localId string parsed from a JSON object, following the same pattern as the other
 * JsonParsable parameter classes. PatchProxy is checked first, and then the key is copied.
 */
package com.dianping.photo.params;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class LocalIdParams implements JsonParsable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 图片的本地ID
     */
    public String localId;

    public LocalIdParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c28cdb12d5e7c79f05da70282c36ed8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c28cdb12d5e7c79f05da70282c36ed8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void parseFromJSON(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "3ef7dd4103fc9148b55c552a4e5a0fb3", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "3ef7dd4103fc9148b55c552a4e5a0fb3", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Null data leaves localId unchanged, which is null on a fresh instance. A non-null object
        // always assigns it, giving an empty string when the key is absent.
        if (data != null) {
            localId = data.optString("localId");
        }
    }
}
