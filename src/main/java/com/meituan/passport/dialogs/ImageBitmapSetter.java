/*
 * An Rx Action1 bound to one ImageView that shows each emitted Bitmap in that view. create builds
 * the binding and call applies it, and both defer to PatchProxy.accessDispatch when
 * PatchProxy.isSupport reports a redirect.
 */
package com.meituan.passport.dialogs;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImageBitmapSetter implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each emitted bitmap replaces the one previously shown in this same view.
     */
    private final ImageView imageView;

    public ImageBitmapSetter(ImageView imageView) {
        this.imageView = imageView;
    }

    public static rx.functions.Action1 create(ImageView imageView) {
        return (PatchProxy.isSupport(new Object[]{imageView}, null, changeQuickRedirect, true, "919648f6bd6d8433f3492932443a7383", 4611686018427387904L, new Class[]{ImageView.class}, rx.functions.Action1.class)) ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{imageView}, null, changeQuickRedirect, true, "919648f6bd6d8433f3492932443a7383", new Class[]{ImageView.class}, rx.functions.Action1.class) : new ImageBitmapSetter(imageView);
    }

    @Override
    public void call(Object bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "86773bbb61cfa94ebbce90dae603c052", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "86773bbb61cfa94ebbce90dae603c052", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A non-Bitmap input throws ClassCastException, and a null imageView throws
            // NullPointerException. Android view updates belong on the main thread, so the stream
            // should deliver here on that thread.
            this.imageView.setImageBitmap((Bitmap) bitmap);
        }
    }
}
