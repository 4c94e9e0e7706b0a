/*
 * Carries the data for an image preview request: the urls value and the current entry, both kept
 * as raw strings read from JSON. urls is stored as one string and is not split here. parseFromJSON
 * copies the text only after PatchProxy declines to redirect.
 */
package com.dianping.photo.params;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class ImagePreviewParams implements JsonParsable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String urls;
    public String current;

    public ImagePreviewParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05bdb7221b570163a1c1bb62d96445fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05bdb7221b570163a1c1bb62d96445fe", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void parseFromJSON(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "f3b19178f4b3a32bee0467c1d3e78fe5", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "f3b19178f4b3a32bee0467c1d3e78fe5", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // If urls holds a JSON array rather than a string, optString returns that array's JSON
        // text instead of failing.
        if (data != null) {
            this.urls = data.optString("urls");
            this.current = data.optString("current");
        }
    }
}
