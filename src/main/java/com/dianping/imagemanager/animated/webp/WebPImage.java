package com.dianping.imagemanager.animated.webp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Holds information about a WebP animation.
 */
public class WebPImage {
    public static ChangeQuickRedirect patchRedirect;
    private static native WebPImage nativeCreateFromDirectByteBuffer(ByteBuffer byteBuffer);

    private native void nativeFinalize();

    private native WebPFrame nativeGetFrame(int i);

    private native int nativeGetFrameCount();

    private native int[] nativeGetFrameDurations();

    private native int nativeGetHeight();

    private native int nativeGetWidth();

    /**
     * The native library is loaded before the first native call. A null array throws at
     * bytes.length, and WebPAnimatedDecoder.feedData turns any throw into result 2.
     */
    public static WebPImage createFromBytes(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, null, patchRedirect, true, "0e4b27028a170e5dcc8d986d3143af5d", 4611686018427387904L, new Class[]{byte[].class}, WebPImage.class)) {
            return (WebPImage) PatchProxy.accessDispatch(new Object[]{bytes}, null, patchRedirect, true, "0e4b27028a170e5dcc8d986d3143af5d", new Class[]{byte[].class}, WebPImage.class);
        }
        WebPLibraryLoader.load();
        // The native factory takes a direct buffer, so the bytes are copied into one with a
        // capacity of exactly bytes.length.
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        // put leaves the position at bytes.length, for example 1000 after a 1000-byte copy. The
        // rewind sets it back to 0 so the buffer is read from the start. The Buffer cast binds to
        // Buffer.rewind() rather than the covariant ByteBuffer override that older runtimes lack.
        buffer.put(bytes);
        ((Buffer) buffer).rewind();
        return nativeCreateFromDirectByteBuffer(buffer);
    }

    /**
     * Always true, so WebPAnimatedDecoder.drawFrameAt always takes the drawFrameDirect path.
     */
    public boolean usesFullFrameRender() {
        return true;
    }

    /**
     * getFrameInfo and the decoder's drawFrameAt release the returned frame with dispose() once
     * they are done with it.
     */
    public WebPFrame getFrame(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "dedcff76af6983f4463da345cae565e3", 4611686018427387904L, new Class[]{Integer.TYPE}, WebPFrame.class)) {
            return (WebPFrame) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "dedcff76af6983f4463da345cae565e3", new Class[]{Integer.TYPE}, WebPFrame.class);
        }
        return nativeGetFrame(i);
    }

    public int getFrameCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "69aae5c74992cf078ad650d470d8c505", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "69aae5c74992cf078ad650d470d8c505", new Class[0], Integer.TYPE)).intValue();
        }
        return nativeGetFrameCount();
    }

    public int[] getFrameDurations() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1d2435779e732016573983e9be75ea97", 4611686018427387904L, new Class[0], int[].class)) {
            return (int[]) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1d2435779e732016573983e9be75ea97", new Class[0], int[].class);
        }
        // Indexed by frame number. WebPAnimatedDecoder.getFrameDuration wraps its index with %
        // getFrameCount() before reading this array.
        return nativeGetFrameDurations();
    }

    public int getWidth() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a7859bb2414431c1743fba1a220d4be1", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a7859bb2414431c1743fba1a220d4be1", new Class[0], Integer.TYPE)).intValue();
        }
        return nativeGetWidth();
    }

    public int getHeight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2931d8810fd721aca84c628d8f40b679", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2931d8810fd721aca84c628d8f40b679", new Class[0], Integer.TYPE)).intValue();
        }
        return nativeGetHeight();
    }

    public FrameInfo getFrameInfo(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "5ae38a03c202ea6c19149799a79e0508", 4611686018427387904L, new Class[]{Integer.TYPE}, FrameInfo.class)) {
            return (FrameInfo) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "5ae38a03c202ea6c19149799a79e0508", new Class[]{Integer.TYPE}, FrameInfo.class);
        }
        // All values are copied into FrameInfo before the frame is disposed, so the result stays
        // usable afterwards. Each call fetches the frame again, so repeated calls for the same
        // index repeat the native lookup.
        WebPFrame frame = getFrame(i);
        try {
            return new FrameInfo(i, frame.getXOffset(), frame.getYOffset(), frame.getWidth(), frame.getHeight(), frame.isBlendWithPreviousFrame() ? FrameInfo.BlendMode.BLEND_WITH_PREVIOUS : FrameInfo.BlendMode.NO_BLEND, frame.shouldDisposeToBackground() ? FrameInfo.DisposeMode.DISPOSE_TO_BACKGROUND : FrameInfo.DisposeMode.DISPOSE_DO_NOT);
        } finally {
            frame.dispose();
        }
    }

    public WebPImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "af4d81d854740680bab3c40be6b697d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "af4d81d854740680bab3c40be6b697d8", new Class[0], Void.TYPE);
        }
    }

    @Override // java.lang.Object
    public void finalize() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "55d765531bf4c181b8356b82742e61c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "55d765531bf4c181b8356b82742e61c0", new Class[0], Void.TYPE);
        } else {
            // Besides the call made at garbage collection, WebPAnimatedDecoder.stop() also calls
            // finalize() directly when it drops an image.
            nativeFinalize();
        }
    }
}
