/*
 * Static helpers for face photos. cropSquare cuts the largest square that is centred on a given
 * rectangle's centre and still fits inside the bitmap. saveToFile writes a bitmap as a JPEG into
 * app-private storage and returns its path.
 */
package com.sankuai.facepay.open.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Bitmap cropSquare(Bitmap bitmap, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{bitmap, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bitmap, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, null, changeQuickRedirect, true, "", new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The centre x is (left + right) / 2. When left + right exceeds width, the centre lies in
        // the right half, so the nearer edge is the right one at width - centre; otherwise it is
        // the left edge, at distance centre. The next line does the same for height.
        int halfSize = left + right > width ? width - ((left + right) / 2) : (left + right) / 2;
        int halfHeight = top + bottom > height ? height - ((top + bottom) / 2) : (top + bottom) / 2;
        // Taking the smaller half keeps the square inside all four sides. Example: a 100x200
        // bitmap with rect 20,50,60,150 has centre 40,100 and halves 40 and 100, giving an 80x80
        // crop from 0,60. A centre on or past an edge gives a side of zero or less, which
        // createBitmap rejects.
        if (halfSize > halfHeight) {
            halfSize = halfHeight;
        }
        // Square of side 2 * halfSize centred on the middle of the given rectangle
        return Bitmap.createBitmap(bitmap, ((left + right) / 2) - halfSize, ((top + bottom) / 2) - halfSize, halfSize * 2, halfSize * 2);
    }

    public static String saveToFile(Context context, Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{context, bitmap}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Context.class, Bitmap.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, bitmap}, null, changeQuickRedirect, true, "", new Class[]{Context.class, Bitmap.class}, String.class);
        }
        FileOutputStream stream = null;
        try {
            // Mode 0 is Context.MODE_PRIVATE, so every call replaces the same app-private file
            // instead of appending to it.
            stream = context.openFileOutput("facepay_photo.jpg", 0);
            // Encoded as JPEG at quality 100, so any alpha channel in the bitmap is not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            return context.getFileStreamPath("facepay_photo.jpg").getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on both the success and failure paths; a failed close is only
            // logged and does not change the returned value.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
