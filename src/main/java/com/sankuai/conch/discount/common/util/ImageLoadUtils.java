/*
 * Loads remote images into ImageViews or callbacks through the image loader from PayBaseConfig's
 * provider, and rewrites URLs on three known hosts to request WebP. Every load returns early on an
 * empty URL. Each one catches and prints any exception from the loader, so a failed load leaves
 * the target unchanged instead of crashing the caller. Only loadImageResized passes through
 * appendWebpSuffix; it builds a sized URL and hands it to rawUrl. The other loads pass the URL to
 * load unchanged.
 */
package com.sankuai.conch.discount.common.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.image.ImageLoadCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageLoadUtils {

    public static String appendWebpSuffix(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "5b1a6e4aace2cab4447702347ec3acfb", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "5b1a6e4aace2cab4447702347ec3acfb", new Class[]{String.class}, String.class);
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else if (Build.VERSION.SDK_INT < 18 || "Nokia_X".equals(Build.MODEL)) {
            return url;
        } else {
            String lowerCaseUrl = url.toLowerCase();
            if (lowerCaseUrl.endsWith(".webp")) {
                return url;
            }
            // Hosts match by substring, so any host that contains one of the three names
            // qualifies. A URL with no parseable host is returned untouched.
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            return (!TextUtils.isEmpty(host) && (host.contains("p0.imagehost.example") || host.contains("p1.imagehost.example") || host.contains("img.imagehost.example"))) ? url + ".webp" : url;
        }
    }

    /**
     * Loads at the image's original size. A null view or an empty URL returns before the loader is
     * touched.
     */
    public static void loadImage(ImageView imageview, String url) {
        if (PatchProxy.isSupport(new Object[]{imageview, url}, null, changeQuickRedirect, true, "b51c3d3b9615a54f7eda2fb1fbb84ae8", 4611686018427387904L, new Class[]{ImageView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageview, url}, null, changeQuickRedirect, true, "b51c3d3b9615a54f7eda2fb1fbb84ae8", new Class[]{ImageView.class, String.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(url) || imageview == null) return;
        try {
            PayBaseConfig.getProvider().getImageLoader().load(url).originalSize().into(imageview);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * resID is handed to the loader's error step. A null view or an empty URL returns without
     * loading anything.
     */
    public static void loadImageWithPlaceholder(ImageView imageview, String url, int resID) {
        if (PatchProxy.isSupport(new Object[]{imageview, url, new Integer(resID)}, null, changeQuickRedirect, true, "0310423ff5d35af164bb8a514426c620", 4611686018427387904L, new Class[]{ImageView.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageview, url, new Integer(resID)}, null, changeQuickRedirect, true, "0310423ff5d35af164bb8a514426c620", new Class[]{ImageView.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(url) || imageview == null) return;
        try {
            PayBaseConfig.getProvider().getImageLoader().load(url).error(resID).into(imageview);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    public static void loadImageResized(ImageView imageview, String url, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{imageview, url, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, "918749c6e6c16d8585190bb29bdd6419", 4611686018427387904L, new Class[]{ImageView.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageview, url, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, "918749c6e6c16d8585190bb29bdd6419", new Class[]{ImageView.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(url)) return;
        url = appendWebpSuffix(url) + "@" + String.valueOf(width) + "w" + "_" + String.valueOf(height) + "h";
        try {
            PayBaseConfig.getProvider().getImageLoader().rawUrl(url).into(imageview);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * The loaded result goes to the callback instead of a view, so the caller decides what to do
     * with the image.
     */
    public static void loadImageWithCallback(String url, ImageLoadCallback callback) {
        if (PatchProxy.isSupport(new Object[]{url, callback}, null, changeQuickRedirect, true, "00c8f569d88bf4672d3494d10afdef08", 4611686018427387904L, new Class[]{String.class, ImageLoadCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, callback}, null, changeQuickRedirect, true, "00c8f569d88bf4672d3494d10afdef08", new Class[]{String.class, ImageLoadCallback.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(url)) return;
        try {
            PayBaseConfig.getProvider().getImageLoader().load(url).into(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
