package com.dianping.photo;

/**
 * One uploaded image: the page's local id for it, its URL on the image server and its size.
 */
public class UploadedImage {
    public String localId;
    public String url;
    public double width;
    public double height;
}
