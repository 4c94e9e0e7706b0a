package com.dianping.picasso.cache;

import java.util.Map;

/**
 * Layout scripts fetched for Picasso, by name.
 */
public class PicassoJSModel {
    public Map<String, Object> js;
}
