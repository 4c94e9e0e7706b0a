package com.dianping.photo;

/**
 * The photos an upload-photo call stored.
 */
public class UploadPhotoResponse extends BaseResult {
    public UploadedImage[] photos;
}
