/*
 * Collects the options for a photo-choosing request by copying ten keys from a JSON object into
 * public fields in one pass of parseFromJSON. Callers construct it, call parseFromJSON, then read
 * the fields directly. Nothing checks ranges or ties fields together, so limits such as count or
 * quality arrive as given. Both entry points first consult PatchProxy, and a redirected parse
 * returns without touching the fields.
 */
package com.dianping.photo.params;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class ChooseParams implements JsonParsable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * count : 最多选择的照片数目。
     */
    public int count;
    /**
     * 已选择的照片。
     */
    public String selectedPhotos;

    /**
     * type : 照片的类型。
     */
    public String type;
    /**
     * ensureUpright : 返回的图片是否保持正常方向。
     */
    public boolean ensureUpright;
    /**
     * quality : 照片的质量参数。
     */
    public int quality;
    /**
     * maxHeight : 限制图片缩放后的最大高度，单位是像素。
     */
    public int maxHeight;
    /**
     * height : 图片的截取高度，单位是像素。
     */
    public int height;
    /**
     * maxWidth : 限制图片缩放后的最大宽度，单位是像素。
     */
    public int maxWidth;
    /**
     * width : 图片的截取宽度，单位是像素。
     */
    public int width;
    /**
     * returnType : 返回类型
     */
    public String returnType;

    public ChooseParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87f6d8ac5465d4eea5a55243977e0789", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87f6d8ac5465d4eea5a55243977e0789", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void parseFromJSON(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "4eab4bef678f467487e743cd9fbc4b76", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "4eab4bef678f467487e743cd9fbc4b76", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // With null data every field keeps its previous value. With non-null data every listed
        // field is overwritten, so a missing key resets a number to 0, a flag to false and a
        // string to empty.
        if (data != null) {
            this.count = data.optInt("count");
            this.selectedPhotos = data.optString("selectedPhotos");
            this.type = data.optString("type");
            this.ensureUpright = data.optBoolean("ensureUpright");
            // optInt truncates fractional values, so "quality": 80.7 is stored as 80, and a
            // numeric string such as "80" is also accepted.
            this.quality = data.optInt("quality");
            this.maxHeight = data.optInt("maxHeight");
            this.height = data.optInt("height");
            this.maxWidth = data.optInt("maxWidth");
            this.width = data.optInt("width");
            this.returnType = data.optString("returnType");
        }
    }
}
