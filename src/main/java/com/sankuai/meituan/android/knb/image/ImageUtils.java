package com.sankuai.meituan.android.knb.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;

/**
 * Decoding of the images pages pick.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * Decodes the file at about width x height; bounds holds the file's size from a bounds-only
     * decode and is reused for this one.
     */
    public static Bitmap decodeScaledBitmap(int width, int height, BitmapFactory.Options bounds, File file) {
        int sample = 1;
        while (width > 0 && height > 0 && bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        bounds.inJustDecodeBounds = false;
        bounds.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (decoded == null || width <= 0 || height <= 0 || (decoded.getWidth() == width && decoded.getHeight() == height)) {
            return decoded;
        }
        return Bitmap.createScaledBitmap(decoded, width, height, true);
    }

    /** The rotation the file's EXIF orientation asks for; identity when it has none. */
    public static Matrix getOrientationMatrix(File file) {
        Matrix matrix = new Matrix();
        try {
            int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
        } catch (Exception ignored) {
        }
        return matrix;
    }
}
