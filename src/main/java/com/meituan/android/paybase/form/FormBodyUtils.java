/*
 * Static helpers that convert between a string map and a URL-encoded form body. buildFormBody adds
 * the map's entries to a FormBody in the map's iteration order. parseFormBody reads a body back
 * into a LinkedHashMap, so field order is kept. A null value goes out as an empty string and,
 * written as "a=", comes back as null, because split drops the trailing empty piece.
 */
package com.meituan.android.paybase.form;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.FormBody;
import com.sankuai.meituan.retrofit2.RequestBody;

import okio.Buffer;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FormBodyUtils {
public static ChangeQuickRedirect changeQuickRedirect;
    public static RequestBody buildFormBody(Map<String, String> farmDataMap) {
    if (PatchProxy.isSupport(new Object[]{farmDataMap}, null,changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Map.class}, RequestBody.class)){return (RequestBody)PatchProxy.accessDispatch(new Object[]{farmDataMap}, null, changeQuickRedirect, true, "", new Class[]{Map.class}, RequestBody.class);} else {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : farmDataMap.entrySet()) {
            // A null value becomes an empty string, so every key in the map appears in the form.
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build();}
    }

    public static Map<String, String> parseFormBody(RequestBody requestBody) throws IOException {
    if (PatchProxy.isSupport(new Object[]{requestBody}, null,changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{RequestBody.class}, Map.class)){return (Map)PatchProxy.accessDispatch(new Object[]{requestBody}, null, changeQuickRedirect, true, "", new Class[]{RequestBody.class}, Map.class);} else {
        Map<String, String> map = new LinkedHashMap<String, String>();
        Buffer buffer = new Buffer();
        buffer.clear();
        // A null body, or one with no content, gives an empty map rather than null.
        if (requestBody != null) {
            requestBody.writeTo(buffer.outputStream());
            String content = buffer.readUtf8();
            if (!TextUtils.isEmpty(content)) {
                // Example: "a=1&b=x%20y&c" gives a to "1", b to "x y" and c to null. A later
                // duplicate key overwrites the value but keeps the key's first position.
                String[] elements = content.split("&");
                for (String e : elements) {
                    // An element that is just "=" splits into an empty array, so reading
                    // keyValue[0] would throw. That is why such elements are skipped.
                    if ("=".equals(e.trim())) {
                        continue;
                    }
                    // Only the text between the first and second '=' becomes the value, so "k=a=b"
                    // maps k to "a". An element "=v" maps the empty key to "v".
                    String[] keyValue = e.split("=");
                    if (keyValue.length == 1) {
                        map.put(URLDecoder.decode(keyValue[0]), null);
                    } else {
                        map.put(URLDecoder.decode(keyValue[0]), URLDecoder.decode(keyValue[1]));
                    }
                }
            }
        }
        return map;}
    }
}
