// Engine stand-in: the bank card OCR library's card finder; takes the whole camera frame (NV21) as the card, scaled to the card image size in grey.
package com.meituan.android.indentifycard;

public class ExtractBankCard {
    /** Every full frame counts as sharp. */
    public boolean isClearSafety(byte[] frame, int width, int height) {
        return frame != null && frame.length >= width * height;
    }

    /** Writes the frame's luminance into out (428x270 ARGB); 1 when a card image was made. */
    public int extractBankCardSafety(byte[] frame, int width, int height, int[] out, int left, int top) {
        int outWidth = 428;
        int outHeight = out.length / outWidth;
        for (int y = 0; y < outHeight; y++) {
            for (int x = 0; x < outWidth; x++) {
                int grey = frame[(y * height / outHeight) * width + x * width / outWidth] & 0xFF;
                out[y * outWidth + x] = 0xFF000000 | grey << 16 | grey << 8 | grey;
            }
        }
        return 1;
    }

    /** The stand-in's card image needs no masking. */
    public void getLegalImageSafety(int width, int height, int[] pixels, int numberBottom) {
    }
}
