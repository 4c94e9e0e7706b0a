/*
 * Routes face pay image loads to the pay image loader held by UserCenter, and rounds bitmap
 * corners. Both load methods look the loader up on each call. With no loader or a null URL, the
 * view load does nothing, while the bitmap load reports failure to its callback.
 */
package com.sankuai.facepay.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.meituan.android.paybase.image.ImageLoadCallback;
import com.meituan.android.paycommon.lib.config.UserCenter;

/** Face pay's image loading, handed on to the pay image loader the app supplies. */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImage(ImageView imageView, String url) {
        com.meituan.android.paybase.image.ImageLoader loader = UserCenter.getInstance().getImageLoader();
        // Without a loader or a URL the view is left as it is, and nobody is told.
        if (loader != null && url != null) {
            loader.load(url).into(imageView);
        }
    }

    public static void loadBitmap(String url, ImageLoadCallback callback) {
        com.meituan.android.paybase.image.ImageLoader loader = UserCenter.getInstance().getImageLoader();
        if (loader != null && url != null) {
            loader.load(url).into(callback);
        } else {
            // The callback hears of the failure at once, so the caller gets an answer even when
            // nothing was loaded.
            callback.onFailure();
        }
    }

    /** The bitmap with its corners rounded by radius, inset by padding; null for a null bitmap. */
    public static Bitmap toRoundCorner(Bitmap bitmap, int radius, int padding) {
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel, so the area outside the rounded rect stays
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // For example, a 100x100 bitmap with padding 10 gives (10,10)-(90,90); the source is
        // cropped to that rect and drawn at the same place.
        Rect rect = new Rect(padding, padding, bitmap.getWidth() - padding, bitmap.getHeight() - padding);
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps the bitmap only where the rounded rect was painted just before.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
