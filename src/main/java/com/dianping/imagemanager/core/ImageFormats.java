/*
 * Detects an image's format from its leading bytes. The path overload reads up to 32 bytes of the
 * file and passes them, with the count actually read, to the byte overload. That overload checks
 * PNG, JPEG, GIF, BMP and then WebP signatures in that order, and returns UNKNOWN when none
 * matches.
 */
package com.dianping.imagemanager.core;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells an image's format from the first bytes of its file.
 */
public class ImageFormats {

    public enum ImageFormat {
        PNG, PNG_A, JPEG, GIF, BMP, SIMPLE_WEBP, LOSSLESS_WEBP, EXTENDED_WEBP_WITH_ALPHA, ANIMATED_WEBP, UNKNOWN
    }

    public static ImageFormat detectFormat(String path) {
        byte[] header = new byte[32];
        int length = 0;
        try (InputStream in = new FileInputStream(path)) {
            int count;
            // A single read may return fewer bytes than asked, so this loops until 32 bytes are
            // read or the stream ends; a file shorter than 32 bytes leaves length below 32.
            while (length < header.length && (count = in.read(header, length, header.length - length)) > 0) {
                length += count;
            }
        } catch (IOException e) {
            // An unreadable or missing file is reported as UNKNOWN instead of throwing.
            return ImageFormat.UNKNOWN;
        }
        return detectFormat(header, length);
    }

    public static ImageFormat detectFormat(byte[] header, int length) {
        // Each length check ensures that every byte the test reads was actually filled; PNG reads
        // index 25, so it needs at least 26 bytes.
        if (length >= 26 && (header[0] & 0xff) == 0x89 && header[1] == 'P' && header[2] == 'N' && header[3] == 'G') {
            // IHDR colour type 4 or 6 carries alpha
            return (header[25] & 4) != 0 ? ImageFormat.PNG_A : ImageFormat.PNG;
        }
        if (length >= 3 && (header[0] & 0xff) == 0xff && (header[1] & 0xff) == 0xd8 && (header[2] & 0xff) == 0xff) {
            return ImageFormat.JPEG;
        }
        if (length >= 6 && header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8') {
            return ImageFormat.GIF;
        }
        if (length >= 2 && header[0] == 'B' && header[1] == 'M') {
            return ImageFormat.BMP;
        }
        if (length >= 21 && header[0] == 'R' && header[1] == 'I' && header[2] == 'F' && header[3] == 'F'
                && header[8] == 'W' && header[9] == 'E' && header[10] == 'B' && header[11] == 'P') {
            // Byte 15 is the last letter of the first chunk name after the 12-byte RIFF header:
            // 'L' for VP8L, 'X' for VP8X, anything else is plain VP8.
            if (header[15] == 'L') {
                return ImageFormat.LOSSLESS_WEBP;
            }
            if (header[15] == 'X') {
                // VP8X flags: 0x02 animation, 0x10 alpha
                if ((header[20] & 0x02) != 0) {
                    return ImageFormat.ANIMATED_WEBP;
                }
                if ((header[20] & 0x10) != 0) {
                    return ImageFormat.EXTENDED_WEBP_WITH_ALPHA;
                }
            }
            // A VP8X file with neither the animation flag nor the alpha flag also ends up here.
            // Animation is tested first, so an animated file with alpha counts as ANIMATED_WEBP.
            return ImageFormat.SIMPLE_WEBP;
        }
        return ImageFormat.UNKNOWN;
    }
}
