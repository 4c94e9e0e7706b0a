/*
 * Parses WebP bytes into a canvas size, a loop count and a list of frames, each holding its
 * placement, blend and disposal flags and a separately decodable copy of its pixels.
 * createFromBytes copies the input into a direct buffer for nativeCreateFromDirectByteBuffer,
 * which walks the RIFF chunks; input without animation frames is kept whole as one frame sized
 * from BitmapFactory's bounds. getFrame returns a fresh WebPFrame that shares the stored data, so
 * callers can dispose it without touching the stored list, and getFrameInfo packs one frame's
 * fields into a FrameInfo. After finalize empties the frame list, getFrameCount is 0. Most public
 * methods first let PatchProxy replace their result through changeQuickRedirect.
 */
package com.dianping.imagemanager.animated.webp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Holds information about a WebP animation.
 */
public class WebPImage {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Stand-in for the native WebP library: the RIFF container is read here (VP8X canvas, ANIM
    // loop count, ANMF frames) and each frame keeps its image as a standalone WebP that Android's
    // BitmapFactory decodes. A file without frames (still WebP, PNG, GIF ...) is one frame of itself.
    private int width;
    private int height;
    /**
     * Read from ANIM; 0 when that chunk is absent.
     */
    private int loopCount;
    private final java.util.List<WebPFrame> frames = new java.util.ArrayList<>();
    /**
     * One entry per frame, in the same order as frames.
     */
    private final java.util.List<Integer> durations = new java.util.ArrayList<>();

    private static WebPImage nativeCreateFromDirectByteBuffer(ByteBuffer byteBuffer) {
        // Copies from the buffer's position to its limit; createFromBytes rewinds first, so this
        // is the whole input.
        byte[] bytes = new byte[byteBuffer.remaining()];
        byteBuffer.get(bytes);
        WebPImage image = new WebPImage();
        // Only input that starts with RIFF and has WEBP at byte 8 is walked as chunks; anything
        // else goes straight to the single-frame path below.
        boolean riff = bytes.length >= 12 && new String(bytes, 0, 4).equals("RIFF") && new String(bytes, 8, 4).equals("WEBP");
        // Each chunk is a 4-byte tag, a 4-byte little-endian size and the payload; the loop stops
        // when fewer than 8 bytes remain for a header.
        for (int pos = 12; riff && pos + 8 <= bytes.length; ) {
            String fourCC = new String(bytes, pos, 4);
            int size = readInt(bytes, pos + 4, 4);
            // A size with the top bit set reads as negative and is rejected by throwing, which
            // feedData turns into result 2.
            if (size < 0) {
                throw new IllegalArgumentException("bad chunk size");
            }
            int payload = pos + 8;
            if (fourCC.equals("VP8X")) {
                // VP8X keeps width minus one and height minus one as 24-bit values after 4 bytes
                // of flags: a stored 99 gives 100.
                image.width = readInt(bytes, payload + 4, 3) + 1;
                image.height = readInt(bytes, payload + 7, 3) + 1;
            } else if (fourCC.equals("ANIM")) {
                // The loop count is the 16-bit value that follows the 4 bytes of background
                // colour.
                image.loopCount = readInt(bytes, payload + 4, 2);
            } else if (fourCC.equals("ANMF")) {
                WebPFrame frame = new WebPFrame();
                // ANMF stores offsets halved and sizes minus one, each in 24 bits: a stored X of 5
                // gives 10 pixels, and a stored width of 49 gives 50.
                frame.xOffset = readInt(bytes, payload, 3) * 2;
                frame.yOffset = readInt(bytes, payload + 3, 3) * 2;
                frame.width = readInt(bytes, payload + 6, 3) + 1;
                frame.height = readInt(bytes, payload + 9, 3) + 1;
                // Byte 15 holds the flags: bit value 2 set means no blending, and bit value 1 set
                // means dispose to background. So flags 3 give a frame that does not blend and
                // does dispose.
                int flags = bytes[payload + 15];
                frame.blendWithPrevious = (flags & 2) == 0;
                frame.disposeToBackground = (flags & 1) != 0;
                // The frame's own chunks start after the 16-byte ANMF header, so size minus 16
                // bytes are rewrapped as a standalone file.
                frame.data = wrapFrame(bytes, payload + 16, size - 16, frame.width, frame.height);
                image.frames.add(frame);
                // 24-bit duration at payload offset 12.
                image.durations.add(readInt(bytes, payload + 12, 3));
            }
            // Chunks are padded to an even length: a size of 13 moves on to payload + 14.
            pos = payload + size + (size & 1);
        }
        // Reached when no ANMF chunk was found, which includes all non-RIFF input; the whole input
        // becomes one frame and must at least have decodable bounds.
        if (image.frames.isEmpty()) {
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            // Only the dimensions are read; no pixels are allocated.
            options.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IllegalArgumentException("not an image");
            }
            WebPFrame frame = new WebPFrame();
            frame.width = image.width = options.outWidth;
            frame.height = image.height = options.outHeight;
            frame.data = bytes;
            image.frames.add(frame);
            // A lone frame gets duration 0.
            image.durations.add(0);
        }
        return image;
    }

