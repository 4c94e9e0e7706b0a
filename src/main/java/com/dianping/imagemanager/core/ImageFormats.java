package com.dianping.imagemanager.core;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells an image's format from the first bytes of its file.
 */
public class ImageFormats {

    public enum ImageFormat2 {
        PNG, PNG_A, JPEG, GIF, BMP, SIMPLE_WEBP, LOSSLESS_WEBP, EXTENDED_WEBP_WITH_ALPHA, ANIMATED_WEBP, UNKNOWN
    }

    public static ImageFormat2 detectFormat(String path) {
        byte[] header = new byte[32];
        int n = 0;
        try (InputStream in = new FileInputStream(path)) {
            int r;
            while (n < header.length && (r = in.read(header, n, header.length - n)) > 0) {
                n += r;
            }
        } catch (IOException e) {
            return ImageFormat2.UNKNOWN;
        }
        return detectFormat(header, n);
    }

    public static ImageFormat2 detectFormat(byte[] h, int n) {
        if (n >= 26 && (h[0] & 0xff) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G') {
            // IHDR colour type 4 or 6 carries alpha
            return (h[25] & 4) != 0 ? ImageFormat2.PNG_A : ImageFormat2.PNG;
        }
        if (n >= 3 && (h[0] & 0xff) == 0xff && (h[1] & 0xff) == 0xd8 && (h[2] & 0xff) == 0xff) {
            return ImageFormat2.JPEG;
        }
        if (n >= 6 && h[0] == 'G' && h[1] == 'I' && h[2] == 'F' && h[3] == '8') {
            return ImageFormat2.GIF;
        }
        if (n >= 2 && h[0] == 'B' && h[1] == 'M') {
            return ImageFormat2.BMP;
        }
        if (n >= 21 && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F'
                && h[8] == 'W' && h[9] == 'E' && h[10] == 'B' && h[11] == 'P') {
            if (h[15] == 'L') {
                return ImageFormat2.LOSSLESS_WEBP;
            }
            if (h[15] == 'X') {
                // VP8X flags: 0x02 animation, 0x10 alpha
                if ((h[20] & 0x02) != 0) {
                    return ImageFormat2.ANIMATED_WEBP;
                }
                if ((h[20] & 0x10) != 0) {
                    return ImageFormat2.EXTENDED_WEBP_WITH_ALPHA;
                }
            }
            return ImageFormat2.SIMPLE_WEBP;
        }
        return ImageFormat2.UNKNOWN;
    }
}
