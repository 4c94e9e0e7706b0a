package com.dianping.photo;

/**
 * The images a choose or compress call made.
 */
public class ImageResponse extends BaseResult {
    public ImageInfo[] images;
}
