/*
 * Reads local ids back: getFile takes the path only from ids of the bridge scheme, while getParams
 * takes the query parameters from any string.
 */
package com.dianping.titans.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the local image ids made by ImageUrlUtils.ParamsBuilder.
 */
public final class LocalIdUtils {
    private LocalIdUtils() {
    }

    /** The file of a local id; null for anything else. */
    public static File getFile(String localId) {
        if (TextUtils.isEmpty(localId)) {
            return null;
        }
        Uri uri = Uri.parse(localId);
        return ImageUrlUtils.SCHEME.equals(uri.getScheme()) && uri.getPath() != null ? new File(uri.getPath()) : null;
    }

    public static Map<String, String> getParams(String localId) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(localId)) {
            Uri uri = Uri.parse(localId);
            for (String name : uri.getQueryParameterNames()) {
                // For a repeated name the first value wins, and values come back decoded.
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }
}
