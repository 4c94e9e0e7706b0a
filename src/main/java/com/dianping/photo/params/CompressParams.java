/*
 * Reads the settings for an image compression request from JSON into public fields: size limits,
 * quality, output format, an integer type and the source image URL. parseFromJSON is the only
 * place these fields are filled, and it first defers to PatchProxy when a redirect is registered.
 */
package com.dianping.photo.params;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class CompressParams implements JsonParsable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int maxHeight;
    public int maxWidth;
    public int quality;

    public String imageFormat;
    public int type;

    public String imageUrl;

    public CompressParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4282d703d64ccf7f23cc122449d8231", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4282d703d64ccf7f23cc122449d8231", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void parseFromJSON(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "6222bad1d1d93dc3c20073a3e85b7f07", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "6222bad1d1d93dc3c20073a3e85b7f07", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Each key is read on its own with a default, so {"maxWidth": 1080} sets maxWidth to 1080
        // while maxHeight, quality and type become 0 and both strings become empty.
        if (data != null) {
            this.maxHeight = data.optInt("maxHeight");
            this.maxWidth = data.optInt("maxWidth");
            this.quality = data.optInt("quality");
            this.imageFormat = data.optString("imageFormat");
            this.type = data.optInt("type");
            this.imageUrl = data.optString("imageUrl");
        }
    }
}
