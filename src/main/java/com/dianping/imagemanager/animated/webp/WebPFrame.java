package com.dianping.imagemanager.animated.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds information about a single frame of a WebP animation.
 */
public class WebPFrame {
    /**
     * When PatchProxy.isSupport accepts a method through this static hook, the result of
     * accessDispatch replaces that method's body. Otherwise the native-named method below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Stand-in for the native WebP library: a frame keeps its place and its own encoded image,
    // which Android's BitmapFactory decodes when the frame is rendered.
    int xOffset;
    int yOffset;
    int width;
    int height;
    boolean blendWithPrevious;
    boolean disposeToBackground;
    byte[] data;

    private void nativeDispose() {
        data = null;
    }

    private void nativeFinalize() {
        data = null;
    }

    private int nativeGetHeight() {
        return height;
    }

    private int nativeGetWidth() {
        return width;
    }

    private int nativeGetXOffset() {
        return xOffset;
    }

    private int nativeGetYOffset() {
        return yOffset;
    }

    private boolean nativeIsBlendWithPreviousFrame() {
        return blendWithPrevious;
    }

    /**
     * width and height give the area to render and may be smaller than the bitmap.
     * WebPAnimatedDecoder passes a frame's own size together with a bitmap as large as the whole
     * image.
     */
    private void nativeRenderFrame(
            int width,
            int height,
            Bitmap bitmap) {
        Bitmap decoded = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (decoded != null) {
            new Canvas(bitmap).drawBitmap(decoded, null, new Rect(0, 0, width, height), null);
            decoded.recycle();
        }
    }

    private boolean nativeShouldDisposeToBackgroundColor() {
        return disposeToBackground;
    }

    /**
     * Disposes of the native contents of this WebPFrame.
     */
    public void dispose() {
        // WebPImage.getFrameInfo and WebPAnimatedDecoder.drawFrameAt call this in a finally block
        // as their last use of the frame, so it runs even when a getter or renderFrame throws.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8481334c57faf54f8a7c7ea4fd599e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8481334c57faf54f8a7c7ea4fd599e7", new Class[0], Void.TYPE);
        } else {
            nativeDispose();
        }
    }

    /**
     * @return the height of this frame
     */
    public int getHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "903c1cab33860ac9c075fb955a126d0b", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "903c1cab33860ac9c075fb955a126d0b", new Class[0], Integer.TYPE)).intValue();
        }
        return nativeGetHeight();
    }

    /**
     * @return the width of the frame
     */
    public int getWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1332cd042b4f764feb452ba87d8e9bec", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1332cd042b4f764feb452ba87d8e9bec", new Class[0], Integer.TYPE)).intValue();
        }
        return nativeGetWidth();
    }

    /**
     * @return the x-offset of this frame
     */
    public int getXOffset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18fb9364f2ac6c546daf0177895d051e", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18fb9364f2ac6c546daf0177895d051e", new Class[0], Integer.TYPE)).intValue();
        }
        // Offsets place the frame on the image canvas: a 50x40 frame at (10, 20) covers x 10..59
        // and y 20..59. The decoder treats a frame as full-canvas only when the offset is zero and
        // the size equals the image size.
        return nativeGetXOffset();
    }

    /**
     * @return the y-offset of this frame
     */
    public int getYOffset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0a1b6254c9e76ae13d824b1d38b9c7d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0a1b6254c9e76ae13d824b1d38b9c7d", new Class[0], Integer.TYPE)).intValue();
        }
        return nativeGetYOffset();
    }

    /**
     * Renders this frame into a bitmap.
     *
     * @param width  the width of the bitmap
     * @param height the height of the bitmap
     * @param bitmap a bitmap to render this frame into
     */
    public void renderFrame(int width, int height, Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(width), Integer.valueOf(height), bitmap}, this, changeQuickRedirect, false, "8506fbf8ab204bed39049b3d195d9aa3", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(width), Integer.valueOf(height), bitmap}, this, changeQuickRedirect, false, "8506fbf8ab204bed39049b3d195d9aa3", new Class[]{Integer.TYPE, Integer.TYPE, Bitmap.class}, Void.TYPE);
        } else {
            nativeRenderFrame(width, height, bitmap);
        }
    }

    /**
     * @return true if this frame is blended with the previous frame
     */
    public boolean isBlendWithPreviousFrame() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "142a4b4417431ca20a7c6827f68a65b7", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "142a4b4417431ca20a7c6827f68a65b7", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // When this returns false, the decoder clears this frame's rectangle before drawing it, so
        // the frame's transparent pixels do not show earlier content.
        return nativeIsBlendWithPreviousFrame();
    }

    /**
     * @return true if this frame should be cleared to background color before the next frame is
     * drawn
     */
    public boolean shouldDisposeToBackground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab9608dea2231457020b9dbeff5e7e95", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab9608dea2231457020b9dbeff5e7e95", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // When this returns true, the decoder clears this frame's rectangle before it draws the
        // following frame.
        return nativeShouldDisposeToBackgroundColor();
    }

    /**
     * Runs at garbage collection, separately from dispose(), which callers invoke themselves.
     */
    @Override // java.lang.Object
    public void finalize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c971b9c95418da33424a5a559198a54", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c971b9c95418da33424a5a559198a54", new Class[0], Void.TYPE);
        } else {
            nativeFinalize();
        }
    }
}
