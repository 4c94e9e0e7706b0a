/*
 * Loads remote images into ImageViews through Glide, sharing one RequestManager through a lazily
 * created singleton. getInstance builds the loader from the application context on first use and
 * ignores the context passed on later calls. display first clears any request still bound to the
 * view, then starts a new load with a placeholder and an error drawable. clear can also be called
 * alone, for example when a view is reused. Any exception from Glide is printed and swallowed, so
 * callers get no failure signal.
 */
package com.sankuai.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed loader.
     */
    private static volatile ImageLoader instance;
    private RequestManager requestManager;

    public static ImageLoader getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "44cda78cff845060b243dcdb5aa81835", 4611686018427387904L, new Class[]{Context.class}, ImageLoader.class)) {
            return (ImageLoader) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "44cda78cff845060b243dcdb5aa81835", new Class[]{Context.class}, ImageLoader.class);
        } else {
            if (instance == null) {
                synchronized (ImageLoader.class) {
                    if (instance == null) {
                        // The application context ties the shared RequestManager to the
                        // application lifecycle rather than to the first caller's activity, and it
                        // avoids holding on to that activity.
                        instance = new ImageLoader(context.getApplicationContext());
                    }
                }
            }
            return instance;
        }
    }

    public ImageLoader(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "46f9eb774769bf5578aa46692477205a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "46f9eb774769bf5578aa46692477205a", new Class[]{Context.class}, Void.TYPE);
            // A patched constructor returns here, so this body never sets requestManager on that
            // path.
            return;
        }
        this.requestManager = Glide.with(context);
    }

    public void display(ImageView imageView, String url, int loadErrorResId, int placeholderResId, int bitmapHolderResId) {
        if (PatchProxy.isSupport(new Object[]{imageView, url, new Integer(loadErrorResId), new Integer(placeholderResId), new Integer(bitmapHolderResId)}, this, changeQuickRedirect, false, "cbbdc35c8b6280a757a883f943c802d5", 4611686018427387904L, new Class[]{ImageView.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, url, new Integer(loadErrorResId), new Integer(placeholderResId), new Integer(bitmapHolderResId)}, this, changeQuickRedirect, false, "cbbdc35c8b6280a757a883f943c802d5", new Class[]{ImageView.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            // Cancels any earlier request on this view first, so an older, slower load cannot
            // overwrite the new image.
            clear(imageView);
            // bitmapHolderResId is the drawable shown when loading fails, and placeholderResId is
            // the one shown while the load runs. loadErrorResId is only passed as the second
            // constructor argument of GlideDrawableImageViewTarget.
            this.requestManager.load(url).error(bitmapHolderResId).placeholder(placeholderResId).into(new GlideDrawableImageViewTarget(imageView, loadErrorResId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear(ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{imageView}, this, changeQuickRedirect, false, "373c33205e9e83995d41336001653859", 4611686018427387904L, new Class[]{ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView}, this, changeQuickRedirect, false, "373c33205e9e83995d41336001653859", new Class[]{ImageView.class}, Void.TYPE);
        } else {
            // Cancels pending work for the view and releases what Glide held for it.
            Glide.clear(imageView);
        }
    }
}
