package com.dianping.picasso.cache;

import java.util.Map;

/**
 * Layout scripts fetched for Picasso, by name, with the data the server sent along.
 */
public class PicassoJSModel {
    public Map<String, String> js;
    public String data;
    public String[] dataList;
}
