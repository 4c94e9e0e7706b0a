/*
 * Loads an animated image from a path into an ImageView through the loader from PicassoGenerator,
 * with a play count taken from a tag on the view. Both loading methods read that tag the same way.
 * Both catch any exception, report it through PayStatistics and return normally, so a caller is
 * never told that the load failed.
 */
package com.meituan.android.paycommon.lib.utils;

import android.widget.ImageView;

import com.meituan.android.paybase.utils.PayStatistics;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.config.PicassoGenerator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GifImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 加载gif动图
     */
    public static void loadGif(String path, ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{path, imageView}, null, changeQuickRedirect, true, "45444f569171e60031634a28f5859789", 4611686018427387904L, new Class[]{String.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path, imageView}, null, changeQuickRedirect, true, "45444f569171e60031634a28f5859789", new Class[]{String.class, ImageView.class}, Void.TYPE);
        } else {
            // Everything inside the try, including a NullPointerException from a null imageView at
            // getTag, ends in the catch below instead of reaching the caller.
            try {
                // The tag is used only when it holds an Integer; a missing tag or one of another
                // type leaves the count at 0, so a view tagged with 3 loads with playCount(3) and
                // an untagged view with playCount(0).
                int playCount = 0;
                if (imageView.getTag(R.id.pay__gif_play_count) instanceof Integer) {
                    playCount = (int) imageView.getTag(R.id.pay__gif_play_count);
                }

                PicassoGenerator.getInstance().getLoader().load(path).playCount(playCount).into(imageView);
            } catch (Exception e) {
                // The exception is only reported; the method then returns as if the load had been
                // started.
                PayStatistics.reportException(e);
            }
        }
    }

    /**
     * 加载gif动图
     */
    public static void loadGifWithLoops(String path, ImageView imageView, int count, int loops) {
        if (PatchProxy.isSupport(new Object[]{path, imageView, new Integer(count), new Integer(loops)}, null, changeQuickRedirect, true, "109853893072daf3b3c53f870cbde9f7", 4611686018427387904L, new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path, imageView, new Integer(count), new Integer(loops)}, null, changeQuickRedirect, true, "109853893072daf3b3c53f870cbde9f7", new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            try {
                int playCount = 0;
                if (imageView.getTag(R.id.pay__gif_play_count) instanceof Integer) {
                    playCount = (int) imageView.getTag(R.id.pay__gif_play_count);
                }

                // Same chain as loadGif, with count and loops set before playCount; the two ints
                // are passed to the loader as given, with no range check here.
                PicassoGenerator.getInstance().getLoader().load(path).count(count).loops(loops).playCount(playCount).into(imageView);
            } catch (Exception e) {
                PayStatistics.reportException(e);
            }
        }
    }

    /** A still or animated image with its loading and failure images. */
    public static void loadImage(String path, ImageView imageView, int placeholderResId, int errorResId) {
        loadGifWithLoops(path, imageView, placeholderResId, errorResId);
    }
}
