/*
 * Turns an encoded animation into bitmaps one frame at a time, behind the AnimatedImageDecoder
 * interface. feedData parses the bytes into a WebPImage and sets the frame position to -1, and
 * advance moves it forward in a cycle. getCurrentBitmap composes the frame at that position onto
 * compositeBitmap, which keeps the canvas between calls so partial frames can be drawn over
 * earlier ones, then copies the result through pixelBuffer into frameBitmap, the bitmap handed to
 * callers and reused on every call. stop and recycle release the image and bitmaps, and feedData
 * calls stop first so bitmaps sized for a previous image are dropped. Nearly every method first
 * asks PatchProxy.isSupport with the static changeQuickRedirect and, when it agrees, returns
 * accessDispatch's result instead of running its own body.
 */
package com.dianping.imagemanager.animated.webp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.dianping.imagemanager.animated.AnimatedImageDecoder;
import com.dianping.imagemanager.core.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebPAnimatedDecoder implements AnimatedImageDecoder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG;
    /**
     * Canvas that carries the composed animation from one getCurrentBitmap call to the next; it is
     * created at width by height on first use and dropped only by stop, so its size follows the
     * image that was fed before it was made.
     */
    private Bitmap compositeBitmap;
    /**
     * Stays -1 from feedData until the first advance; getCurrentBitmap returns null while it is
     * negative.
     */
    private int frameIndex;
    /**
     * Bitmap returned by both getCurrentBitmap and getNextBitmap; the same object is refilled on
     * each call, so a caller holding it sees its pixels change.
     */
    private Bitmap frameBitmap;
    private int height;
    private WebPImage image;
    /**
     * Row-major ARGB copy of compositeBitmap, used only to move its pixels into frameBitmap.
     */
    private int[] pixelBuffer;
    private Paint paint;
    /**
     * Image-sized buffer each frame is decoded into before it is drawn at its offset; drawFrame
     * and drawFrameDirect share it and use it only while holding the instance lock.
     */
    private Bitmap scratchBitmap;
    /**
     * 0 after a frame was produced and 1 when getNextBitmap found no frames. getCurrentBitmap and getNextBitmap
     * return null while it is 1 or 2.
     */
    private int status;
    private int width;

    static {
        // TAG is assigned only when the dispatch is not taken; otherwise it stays null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1e417863ca96d335736296bb528f797e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1e417863ca96d335736296bb528f797e", new Class[0], Void.TYPE);
        } else {
            TAG = WebPAnimatedDecoder.class.getSimpleName();
        }
    }

    public WebPAnimatedDecoder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a24cba5442dc8a32b99648a7a6adaee6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a24cba5442dc8a32b99648a7a6adaee6", new Class[0], Void.TYPE);
            return;
        }
        // -1 so that the first advance lands on frame 0.
        this.frameIndex = -1;
        this.width = 0;
        this.height = 0;
        this.paint = new Paint();
        // Transparent colour with the SRC transfer mode: drawRect with this paint replaces the
        // covered pixels with transparent ones, whereas a normal source-over draw of a transparent
        // colour would leave them unchanged. fillFrameRect relies on this to clear a frame's
        // rectangle.
        this.paint.setColor(0);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    @Override // com.dianping.imagemanager.animated.AnimatedImageDecoder
    public int getFrameCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00ee088cd0579141cc8de8178eda464a", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00ee088cd0579141cc8de8178eda464a", new Class[0], Integer.TYPE)).intValue();
        }
        if (this.image != null) {
            return this.image.getFrameCount();
        }
        return 0;
    }

    @Override // com.dianping.imagemanager.animated.AnimatedImageDecoder
    public int getHeight() {
        return this.height;
    }

    /**
     * Durations repeat past the last frame: with 3 frames, i = 4 gives frame 1's duration. A
     * negative index or no image gives 0.
     */
    public int getFrameDuration(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "eae223b25253bcc42c68c32bc7f8c65d", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "eae223b25253bcc42c68c32bc7f8c65d", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        if (this.image == null || i < 0) {
            return 0;
        }
        return this.image.getFrameDurations()[i % this.image.getFrameCount()];
    }

    @Override // com.dianping.imagemanager.animated.AnimatedImageDecoder
    public int feedData(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "ce923a775f3aed641497b5ab098377af", 4611686018427387904L, new Class[]{byte[].class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "ce923a775f3aed641497b5ab098377af", new Class[]{byte[].class}, Integer.TYPE)).intValue();
        }
        try {
            // stop recycles compositeBitmap and scratchBitmap, which were created at the old size
            // and are not size-checked again, so they must be dropped before width and height
            // change.
            stop();
            this.image = WebPImage.createFromBytes(bytes);
            this.width = this.image.getWidth();
            this.height = this.image.getHeight();
            this.frameIndex = -1;
            return 0;
        } catch (Throwable throwable) {
            return 2;
        }
    }

    @Override // com.dianping.imagemanager.animated.AnimatedImageDecoder
    public void advance() {
        // Steps to the next frame, wrapping to 0 after the last one.
        int frameCount = getFrameCount();
        if (frameCount > 0) {
            this.frameIndex = (this.frameIndex + 1) % frameCount;
        }
    }

    @Override // com.dianping.imagemanager.animated.AnimatedImageDecoder
    public synchronized Bitmap getCurrentBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "114cc93dabc54fc7d0a3e8103746fc02", 4611686018427387904L, new Class[0], Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "114cc93dabc54fc7d0a3e8103746fc02", new Class[0], Bitmap.class);
        }
        // Requires an image and at least one advance, because the compositing below reads frame
        // frameIndex - 1 for frames that are not key frames.
        if (getFrameCount() <= 0 || this.frameIndex < 0) {
            Logger.debug(TAG, "Unable to decode frame, frameCount=" + getFrameCount() + ", framePointer=" + this.frameIndex);
            return null;
        }
        if (this.status == 1 || this.status == 2) {
            Logger.debug(TAG, "Unable to decode frame, status=" + this.status);
            return null;
        }
        this.status = 0;
        if (this.compositeBitmap == null) {
            this.compositeBitmap = newFrameBitmap();
        }
        Canvas canvas = new Canvas(this.compositeBitmap);
        // A key frame starts from a fully transparent canvas. Otherwise the previous frame's
        // disposal is applied first: if it disposes to background, only its own rectangle is
        // cleared and the rest of the canvas stays. Frame 0 is always a key frame, so frameIndex -
        // 1 is never -1 here.
        if (isKeyFrame(this.frameIndex) || this.compositeBitmap == null) {
            canvas.drawColor(0, PorterDuff.Mode.SRC);
        } else {
            FrameInfo frameInfo = this.image.getFrameInfo(this.frameIndex - 1);
            if (frameInfo.disposeMode == FrameInfo.DisposeMode.DISPOSE_TO_BACKGROUND) {
                fillFrameRect(canvas, frameInfo);
            }
        }
        FrameInfo currentFrameInfo = this.image.getFrameInfo(this.frameIndex);
        // A frame that does not blend replaces whatever lies under its rectangle, so that area is
        // cleared before drawing; a blending frame is drawn over the current content.
        if (currentFrameInfo.blendMode == FrameInfo.BlendMode.NO_BLEND) {
            fillFrameRect(canvas, currentFrameInfo);
        }
        drawFrameAt(this.frameIndex, canvas);
        // frameBitmap may have been made by getNextBitmap at the image size, so it is recreated
        // whenever its size differs from width and height.
        if (this.frameBitmap == null || this.frameBitmap.getWidth() != this.width || this.frameBitmap.getHeight() != this.height) {
            this.frameBitmap = newFrameBitmap();
        }
        if (this.pixelBuffer == null || this.pixelBuffer.length != this.width * this.height) {
            // One int per pixel, allocated on first use and when the size changes: a 100x80 image needs 8000 ints.
            this.pixelBuffer = new int[(this.width * this.height)];
        }
        // Copying through the int array gives callers a bitmap separate from compositeBitmap,
        // which must stay untouched as the base for the next frame.
        this.compositeBitmap.getPixels(this.pixelBuffer, 0, this.width, 0, 0, this.width, this.height);
        this.frameBitmap.setPixels(this.pixelBuffer, 0, this.width, 0, 0, this.width, this.height);
        return this.frameBitmap;
    }

    @Override // com.dianping.imagemanager.animated.AnimatedImageDecoder
    public void recycle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b593eabdefe8c53470ca53634f7fb65", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b593eabdefe8c53470ca53634f7fb65", new Class[0], Void.TYPE);
        } else {
            // Releases the native image, the bitmaps and the pixel buffer.
            stop();
            // compositeBitmap and scratchBitmap are handled by stop; frameBitmap is recycled only
            // here, so a caller still showing it must stop using it after recycle.
            if (this.frameBitmap != null) {
                this.frameBitmap.recycle();
                this.frameBitmap = null;
            }
            this.pixelBuffer = null;
        }
    }

    @Override // com.dianping.imagemanager.animated.AnimatedImageDecoder
    public int getLoopCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e482c24d2fc972b516e199d715318e50", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e482c24d2fc972b516e199d715318e50", new Class[0], Integer.TYPE)).intValue();
        } else if (this.image != null) {
            // The animation's own loop count; 0 means it loops forever.
            return this.image.getLoopCount();
        } else {
            return 0;
        }
    }

    @Override // com.dianping.imagemanager.animated.AnimatedImageDecoder
    public int getWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1cad547b82d562bb2739f0b20aa638b", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1cad547b82d562bb2739f0b20aa638b", new Class[0], Integer.TYPE)).intValue();
        } else if (this.image != null) {
            return this.image.getWidth();
        } else {
            return 0;
        }
    }

    @Override // com.dianping.imagemanager.animated.AnimatedImageDecoder
    public synchronized Bitmap getNextBitmap() {
        Bitmap bitmap = null;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67393e4cf8386ff055a5a5b19a7ded97", 4611686018427387904L, new Class[0], Bitmap.class)) {
            bitmap = (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67393e4cf8386ff055a5a5b19a7ded97", new Class[0], Bitmap.class);
        } else {
            // A missing or empty image sets status to 1, after which this method and
            // getCurrentBitmap return null.
            if (getFrameCount() <= 0) {
                Logger.debug(TAG, "Unable to decode frame, frameCount=" + getFrameCount());
                this.status = 1;
            }
            if (this.status == 1 || this.status == 2) {
                Logger.debug(TAG, "Unable to decode frame, status=" + this.status);
            } else {
                this.status = 0;
                // Frame 0 is decoded and scaled to the whole image size rather than placed at its
                // offset, and frameBitmap is reused when its size already matches.
                WebPFrame frame = this.image.getFrame(0);
                int imageWidth = this.image.getWidth();
                int imageHeight = this.image.getHeight();
                if (this.frameBitmap == null || this.frameBitmap.getWidth() != imageWidth || this.frameBitmap.getHeight() != imageHeight) {
                    this.frameBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
                }
                frame.renderFrame(imageWidth, imageHeight, this.frameBitmap);
                // getFrame hands out a copy; dispose clears only that copy's reference to the
                // encoded data, so the image keeps its frames.
                frame.dispose();
                bitmap = this.frameBitmap;
            }
        }
        return bitmap;
    }

    @Override // com.dianping.imagemanager.animated.AnimatedImageDecoder
    public int getCurrentFrame() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "618849db29e67bc54f2c8e6008ca8e89", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "618849db29e67bc54f2c8e6008ca8e89", new Class[0], Integer.TYPE)).intValue();
        } else if (this.image != null) {
            // Still -1 between feedData and the first advance.
            return this.frameIndex;
        } else {
            return 0;
        }
    }

    @Override // com.dianping.imagemanager.animated.AnimatedImageDecoder
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "162db7944801c89a9c82f4321bceaf52", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "162db7944801c89a9c82f4321bceaf52", new Class[0], Void.TYPE);
            return;
        }
        // finalize empties the image's frame list; after stop, getFrameCount returns 0 because
        // image is null.
        if (this.image != null) {
            this.image.finalize();
            this.image = null;
        }
        if (this.compositeBitmap != null) {
            this.compositeBitmap.recycle();
            this.compositeBitmap = null;
        }
        if (this.scratchBitmap != null) {
            this.scratchBitmap.recycle();
            this.scratchBitmap = null;
        }
    }

    private void drawFrameAt(int i, Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), canvas}, this, changeQuickRedirect, false, "e9bf3116b9aa30fd9479214377336a8e", 4611686018427387904L, new Class[]{Integer.TYPE, Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), canvas}, this, changeQuickRedirect, false, "e9bf3116b9aa30fd9479214377336a8e", new Class[]{Integer.TYPE, Canvas.class}, Void.TYPE);
            return;
        }
        // getFrame returns a copy, which is disposed in finally so it is released even if
        // rendering throws. usesFullFrameRender always returns true, so drawFrameDirect is the
        // path taken.
        WebPFrame frame = this.image.getFrame(i);
        try {
            if (this.image.usesFullFrameRender()) {
                drawFrameDirect(canvas, frame);
            } else {
                drawFrame(canvas, frame);
            }
        } finally {
            frame.dispose();
        }
    }

    /**
     * Renders the frame's pixels into the top-left frameWidth by frameHeight area of the cleared
     * scratch bitmap, then moves the canvas origin to the frame offset and draws the whole scratch
     * bitmap there; save and restore undo the translation for later drawing.
     */
    public void drawFrame(Canvas canvas, WebPFrame webPFrame) {
        if (PatchProxy.isSupport(new Object[]{canvas, webPFrame}, this, changeQuickRedirect, false, "935c1ec0fec6bd5b7094321b83989dbc", 4611686018427387904L, new Class[]{Canvas.class, WebPFrame.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, webPFrame}, this, changeQuickRedirect, false, "935c1ec0fec6bd5b7094321b83989dbc", new Class[]{Canvas.class, WebPFrame.class}, Void.TYPE);
            return;
        }
        int xOffset = webPFrame.getXOffset();
        int yOffset = webPFrame.getYOffset();
        int frameWidth = webPFrame.getWidth();
        int frameHeight = webPFrame.getHeight();
        synchronized (this) {
            if (this.scratchBitmap == null) {
                this.scratchBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
            }
            // Erased to transparent so pixels left from a larger earlier frame do not show; the
            // transparent remainder is drawn with the default source-over paint and leaves the
            // canvas beneath unchanged.
            this.scratchBitmap.eraseColor(0);
            webPFrame.renderFrame(frameWidth, frameHeight, this.scratchBitmap);
            canvas.save();
            canvas.translate((float) xOffset, (float) yOffset);
            canvas.drawBitmap(this.scratchBitmap, 0.0f, 0.0f, null);
            canvas.restore();
        }
    }

    /**
     * Gives the same result as drawFrame, but passes the offset straight to drawBitmap instead of
     * translating the canvas.
     */
    private void drawFrameDirect(Canvas canvas, WebPFrame webPFrame) {
        if (PatchProxy.isSupport(new Object[]{canvas, webPFrame}, this, changeQuickRedirect, false, "a6a77676fd8f3f22e9bdcad6b468a118", 4611686018427387904L, new Class[]{Canvas.class, WebPFrame.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, webPFrame}, this, changeQuickRedirect, false, "a6a77676fd8f3f22e9bdcad6b468a118", new Class[]{Canvas.class, WebPFrame.class}, Void.TYPE);
            return;
        }
        int xOffset = webPFrame.getXOffset();
        int yOffset = webPFrame.getYOffset();
        int frameWidth = webPFrame.getWidth();
        int frameHeight = webPFrame.getHeight();
        synchronized (this) {
            if (this.scratchBitmap == null) {
                this.scratchBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
            }
            this.scratchBitmap.eraseColor(0);
            webPFrame.renderFrame(frameWidth, frameHeight, this.scratchBitmap);
            canvas.drawBitmap(this.scratchBitmap, (float) xOffset, (float) yOffset, (Paint) null);
        }
    }

    // A key frame can be drawn without the content of earlier frames.
    private boolean isKeyFrame(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "806411be1e15b28f2fa3fa5fd573e331", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "806411be1e15b28f2fa3fa5fd573e331", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i == 0) {
            return true;
        } else {
            // Frame i is a key frame when it covers the full canvas without blending, since it
            // then overwrites every pixel, or when the previous frame covered the full canvas and
            // disposes to background, since that clears everything before i is drawn. Example: in
            // a 100x80 image, a blending frame 2 at (10,10) is key only if frame 1 is 100x80 at
            // (0,0) with DISPOSE_TO_BACKGROUND.
            FrameInfo frameInfo = this.image.getFrameInfo(i);
            FrameInfo previousFrameInfo = this.image.getFrameInfo(i - 1);
            if (frameInfo.blendMode != FrameInfo.BlendMode.NO_BLEND || !isFullCanvasFrame(frameInfo)) {
                return previousFrameInfo.disposeMode == FrameInfo.DisposeMode.DISPOSE_TO_BACKGROUND && isFullCanvasFrame(previousFrameInfo);
            }
            return true;
        }
    }

    private boolean isFullCanvasFrame(FrameInfo frameInfo) {
        if (PatchProxy.isSupport(new Object[]{frameInfo}, this, changeQuickRedirect, false, "c34dc8376abf5765c089d6421c74a512", 4611686018427387904L, new Class[]{FrameInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{frameInfo}, this, changeQuickRedirect, false, "c34dc8376abf5765c089d6421c74a512", new Class[]{FrameInfo.class}, Boolean.TYPE)).booleanValue();
        } else if (frameInfo.xOffset != 0 || frameInfo.yOffset != 0 || frameInfo.width != this.image.getWidth() || frameInfo.height != this.image.getHeight()) {
            return false;
        } else {
            return true;
        }
    }

    private void fillFrameRect(Canvas canvas, FrameInfo frameInfo) {
        if (PatchProxy.isSupport(new Object[]{canvas, frameInfo}, this, changeQuickRedirect, false, "5e9ebba3a174d47ad170028ce5b33776", 4611686018427387904L, new Class[]{Canvas.class, FrameInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, frameInfo}, this, changeQuickRedirect, false, "5e9ebba3a174d47ad170028ce5b33776", new Class[]{Canvas.class, FrameInfo.class}, Void.TYPE);
            return;
        }
        // Clears from the offset to the offset plus the size with the SRC transparent paint.
        // Example: offset (10,20) and size 30x40 clear x from 10 to 40 and y from 20 to 60.
        canvas.drawRect((float) frameInfo.xOffset, (float) frameInfo.yOffset, (float) (frameInfo.xOffset + frameInfo.width), (float) (frameInfo.yOffset + frameInfo.height), this.paint);
    }

    private Bitmap newFrameBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c3cb9d52875e63cf638a47737483666", 4611686018427387904L, new Class[0], Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c3cb9d52875e63cf638a47737483666", new Class[0], Bitmap.class);
        }
        // Sized from the width and height fields that feedData set.
        return Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
    }
}
