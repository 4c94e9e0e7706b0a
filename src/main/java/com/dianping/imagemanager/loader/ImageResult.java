/*
 * Holds the result of one load. It is built by one of two constructors and then filled in by
 * chained setters, each of which returns this. getData and getMeta expose the payload and the path
 * through TaskResult.
 */
package com.dianping.imagemanager.loader;

import android.graphics.Bitmap;

import com.dianping.imagemanager.animated.AnimatedImageDecoder;
import com.dianping.imagemanager.stream.TaskResult;

/**
 * The outcome of a load: on success the type (0 bitmap, 1 GIF, 2 animated WebP, -1 unknown) with
 * its bitmap or animation; on failure an error code. Source 1 is the local file, 2 the network.
 */
public class ImageResult implements TaskResult {
    private final boolean success;
    private final int type;
    private final int errorCode;
    private Bitmap bitmap;
    private AnimatedImageDecoder animation;
    private String path;
    private int source;

    public ImageResult(boolean success, int type) {
        this.success = success;
        this.type = type;
        this.errorCode = 0;
    }

    /**
     * The failure constructor forces success to false and type to -1. The other constructor always
     * sets errorCode to 0, even when it is called with success false.
     */
    public ImageResult(int errorCode) {
        this.success = false;
        this.type = -1;
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getType() {
        return type;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ImageResult setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public AnimatedImageDecoder getAnimation() {
        return animation;
    }

    public ImageResult setAnimation(AnimatedImageDecoder animation) {
        this.animation = animation;
        return this;
    }

    public String getPath() {
        return path;
    }

    public ImageResult setPath(String path) {
        this.path = path;
        return this;
    }

    public int getSource() {
        return source;
    }

    public ImageResult setSource(int source) {
        this.source = source;
        return this;
    }

    @Override
    public Object getData() {
        // When both are set, the animation wins over the bitmap. If neither is set, the data is
        // null.
        return animation != null ? animation : bitmap;
    }

    @Override
    public Object getMeta() {
        // The meta is whatever setPath stored; ImageTask.decodeBitmap stores the request url
        // there, not the decoded file path.
        return path;
    }
}
