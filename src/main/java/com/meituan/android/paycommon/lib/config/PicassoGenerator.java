package com.meituan.android.paycommon.lib.config;

import android.widget.ImageView;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.image.ImageLoader;

/**
 * Makes the requests for animated images (GIF icons) of the pay pages, on the app's image loader.
 */
public final class PicassoGenerator {
    private static final PicassoGenerator INSTANCE = new PicassoGenerator();

    private PicassoGenerator() {
    }

    public static PicassoGenerator getInstance() {
        return INSTANCE;
    }

    public GifRequest getLoader() {
        return new GifRequest(PayBaseConfig.getProvider().getImageLoader());
    }

    /** One animated image: its address, the images shown while loading and on failure, its plays. */
    public static final class GifRequest {
        private final ImageLoader loader;
        private String path;
        private int placeholderResId;
        private int errorResId;
        private int playCount;

        GifRequest(ImageLoader loader) {
            this.loader = loader;
        }

        public GifRequest load(String path) {
            this.path = path;
            return this;
        }

        /** Shown while the image loads. */
        public GifRequest count(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        /** Shown when the image cannot be had. */
        public GifRequest loops(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        /** How many times the animation plays; 0 keeps the file's own count. */
        public GifRequest playCount(int playCount) {
            this.playCount = playCount;
            return this;
        }

        public void into(ImageView imageView) {
            ImageLoader request = loader.load(path);
            if (placeholderResId != 0) {
                request.placeholder(placeholderResId);
            }
            if (errorResId != 0) {
                request.error(errorResId);
            }
            request.viewId(playCount).into(imageView);
        }
    }
}
