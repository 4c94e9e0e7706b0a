package com.dianping.imagemanager.loader;

import com.dianping.imagemanager.core.BitmapProcessor;
import com.dianping.imagemanager.stream.CacheKey;

/**
 * What to load: the url (an http(s) address or a file path), the image type (-1 to detect it
 * from the content, 0 bitmap, 1 GIF, 2 animated WebP), the wanted size and a processor.
 */
public class ImageRequest implements CacheKey {
    private final String url;
    private final int imageType;
    private final int reqWidth;
    private final int reqHeight;
    private boolean fileApply;
    private BitmapProcessor processor;

    public ImageRequest(String url, int imageType, int reqWidth, int reqHeight) {
        this.url = url;
        this.imageType = imageType;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    public String getUrl() {
        return url;
    }

    public int getImageType() {
        return imageType;
    }

    public int getReqWidth() {
        return reqWidth;
    }

    public int getReqHeight() {
        return reqHeight;
    }

    public boolean isFileApply() {
        return fileApply;
    }

    public ImageRequest setFileApply(boolean fileApply) {
        this.fileApply = fileApply;
        return this;
    }

    public BitmapProcessor getProcessor() {
        return processor;
    }

    public ImageRequest setProcessor(BitmapProcessor processor) {
        this.processor = processor;
        return this;
    }

    @Override
    public String key() {
        return url + "@" + reqWidth + "x" + reqHeight + (processor == null ? "" : "#" + processor.getKey());
    }
}
