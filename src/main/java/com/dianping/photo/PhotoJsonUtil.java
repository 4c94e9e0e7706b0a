/*
 * Converts an array of PhotoInfo into an org.json JSONArray by appending each element's
 * writeToJSON output in array order. A patch handler, checked first through PatchProxy, can
 * replace the whole result.
 */
package com.dianping.photo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;

/**
 * @Desc Json转换类
 */
public class PhotoJsonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 转换JSONArray
     *
     * @param array PhotoInfo[]
     * @return JSONArray
     */
    public static JSONArray toJsonArray(PhotoInfo[] array) {
        // When PatchProxy reports a redirect for this method, the dispatched value is returned and
        // nothing below runs.
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "7b9bea73e76e6cee02f451b0d978772d", 4611686018427387904L, new Class[]{PhotoInfo[].class}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "7b9bea73e76e6cee02f451b0d978772d", new Class[]{PhotoInfo[].class}, JSONArray.class);
        }
        JSONArray jsonArray = new JSONArray();
        // A null or empty input still yields a new, empty JSONArray rather than null.
        if (array != null && array.length > 0) {
            for (PhotoInfo photoInfo : array) {
                // Null entries are skipped, so [p1, null, p2] yields a two-element array and later
                // indices shift down.
                if (photoInfo != null) {
                    jsonArray.put(photoInfo.writeToJSON());
                }
            }
        }
        return jsonArray;
    }
}
