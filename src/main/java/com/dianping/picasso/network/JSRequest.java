package com.dianping.picasso.network;

import java.util.HashMap;
import java.util.Map;

/**
 * A download of layout scripts.
 */
public class JSRequest {
    public String url;
    public String method = "GET";
    public Map<String, String> headers = new HashMap<>();
}
