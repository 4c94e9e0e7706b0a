/*
 * Pages through a list of image paths, building one zoomable PhotoView per page. Each image is
 * loaded at a size that fits the pager, and taps are reported to OnPhotoClickListener with the
 * page index. instantiateItem creates and adds each page and returns the view itself as the page
 * key, which is why isViewFromObject compares by identity and destroyItem removes that same view.
 * The paths list is kept by reference, and getCount reads its size.
 */
package com.meituan.android.paybase.idcard.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.xdphotoview.PhotoView;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    /**
     * Used to construct each PhotoView page.
     */
    private Context context;
    /**
     * May stay null, in which case taps on a page are ignored.
     */
    private OnPhotoClickListener listener;
    private List<String> paths;

    public PhotoPagerAdapter(Context context, List<String> paths) {
        if (PatchProxy.isSupport(new Object[]{context, paths}, this, changeQuickRedirect, false,
                "f17fe33bee9456cf358b5957c0c4479b", 4611686018427387904L,
                new Class[]{Context.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, paths}, this, changeQuickRedirect, false,
                    "f17fe33bee9456cf358b5957c0c4479b", new Class[]{Context.class, List.class}, Void.TYPE);
        } else {
            this.context = context;
            this.paths = paths;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false,
                "17b4554c72aca4463f760465f4982a7d", 4611686018427387904L,
                new Class[]{ViewGroup.class, int.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false,
                    "17b4554c72aca4463f760465f4982a7d", new Class[]{ViewGroup.class, int.class}, Object.class);
        }

        String path = paths.get(position);
        PhotoView view = new PhotoView(context);
        // With inJustDecodeBounds set, decodeFile only reads the image's width and height into
        // options and builds no bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // The container's measured size is the target the image must fit inside.
        int targetWidth = container.getMeasuredWidth();
        int targetHeight = container.getMeasuredHeight();

        // Scale down to fit the container, keeping the aspect ratio
        if (width > targetWidth || height > targetHeight) {
            // Dividing both sides by the larger ratio keeps the aspect ratio: a 4000x3000 image in
            // a 1080x1920 pager has ratios of about 3.70 and 1.56, so it loads at about 1080x810.
            // Images already within both bounds keep their own size.
            float sampleSize = Math.max(((float) width) / targetWidth, ((float) height) / targetHeight);
            width = (int) (width / sampleSize);
            height = (int) (height / sampleSize);
        }

        // override asks the loader for the computed size, so the decoded bitmap is no larger than
        // the page needs.
        PayBaseConfig.getProvider().getImageLoader()
                .load(path)
                .override(width, height)
                .into(view);
        // PagerAdapter leaves adding the page to instantiateItem, so the view is added to the
        // container here before it is returned.
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                        "493163631d3848f66c71a1f88515d581", 4611686018427387904L,
                        new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                            "493163631d3848f66c71a1f88515d581", new Class[]{View.class}, Void.TYPE);
                } else {
                    if (listener != null) {
                        // Reports the page index captured when this page was built.
                        listener.onPhotoClick(position);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect,
                false, "4eb25cd971c669491345aa82cad16207", 4611686018427387904L,
                new Class[]{ViewGroup.class, int.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect,
                    false, "4eb25cd971c669491345aa82cad16207",
                    new Class[]{ViewGroup.class, int.class, Object.class}, Void.TYPE);
        } else {
            // The key is the PhotoView returned by instantiateItem, so it is cast back and removed
            // from the container.
            container.removeView((View) object);
        }
    }

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity, since each page's key is its own view.
        return view == object;
    }

    @Override
    public int getCount() {
        // Reads paths directly, so the list passed to the constructor must not be null.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "e72c7a531fa2a1c081249efffd82d86a", 4611686018427387904L, new Class[0], Integer.TYPE) ?
                (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "e72c7a531fa2a1c081249efffd82d86a", new Class[0], Integer.TYPE)
                : paths.size();
    }
}
