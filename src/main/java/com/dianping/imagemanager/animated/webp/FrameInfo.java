package com.dianping.imagemanager.animated.webp;

/**
 * One frame's place in the animation and how it is blended and disposed, copied out of a
 * WebPFrame.
 */
public class FrameInfo {

    public enum BlendMode {
        BLEND_WITH_PREVIOUS, NO_BLEND
    }

    public enum DisposeMode {
        DISPOSE_DO_NOT, DISPOSE_TO_BACKGROUND
    }

    public final int frameNumber;
    public final int xOffset;
    public final int yOffset;
    public final int width;
    public final int height;
    public final BlendMode blendMode;
    public final DisposeMode disposeMode;

    public FrameInfo(int frameNumber, int xOffset, int yOffset, int width, int height, BlendMode blendMode, DisposeMode disposeMode) {
        this.frameNumber = frameNumber;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.width = width;
        this.height = height;
        this.blendMode = blendMode;
        this.disposeMode = disposeMode;
    }
}
