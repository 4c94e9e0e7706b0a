package com.dianping.photo;

/**
 * One image handed to a page: its URL (or data URL), size, rotation and where it was taken.
 */
public class ImageInfo {
    public String url;
    public int width;
    public int height;
    public int orientation;
    public String latitude;
    public String longitude;
}
