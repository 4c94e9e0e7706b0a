package com.dianping.photo;

/**
 * The images an upload call stored.
 */
public class UploadResponse extends BaseResult {
    public UploadedImage[] images;
}
