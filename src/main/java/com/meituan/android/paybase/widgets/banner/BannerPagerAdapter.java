/*
 * Feeds a ViewPager with one image page per banner item and routes taps on those pages back to the
 * banner's listener. instantiateItem folds the pager's page number onto the list with a modulo.
 * createItemView then inflates a fresh ImageView, asks the listener to load its picture and
 * attaches a BannerItemClickListener, and destroyItem drops the view again, so pages are never
 * recycled. getCount and getRealCount separate the count the pager sees from the list size, which
 * is what lets several items loop. Most methods first give PatchProxy a chance to redirect the
 * call and return its result instead of running the body.
 */
package com.meituan.android.paybase.widgets.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.widgets.banner.BannerView.BannerImageItem;
import com.meituan.android.paybase.widgets.banner.BannerView.BannerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter<T extends BannerImageItem> extends PagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    /**
     * The caller's list itself, not a copy, so it is the same list BannerView keeps. It is never
     * null after construction, because a null argument is replaced by an empty list and then both
     * counts are 0.
     */
    private List<T> items;

    /**
     * May be null. In that case pages show no image and take no clicks (see createItemView).
     */
    private BannerListener<T> listener;

    public BannerPagerAdapter(Context context, List<T> items, BannerListener<T> listener) {
        if (PatchProxy.isSupport(new Object[]{context, items, listener}, this, changeQuickRedirect, false, "180389e227da5595e0e8ca39cf82c726", 4611686018427387904L, new Class[]{Context.class, List.class, BannerListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, items, listener}, this, changeQuickRedirect, false, "180389e227da5595e0e8ca39cf82c726", new Class[]{Context.class, List.class, BannerListener.class}, Void.TYPE);
            return;
        }
        this.context = context;
        this.listener = listener;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    /**
     * Expects a position already inside the list; instantiateItem applies the modulo before
     * calling this.
     */
    private View createItemView(final int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a6eb9fa5e6fe571fc94de79ce9ebbf6e", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a6eb9fa5e6fe571fc94de79ce9ebbf6e", new Class[]{Integer.TYPE}, View.class);
        }
        final ImageView imageView = (ImageView) View
                .inflate(context, R.layout.paybase__banner_item_image, null);
        final T item = items.get(position);
        // The click listener is attached only when a listener exists, which is what lets
        // handleItemClick cast and call it without a null check.
        if (listener != null) {
            listener.loadImage(imageView, item.getImgUrl());
            imageView.setOnClickListener(BannerItemClickListener.create(this, item, position));
        }
        return imageView;
    }

    /**
     * Calls onItemClick first and onItemTap second, with the same item and index.
     */
    private void handleItemClick(BannerImageItem item, int position, View v) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(position), v}, this, changeQuickRedirect, false, "f0e09deadb827eb1b768fb4a43383c20", 4611686018427387904L, new Class[]{BannerImageItem.class, Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Integer(position), v}, this, changeQuickRedirect, false, "f0e09deadb827eb1b768fb4a43383c20", new Class[]{BannerImageItem.class, Integer.TYPE, View.class}, Void.TYPE);
            return;
        }
        ((BannerListener) listener).onItemClick(item, position);
        ((BannerListener) listener).onItemTap(item, position);
    }

    /**
     * Static entry point so BannerItemClickListener, a separate class, can reach the private
     * handleItemClick.
     */
    public static void dispatchItemClick(BannerPagerAdapter owner, BannerImageItem item, int position, View v) {
        owner.handleItemClick(item, position, v);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "114b7cf535d947e3ac839d325948eda8", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "114b7cf535d947e3ac839d325948eda8", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        }
        // getRealCount is at least 1 here, because getCount() reports zero pages for an empty list. For
        // example, with 3 items page 121 maps to item 1.
        position = position % this.getRealCount();
        View view = createItemView(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "7d970cb720ba56334a02a2e0094e4f8c", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "7d970cb720ba56334a02a2e0094e4f8c", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // Each page view is thrown away here, and a new one is inflated when the page comes back.
        container.removeView((View) object);
    }

    // with more than one item, report a huge count so the banner loops endlessly
    @Override
    public int getCount() {
        // With zero or one item the true size is reported, so a single banner cannot be swiped and
        // an empty one shows nothing; with two or more, Integer.MAX_VALUE pages are reported.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "978cf610716d0e4dec186e14793ade84", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "978cf610716d0e4dec186e14793ade84", new Class[0], Integer.TYPE)).intValue() : items.size() <= 1 ? items.size() : Integer.MAX_VALUE;
    }

    /**
     * Size of the item list. It is used to fold pager positions with a modulo and by BannerView to
     * pick its starting page.
     */
    public int getRealCount(){
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01d4ecbab104cf4c09a652336a69e1a3", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01d4ecbab104cf4c09a652336a69e1a3", new Class[0], Integer.TYPE)).intValue() : items.size();
    }

}
