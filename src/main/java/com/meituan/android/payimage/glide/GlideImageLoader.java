/*
 * Implements the ImageLoader builder on top of Glide. The chained setters only record options in
 * fields; nothing is requested until one of the two into methods calls buildRequest, which turns
 * those fields into a request on the RequestManager obtained in the constructor. into(ImageView)
 * clears any earlier load on the view, then loads either a bitmap in the chosen format or, when no
 * bitmap config is set, a drawable into a view target. into(ImageLoadCallback) always loads a
 * bitmap and relays success or failure through the nested BitmapTarget. No field is ever reset, so
 * an instance reused for several into calls carries every earlier setting forward.
 */
package com.meituan.android.payimage.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.image.ImageLoadCallback;
import com.meituan.android.paybase.image.ImageLoader;
import com.meituan.android.paybase.utils.ImageUrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GlideImageLoader implements ImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null selects the drawable path in into(ImageView); ARGB_8888 selects PREFER_ARGB_8888, and
     * any other non-null value selects PREFER_RGB_565.
     */
    private Bitmap.Config bitmapConfig;
    private boolean centerCrop;
    private boolean circleCrop;
    /**
     * Here and in fallbackResId, placeholderResId and loadingResId, 0 means not set, and
     * buildRequest skips a zero id.
     */
    private int errorResId;
    private int fallbackResId;
    private boolean dontAnimate;
    /**
     * Used only when both overrideWidth and overrideHeight are above zero; override(100, 0)
     * therefore has no effect.
     */
    private int overrideHeight;
    private int overrideWidth;
    private RequestManager requestManager;
    private boolean skipMemoryCache;
    /**
     * load(String) stores the URL after ImageUrlUtils processing, while rawUrl stores it
     * unchanged; a non-empty value here takes priority over placeholderResId.
     */
    private String url;
    private boolean useOriginalSize;

    /**
     * Passed only as the second argument to GlideDrawableImageViewTarget, on the drawable path of
     * into(ImageView).
     */
    private int viewId;
    /**
     * Set by load(int) and used as the image source itself when no URL is set, not as a
     * placeholder.
     */
    private int placeholderResId;
    /**
     * Set by placeholder(int) and handed to Glide's placeholder while the load runs.
     */
    private int loadingResId;


    public GlideImageLoader(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d37098be8643fedadd453e122c802055", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d37098be8643fedadd453e122c802055", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.circleCrop = false;
        this.useOriginalSize = false;
        this.dontAnimate = false;
        this.centerCrop = false;
        this.skipMemoryCache = false;
        // The context is used only here; every later request goes through this RequestManager.
        this.requestManager = Glide.with(context);
    }

    /**
     * The source is chosen in priority order: a non-empty URL, then a non-zero placeholderResId,
     * then an empty string. For example, load(someResId) followed by load(someUrl) loads the URL.
     * The options that follow are applied only when their field is set.
     */
    private DrawableTypeRequest<?> buildRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44185662ceca85d9fe4095dfbf08a1f6", 4611686018427387904L, new Class[0], DrawableTypeRequest.class)) {
            return (DrawableTypeRequest<?>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44185662ceca85d9fe4095dfbf08a1f6", new Class[0], DrawableTypeRequest.class);
        }
        DrawableTypeRequest<?> requestBuilder;
        if (!TextUtils.isEmpty(this.url)) {
            requestBuilder = this.requestManager.load(this.url);
        } else if (this.placeholderResId != 0) {
            requestBuilder = this.requestManager.load(Integer.valueOf(this.placeholderResId));
        } else {
            requestBuilder = this.requestManager.load("");
        }
        if (this.loadingResId != 0) {
            requestBuilder.placeholder(this.loadingResId);
        }
        if (this.errorResId != 0) {
            requestBuilder.error(this.errorResId);
        }
        if (this.fallbackResId != 0) {
            requestBuilder.fallback(this.fallbackResId);
        }
        if (this.circleCrop) {
            // The context comes from PayBaseConfig.getProvider(), not from the constructor, which
            // keeps no context.
            requestBuilder.transform(new BitmapTransformation[]{new CircleCropTransform(PayBaseConfig.getProvider().getContext())});
        }
        if (this.useOriginalSize) {
            // Integer.MIN_VALUE is Glide's original-size value, so the image is decoded at its own
            // dimensions.
            requestBuilder.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        // This runs after the original-size override, so explicit dimensions win when both are
        // set.
        if (this.overrideWidth > 0 && this.overrideHeight > 0) {
            requestBuilder.override(this.overrideWidth, this.overrideHeight);
        }
        if (this.dontAnimate) {
            requestBuilder.dontAnimate();
        }
        if (this.centerCrop) {
            requestBuilder.centerCrop();
        }
        if (this.skipMemoryCache) {
            requestBuilder.skipMemoryCache(true);
        }
        return requestBuilder;
    }

    @Override // com.meituan.android.paybase.image.ImageLoader
    public ImageLoader load(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "6f41acf98befb0edbc63a1f8c91ae061", 4611686018427387904L, new Class[]{String.class}, ImageLoader.class)) {
            return (ImageLoader) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "6f41acf98befb0edbc63a1f8c91ae061", new Class[]{String.class}, ImageLoader.class);
        }
        this.url = ImageUrlUtils.processImageUrl(url);
        return this;
    }

    @Override // com.meituan.android.paybase.image.ImageLoader
    public ImageLoader rawUrl(String url) {
        this.url = url;
        return this;
    }

    @Override // com.meituan.android.paybase.image.ImageLoader
    public ImageLoader load(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    @Override
    public ImageLoader placeholder(int resId) {
        this.loadingResId = resId;
        return this;
    }

    @Override // com.meituan.android.paybase.image.ImageLoader
    public ImageLoader error(int resId) {
        this.errorResId = resId;
        return this;
    }

    @Override // com.meituan.android.paybase.image.ImageLoader
    public ImageLoader fallback(int resId) {
        this.fallbackResId = resId;
        return this;
    }

    @Override // com.meituan.android.paybase.image.ImageLoader
    public ImageLoader circleCrop() {
        this.circleCrop = true;
        return this;
    }

    @Override // com.meituan.android.paybase.image.ImageLoader
    public ImageLoader originalSize() {
        this.useOriginalSize = true;
        return this;
    }

    @Override // com.meituan.android.paybase.image.ImageLoader
    public ImageLoader override(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    @Override // com.meituan.android.paybase.image.ImageLoader
    public ImageLoader centerCrop() {
        this.centerCrop = true;
        return this;
    }

    @Override // com.meituan.android.paybase.image.ImageLoader
    public ImageLoader skipMemoryCache() {
        this.skipMemoryCache = true;
        return this;
    }

    @Override // com.meituan.android.paybase.image.ImageLoader
    public ImageLoader config(Bitmap.Config config) {
        this.bitmapConfig = config;
        return this;
    }

    @Override // com.meituan.android.paybase.image.ImageLoader
    public ImageLoader viewId(int id) {
        this.viewId = id;
        return this;
    }

    @Override // com.meituan.android.paybase.image.ImageLoader
    public ImageLoader into(ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{imageView}, this, changeQuickRedirect, false, "52b057ce07d56df5098f004d16ad9a83", 4611686018427387904L, new Class[]{ImageView.class}, ImageLoader.class)) {
            return (ImageLoader) PatchProxy.accessDispatch(new Object[]{imageView}, this, changeQuickRedirect, false, "52b057ce07d56df5098f004d16ad9a83", new Class[]{ImageView.class}, ImageLoader.class);
        }
        if (imageView != null) {
            // Cancels any load still attached to the view, so an earlier request's result cannot
            // overwrite this one.
            Glide.clear(imageView);
            DrawableTypeRequest<?> requestBuilder = buildRequest();
            // The shown buildRequest never returns null; only a redirected result could be null
            // here.
            if (requestBuilder != null) {
                if (this.bitmapConfig != null) {
                    // The config only chooses between two decode formats; a config such as ALPHA_8
                    // also falls to RGB_565.
                    if (this.bitmapConfig.equals(Bitmap.Config.ARGB_8888)) {
                        requestBuilder.asBitmap().format(DecodeFormat.PREFER_ARGB_8888).into(imageView);
                    } else {
                        requestBuilder.asBitmap().format(DecodeFormat.PREFER_RGB_565).into(imageView);
                    }
                } else {
                    // Without a config the request stays a drawable load rather than a bitmap
                    // load.
                    requestBuilder.into(new GlideDrawableImageViewTarget(imageView, this.viewId));
                }
            }
        }
        return this;
    }

    @Override // com.meituan.android.paybase.image.ImageLoader
    public ImageLoader into(ImageLoadCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "eee399c37bf188fc88703f55a94619ee", 4611686018427387904L, new Class[]{ImageLoadCallback.class}, ImageLoader.class)) {
            return (ImageLoader) PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "eee399c37bf188fc88703f55a94619ee", new Class[]{ImageLoadCallback.class}, ImageLoader.class);
        }
        // A null callback loads nothing and still returns this for chaining.
        if (callback != null) {
            DrawableTypeRequest<?> requestBuilder = buildRequest();
            if (requestBuilder != null) {
                if (this.bitmapConfig != null) {
                    if (this.bitmapConfig.equals(Bitmap.Config.ARGB_8888)) {
                        requestBuilder.asBitmap().format(DecodeFormat.PREFER_ARGB_8888).into(new BitmapTarget(callback));
                    } else {
                        requestBuilder.asBitmap().format(DecodeFormat.PREFER_RGB_565).into(new BitmapTarget(callback));
                    }
                } else {
                    // The callback path always loads a bitmap, even when no config is set.
                    requestBuilder.asBitmap().into(new BitmapTarget(callback));
                }
            }
        }
        return this;
    }

    /**
     * Adapts a Glide bitmap target to ImageLoadCallback. The callback field is set in the
     * constructor unless a redirect intercepts it, and into only builds this target with a
     * non-null callback.
     */
    private static class BitmapTarget extends SimpleTarget<Bitmap> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageLoadCallback callback;

        public BitmapTarget(ImageLoadCallback callback) {
            if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "3aef03ae5d328a26a0756ce299488c70", 4611686018427387904L, new Class[]{ImageLoadCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "3aef03ae5d328a26a0756ce299488c70", new Class[]{ImageLoadCallback.class}, Void.TYPE);
            } else {
                this.callback = callback;
            }
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
            if (PatchProxy.isSupport(new Object[]{resource, animation}, this, changeQuickRedirect, false, "152a78b772d33065870357fa88778ede", 4611686018427387904L, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{resource, animation}, this, changeQuickRedirect, false, "152a78b772d33065870357fa88778ede", new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE);
            } else {
                // The decoded bitmap is passed through exactly as Glide delivers it.
                this.callback.onSuccess(resource);
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            if (PatchProxy.isSupport(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, "a3f6d1a27702997de7a73af730cc7abc", 4611686018427387904L, new Class[]{Exception.class, Drawable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, "a3f6d1a27702997de7a73af730cc7abc", new Class[]{Exception.class, Drawable.class}, Void.TYPE);
            } else {
                // The exception and error drawable are not forwarded; the callback learns only
                // that the load failed.
                this.callback.onFailure();
            }
        }
    }
}
