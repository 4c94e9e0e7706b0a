package com.dianping.picasso;

/**
 * A fetch of layout scripts by name from a url.
 */
public class PicassoRequest {
    public String url;
    public String[] fileName;
}
