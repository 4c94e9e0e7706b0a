/*
 * Loads a remote image into an ImageView using the image loader supplied by PayBaseConfig's
 * provider, with an optional placeholder and, in one variant, a fixed size. Both public methods
 * fetch the loader on every call through getImageLoader and return quietly when none is available.
 * They also catch every Throwable, so a failed load never reaches the caller; the error only goes
 * to QrLogger.
 */
package com.meituan.android.quickpass.qrcode.util;

import android.widget.ImageView;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.config.PayBaseProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null when PayBaseConfig has no provider. Otherwise it returns the provider's own
     * getImageLoader result as is, which callers still check for null.
     */
    private static com.meituan.android.paybase.image.ImageLoader getImageLoader() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "09a4f2d927e1a2dd5b6a8f7c46935d80", 4611686018427387904L, new Class[0], com.meituan.android.paybase.image.ImageLoader.class)) {
            return (com.meituan.android.paybase.image.ImageLoader) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "09a4f2d927e1a2dd5b6a8f7c46935d80", new Class[0], com.meituan.android.paybase.image.ImageLoader.class);
        }
        PayBaseProvider loader = PayBaseConfig.getProvider();
        if (loader != null) {
            return loader.getImageLoader();
        }
        return null;
    }

    public static void loadImage(String url, ImageView imageView, int placeHolderId) {
        if (PatchProxy.isSupport(new Object[]{url, imageView, new Integer(placeHolderId)}, null, changeQuickRedirect, true, "66aa26c60302692a770728a5bf37a396", 4611686018427387904L, new Class[]{String.class, ImageView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, imageView, new Integer(placeHolderId)}, null, changeQuickRedirect, true, "66aa26c60302692a770728a5bf37a396", new Class[]{String.class, ImageView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            com.meituan.android.paybase.image.ImageLoader loader = getImageLoader();
            if (loader == null) {
                return;
            }
            // A placeholder id of zero or below counts as no placeholder, so only positive
            // resource ids are attached.
            if (placeHolderId > 0) {
                loader.load(url).placeholder(placeHolderId).into(imageView);
            } else {
                loader.load(url).into(imageView);
            }
        } catch (Throwable e) {
            QrLogger.logThrowable(e);
        }
    }

    public static void loadImageWithPlaceholder(String url, ImageView imageView, int placeHolderId, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{url, imageView, new Integer(placeHolderId), new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, "c0a00c25d23c08a0ea86ff3aa2834e81", 4611686018427387904L, new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, imageView, new Integer(placeHolderId), new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, "c0a00c25d23c08a0ea86ff3aa2834e81", new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            com.meituan.android.paybase.image.ImageLoader loader = getImageLoader();
            if (loader == null) {
                return;
            }
            if (placeHolderId > 0) {
                // Width and height are applied only in this branch. Without a positive
                // placeholder, the else branch loads at the loader's default size and ignores
                // them. For example, (url, view, 0, 100, 100) takes the else branch with no
                // override.
                loader.load(url).override(width, height).placeholder(placeHolderId).into(imageView);
            } else {
                loader.load(url).into(imageView);
            }
        } catch (Throwable e) {
            QrLogger.logThrowable(e);
        }
    }
}
