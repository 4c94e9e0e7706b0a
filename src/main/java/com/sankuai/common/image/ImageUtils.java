/*
 * Static image helpers built mainly on Picasso: they load URLs into ImageViews, into a Target or
 * into a returned Bitmap, and they reshape bitmaps with rounded corners or a circular crop. Every
 * public URL loader first passes the URL through toWebpUrl, so images from the listed hosts are
 * requested as WebP when the device qualifies. Empty or null URLs are handled before Picasso is
 * reached, mostly by doing nothing. Exceptions from Picasso are printed and swallowed rather than
 * passed on. circleCrop is the path CircleTransformation uses, and here it is reached through
 * displayWithFallback.
 */
package com.sankuai.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

public class ImageUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Loads imgUrl when present and otherwise the defaultResId resource, applying the
     * transformation only when one is given. The request is built from the view's context and
     * bound to the view by into.
     */
    private static void loadWithTransformation(ImageView imageView, Uri imgUrl, int defaultResId, Transformation transformation) {
        if (PatchProxy.isSupport(new Object[]{imageView, imgUrl, new Integer(defaultResId), transformation}, null, changeQuickRedirect, true, "5c201ee67b05926cce994aab4ecdb6ac", 4611686018427387904L, new Class[]{ImageView.class, Uri.class, Integer.TYPE, Transformation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, imgUrl, new Integer(defaultResId), transformation}, null, changeQuickRedirect, true, "5c201ee67b05926cce994aab4ecdb6ac", new Class[]{ImageView.class, Uri.class, Integer.TYPE, Transformation.class}, Void.TYPE);
            return;
        }
        try {
            RequestCreator request;
            Picasso p = Picasso.with(imageView.getContext());
            // displayWithFallback is the only caller, so imgUrl is never null here: toWebpUrl
            // returns a non-empty URL unchanged or extended. The 0 resource is therefore never
            // loaded on that path.
            if (imgUrl != null) {
                request = p.load(imgUrl);
            } else {
                request = p.load(defaultResId);
            }
            if (transformation != null) {
                request.transform(transformation);
            }
            request.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void displayWithFallback(ImageView imageView, String url, int defaultResId) {
        if (PatchProxy.isSupport(new Object[]{imageView, url, new Integer(defaultResId)}, null, changeQuickRedirect, true, "342325bd90a71bad6ba67f1587ba652a", 4611686018427387904L, new Class[]{ImageView.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, url, new Integer(defaultResId)}, null, changeQuickRedirect, true, "342325bd90a71bad6ba67f1587ba652a", new Class[]{ImageView.class, String.class, Integer.TYPE}, Void.TYPE);
        } else if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultResId);
        } else {
            // Only the URL path is circle-cropped; the default resource is shown as it is.
            loadWithTransformation(imageView, Uri.parse(toWebpUrl(url)), 0, new CircleTransformation());
        }
    }

    public static void display(ImageView imageView, String url) {
        if (PatchProxy.isSupport(new Object[]{imageView, url}, null, changeQuickRedirect, true, "cf0f4e0f84fc82ec3496c5d23e038040", 4611686018427387904L, new Class[]{ImageView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, url}, null, changeQuickRedirect, true, "cf0f4e0f84fc82ec3496c5d23e038040", new Class[]{ImageView.class, String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(url)) {
            try {
                Picasso.with(imageView.getContext()).load(toWebpUrl(url)).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void displayWithPlaceholder(ImageView imageView, String url, int placeHolderResId) {
        if (PatchProxy.isSupport(new Object[]{imageView, url, new Integer(placeHolderResId)}, null, changeQuickRedirect, true, "9c0875072b62f1244c36054eafad2a97", 4611686018427387904L, new Class[]{ImageView.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, url, new Integer(placeHolderResId)}, null, changeQuickRedirect, true, "9c0875072b62f1244c36054eafad2a97", new Class[]{ImageView.class, String.class, Integer.TYPE}, Void.TYPE);
        } else if (!TextUtils.isEmpty(url)) {
            try {
                Picasso.with(imageView.getContext()).load(toWebpUrl(url)).placeholder(placeHolderResId).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Appends ".webp" to image CDN URLs on devices that can decode WebP.
    public static String toWebpUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "d781ba1fc3b12caca7f3e53703e6e8fa", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "d781ba1fc3b12caca7f3e53703e6e8fa", new Class[]{String.class}, String.class);
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            // Three conditions must all hold before the host is checked: API level 18 or later, a
            // model name other than Nokia_X, and a URL that does not already end in .webp in any
            // letter case.
            if (Build.VERSION.SDK_INT >= 18 && !"Nokia_X".equals(Build.MODEL) && !url.toLowerCase().endsWith(".webp")) {
                String host = Uri.parse(url).getHost();
                if (!TextUtils.isEmpty(host) && (host.contains("p0.imagehost.example") || host.contains("p1.imagehost.example") || host.contains("img.imagehost.example"))) {
                    return url + ".webp";
                }
            }
            // Any URL that fails a condition is returned as given, including one with no parsable
            // host.
            return url;
        }
    }

    /**
     * Fetches the image synchronously with Picasso's get, decoded as ARGB_8888, so it must run off
     * the main thread. Picasso rejects a main-thread call with an exception, which is caught here
     * and turned into null like any other failure.
     */
    public static Bitmap loadBitmap(String url, Context ctx) {
        if (PatchProxy.isSupport(new Object[]{url, ctx}, null, changeQuickRedirect, true, "88a4f660f3f889916a1cc95ab67d55bd", 4611686018427387904L, new Class[]{String.class, Context.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{url, ctx}, null, changeQuickRedirect, true, "88a4f660f3f889916a1cc95ab67d55bd", new Class[]{String.class, Context.class}, Bitmap.class);
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            try {
                return Picasso.with(ctx).load(toWebpUrl(url)).config(Bitmap.Config.ARGB_8888).get();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Picasso keeps only a weak reference to a Target, so the caller must hold the target strongly
     * until it is called back.
     */
    public static void loadIntoTarget(Context ctx, String url, Target target) {
        if (PatchProxy.isSupport(new Object[]{ctx, url, target}, null, changeQuickRedirect, true, "1914568a112d2cb2d7067d5ec5ed0410", 4611686018427387904L, new Class[]{Context.class, String.class, Target.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, url, target}, null, changeQuickRedirect, true, "1914568a112d2cb2d7067d5ec5ed0410", new Class[]{Context.class, String.class, Target.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(url)) {
            try {
                Picasso.with(ctx).load(toWebpUrl(url)).into(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of source, with a rounded rectangle of source drawn
     * inside and transparent pixels outside it. The shader maps source at its own origin, so the
     * inset trims the border rather than scaling the image. For example, a 100x80 source with
     * margin 5 and radius 10 keeps the region from (5,5) to (95,75) with 10-pixel corners. source
     * is not recycled.
     */
    public static Bitmap roundCorners(Bitmap source, int radius, int margin) {
        if (PatchProxy.isSupport(new Object[]{source, new Integer(radius), new Integer(margin)}, null, changeQuickRedirect, true, "d2da4f69a07ac98d211414d21b579e82", 4611686018427387904L, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{source, new Integer(radius), new Integer(margin)}, null, changeQuickRedirect, true, "d2da4f69a07ac98d211414d21b579e82", new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (output == null) {
            return null;
        }
        new Canvas(output).drawRoundRect(new RectF((float) margin, (float) margin, (float) (source.getWidth() - margin), (float) (source.getHeight() - margin)), (float) radius, (float) radius, paint);
        return output;
    }

    public static Bitmap circleCrop(Bitmap source) {
        if (PatchProxy.isSupport(new Object[]{source}, null, changeQuickRedirect, true, "5e1b2bfabec653acf0c4b7224dc4853a", 4611686018427387904L, new Class[]{Bitmap.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{source}, null, changeQuickRedirect, true, "5e1b2bfabec653acf0c4b7224dc4853a", new Class[]{Bitmap.class}, Bitmap.class);
        }
        // width is the shorter side, and the square is centred along the longer one. For example,
        // a 200x120 source gives width 120 and offsets (40, 0).
        int width = Math.min(source.getWidth(), source.getHeight());
        Bitmap squareBitmap = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - width) / 2, width, width);
        // createBitmap can return source itself when the square covers the whole image. Recycling
        // only a distinct copy here, and squareBitmap further down, means source ends up recycled
        // on every path, as Picasso requires of a transformation that returns a new bitmap.
        if (squareBitmap != source) {
            source.recycle();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, width, squareBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squareBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The circle is inscribed in the square, centred at (r, r) with radius r, for example
        // centre (60, 60) and radius 60 for a 120-pixel square. The corners outside the circle
        // stay transparent.
        float r = ((float) width) / 2.0f;
        canvas.drawCircle(r, r, r, paint);
        squareBitmap.recycle();
        return bitmap;
    }
}