    /**
     * Little-endian: reads count bytes from offset, with the last one most significant. Bytes 0x10
     * 0x27 with count 2 give 0x2710 = 10000.
     */
    private static int readInt(byte[] bytes, int offset, int count) {
        int value = 0;
        for (int i = count - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[offset + i] & 0xff);
        }
        return value;
    }

    /**
     * A frame's chunks (ALPH + VP8, or VP8L) as a file of their own; with ALPH a VP8X header
     * with the alpha flag comes first.
     */
    private static byte[] wrapFrame(byte[] bytes, int offset, int length, int width, int height) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // An ALPH chunk first means the frame carries a separate alpha plane, which is why a VP8X
        // header is added below.
        boolean alpha = new String(bytes, offset, 4).equals("ALPH");
        // The RIFF size counts WEBP (4 bytes), the frame chunks and, with alpha, an 18-byte VP8X
        // chunk (8 header bytes plus 10 payload bytes). Example: 200 bytes of chunks with alpha
        // give 222.
        int riffSize = 4 + length + (alpha ? 18 : 0);
        out.write(new byte[]{'R', 'I', 'F', 'F'}, 0, 4);
        writeInt(out, riffSize, 4);
        out.write(new byte[]{'W', 'E', 'B', 'P'}, 0, 4);
        if (alpha) {
            out.write(new byte[]{'V', 'P', '8', 'X'}, 0, 4);
            writeInt(out, 10, 4);
            // Flag byte 0x10 followed by three zero bytes, then canvas width and height minus one
            // in 3 bytes each, making the 10-byte payload.
            writeInt(out, 0x10, 4);
            writeInt(out, width - 1, 3);
            writeInt(out, height - 1, 3);
        }
        out.write(bytes, offset, length);
        return out.toByteArray();
    }

    /**
     * Writes the low count bytes of value, least significant first, which is the inverse of
     * readInt.
     */
    private static void writeInt(java.io.ByteArrayOutputStream out, int value, int count) {
        for (int i = 0; i < count; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }

    private void nativeFinalize() {
        frames.clear();
    }

    /**
     * A new object that shares the data array: disposing or finalizing it clears only its own
     * field. Throws for an index outside the list.
     */
    private WebPFrame nativeGetFrame(int i) {
        WebPFrame source = frames.get(i);
        WebPFrame frame = new WebPFrame();
        frame.xOffset = source.xOffset;
        frame.yOffset = source.yOffset;
        frame.width = source.width;
        frame.height = source.height;
        frame.blendWithPrevious = source.blendWithPrevious;
        frame.disposeToBackground = source.disposeToBackground;
        frame.data = source.data;
        return frame;
    }

    private int nativeGetFrameCount() {
        return frames.size();
    }

    /**
     * Builds a fresh array on each call, so the decoder's getFrameDuration rebuilds it for every
     * lookup.
     */
    private int[] nativeGetFrameDurations() {
        int[] result = new int[durations.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = durations.get(i);
        }
        return result;
    }

    private int nativeGetHeight() {
        return height;
    }

    private int nativeGetWidth() {
        return width;
    }

    /**
     * The WebP library is loaded before the first call. A null array throws at
     * bytes.length, and WebPAnimatedDecoder.feedData turns any throw into result 2.
     */
    public static WebPImage createFromBytes(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, null, changeQuickRedirect, true, "0e4b27028a170e5dcc8d986d3143af5d", 4611686018427387904L, new Class[]{byte[].class}, WebPImage.class)) {
            return (WebPImage) PatchProxy.accessDispatch(new Object[]{bytes}, null, changeQuickRedirect, true, "0e4b27028a170e5dcc8d986d3143af5d", new Class[]{byte[].class}, WebPImage.class);
        }
        WebPLibraryLoader.load();
        // Direct buffer copy, rewound to position 0 so the parser reads from the start; the cast
        // makes the call go to Buffer's rewind.
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        ((Buffer) buffer).rewind();
        return nativeCreateFromDirectByteBuffer(buffer);
    }

    /**
     * Always true, so the decoder draws every frame with drawFrameDirect.
     */
    public boolean usesFullFrameRender() {
        return true;
    }

    public WebPFrame getFrame(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "dedcff76af6983f4463da345cae565e3", 4611686018427387904L, new Class[]{Integer.TYPE}, WebPFrame.class)) {
            return (WebPFrame) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "dedcff76af6983f4463da345cae565e3", new Class[]{Integer.TYPE}, WebPFrame.class);
        }
        return nativeGetFrame(i);
    }

    public int getFrameCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69aae5c74992cf078ad650d470d8c505", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69aae5c74992cf078ad650d470d8c505", new Class[0], Integer.TYPE)).intValue();
        }
        return nativeGetFrameCount();
    }

    public int[] getFrameDurations() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d2435779e732016573983e9be75ea97", 4611686018427387904L, new Class[0], int[].class)) {
            return (int[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d2435779e732016573983e9be75ea97", new Class[0], int[].class);
        }
        return nativeGetFrameDurations();
    }

    public int getWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7859bb2414431c1743fba1a220d4be1", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7859bb2414431c1743fba1a220d4be1", new Class[0], Integer.TYPE)).intValue();
        }
        return nativeGetWidth();
    }

    /**
     * How many times the animation plays; 0 means it loops forever.
     */
    public int getLoopCount() {
        return loopCount;
    }

    public int getHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2931d8810fd721aca84c628d8f40b679", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2931d8810fd721aca84c628d8f40b679", new Class[0], Integer.TYPE)).intValue();
        }
        return nativeGetHeight();
    }

    public FrameInfo getFrameInfo(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "5ae38a03c202ea6c19149799a79e0508", 4611686018427387904L, new Class[]{Integer.TYPE}, FrameInfo.class)) {
            return (FrameInfo) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "5ae38a03c202ea6c19149799a79e0508", new Class[]{Integer.TYPE}, FrameInfo.class);
        }
        // Reads through a temporary copy and disposes it in finally, even if building the
        // FrameInfo throws; the blend and disposal booleans become the enum values the decoder
        // compares.
        WebPFrame frame = getFrame(i);
        try {
            return new FrameInfo(i, frame.getXOffset(), frame.getYOffset(), frame.getWidth(), frame.getHeight(), frame.isBlendWithPreviousFrame() ? FrameInfo.BlendMode.BLEND_WITH_PREVIOUS : FrameInfo.BlendMode.NO_BLEND, frame.shouldDisposeToBackground() ? FrameInfo.DisposeMode.DISPOSE_TO_BACKGROUND : FrameInfo.DisposeMode.DISPOSE_DO_NOT);
        } finally {
            frame.dispose();
        }
    }

    /**
     * Nothing follows the dispatch, so either path leaves the field initialisers' empty lists in
     * place.
     */
    public WebPImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af4d81d854740680bab3c40be6b697d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af4d81d854740680bab3c40be6b697d8", new Class[0], Void.TYPE);
        }
    }

    @Override // java.lang.Object
    public void finalize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55d765531bf4c181b8356b82742e61c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55d765531bf4c181b8356b82742e61c0", new Class[0], Void.TYPE);
        } else {
            // After this, getFrameCount returns 0 and getFrame throws for any index.
            nativeFinalize();
        }
    }
}
