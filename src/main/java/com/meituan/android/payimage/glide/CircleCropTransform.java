/*
 * Turns a bitmap into a circle for Glide. transform hands the incoming bitmap to cropToCircle.
 * cropToCircle cuts the centred square whose side is min(width, height) and paints it through a
 * shader as a filled, anti-aliased circle onto an ARGB_8888 bitmap, reused from the pool when one
 * is available. getId returns the class name, so every instance reports the same id. Each method
 * first asks PatchProxy whether a redirect is registered through changeQuickRedirect; if so, it
 * returns what accessDispatch returns instead of running its own body.
 */
package com.meituan.android.payimage.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CircleCropTransform extends BitmapTransformation {
    /**
     * Every PatchProxy check in this class reads this shared static hook; each method is
     * identified to it by its own fixed string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CircleCropTransform(Context context) {
        super(context);
        // The super call runs before the redirect check, so a redirect can never skip Glide's own
        // setup.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "22ebce1c52a6f712bea0e9e9bac52f87", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "22ebce1c52a6f712bea0e9e9bac52f87", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Worked example: a 300x200 source gives size 200, an x offset of (300-200)/2 = 50 and a y
     * offset of 0, so the middle 200x200 is kept. With an odd difference such as 301x200, integer
     * division still gives 50, so one more column is dropped on the right than on the left.
     */
    private static Bitmap cropToCircle(BitmapPool pool, Bitmap source) {
        if (PatchProxy.isSupport(new Object[]{pool, source}, null, changeQuickRedirect, true, "b6678a4b46e74987fd48c5e5417e42f3", 4611686018427387904L, new Class[]{BitmapPool.class, Bitmap.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{pool, source}, null, changeQuickRedirect, true, "b6678a4b46e74987fd48c5e5417e42f3", new Class[]{BitmapPool.class, Bitmap.class}, Bitmap.class);
        } else if (source == null) {
            // A null source yields null without touching the pool.
            return null;
        } else {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            // A pooled bitmap of the exact size and config is preferred; a fresh one is allocated
            // only when the pool has none.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader draws the square from the canvas origin, and both bitmaps are size x
            // size, so the circle lines up with the crop; CLAMP only matters outside the square,
            // which the circle never reaches.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // Float division keeps odd sizes exact: for size 201, r is 100.5, so the circle
            // touches all four edges.
            float r = ((float) size) / 2.0f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (PatchProxy.isSupport(new Object[]{pool, toTransform, new Integer(outWidth), new Integer(outHeight)}, this, changeQuickRedirect, false, "e5a55e2d99ee2684ba540ea552ca7c5a", 4611686018427387904L, new Class[]{BitmapPool.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{pool, toTransform, new Integer(outWidth), new Integer(outHeight)}, this, changeQuickRedirect, false, "e5a55e2d99ee2684ba540ea552ca7c5a", new Class[]{BitmapPool.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        }
        return cropToCircle(pool, toTransform);
    }

    @Override
    public String getId() {
        // The class name serves as the id unless a redirect supplies another.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1f0e74b1138ffe86f3ccaa2f94a2871", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1f0e74b1138ffe86f3ccaa2f94a2871", new Class[0], String.class) : getClass().getName();
    }
}
