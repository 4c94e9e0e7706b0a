package com.dianping.imagemanager.loader;

/**
 * A request for a local file; a positive image id lets the loader use the media store's
 * thumbnail of that image.
 */
public class FileImageRequest extends ImageRequest {
    private final int imageId;

    public FileImageRequest(String path, int imageId, int imageType, int reqWidth, int reqHeight) {
        super(path, imageType, reqWidth, reqHeight);
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }
}
