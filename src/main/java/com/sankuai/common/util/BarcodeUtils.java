/*
 * Encodes content into a zxing BitMatrix and copies it into an ARGB bitmap, black for set modules
 * and white for the rest. Any failure, such as content the format cannot encode, gives null.
 */
package com.sankuai.common.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a bar code or QR code with zxing.
 */
public class BarcodeUtils {

    public static Bitmap generateBarcode(String content, BarcodeFormat format, int width, int height) {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height);
            // The bitmap size is read back from the matrix rather than taken from the requested
            // width and height.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are stored row by row: in a matrix 3 wide, (x 1, y 2) lands at index
                    // 2 * 3 + 1 = 7.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }
}
