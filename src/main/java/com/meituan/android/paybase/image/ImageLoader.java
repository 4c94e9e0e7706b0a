package com.meituan.android.paybase.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Loads an image into a view or a callback; the host app supplies one through
 * PayAppConfig.createImageLoader. Options are set first, then into() starts the load.
 */
public interface ImageLoader {
    ImageLoader load(String url);

    /** The url as given, without the size rewriting load(String) does. */
    ImageLoader rawUrl(String url);

    ImageLoader load(int resId);

    /** Shown while the image loads. */
    ImageLoader placeholder(int resId);

    ImageLoader error(int resId);

    ImageLoader fallback(int resId);

    ImageLoader circleCrop();

    ImageLoader originalSize();

    ImageLoader override(int width, int height);

    ImageLoader centerCrop();

    ImageLoader skipMemoryCache();

    ImageLoader config(Bitmap.Config config);

    ImageLoader viewId(int id);

    ImageLoader into(ImageView imageView);

    ImageLoader into(ImageLoadCallback callback);
}
