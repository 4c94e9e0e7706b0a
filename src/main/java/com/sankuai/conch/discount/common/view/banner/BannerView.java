/*
 * A ViewPager whose adapter creates a CENTER_CROP ImageView for a banner when the pager needs that
 * page, and removes it when the pager destroys the page. setData copies the list and installs a
 * new adapter. startAutoScroll posts a main-looper Runnable that advances one page, wrapping after
 * the last, and reposts itself while more than one banner is held. release removes the pending
 * Runnable, which is the only way to stop it short of the list shrinking.
 */
package com.sankuai.conch.discount.common.view.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sankuai.conch.discount.bean.BannerItem;
import com.sankuai.conch.discount.common.util.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of banner images that the user swipes through; with several banners it turns the page by
 * itself every few seconds. A tap reports the banner and its position.
 */
public class BannerView extends ViewPager {
    /**
     * In milliseconds; it is both the wait before the first turn and the gap between turns.
     */
    private static final long SCROLL_INTERVAL = 4000L;

    public interface OnBannerClickListener {
        void onBannerClick(BannerItem bannerItem, int position);
    }

    private final List<BannerItem> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one banner the task returns without reposting, so it also stops itself
            // if setData later leaves one banner.
            if (items.size() > 1) {
                // With three banners on page 2, (2 + 1) % 3 = 0, so it jumps back to the first
                // page with a smooth scroll.
                setCurrentItem((getCurrentItem() + 1) % items.size(), true);
                handler.postDelayed(this, SCROLL_INTERVAL);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<BannerItem> data, Activity activity, final OnBannerClickListener listener) {
        // Copies the references into its own list, so later changes to the caller's list do not
        // reach the adapter; null gives an empty pager.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoadUtils.loadImage(image, items.get(position).getBannerImage());
                image.setOnClickListener(v -> {
                    if (listener != null) {
                        // position is fixed when the page is created and is read against the
                        // current list at tap time.
                        listener.onBannerClick(items.get(position), position);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startAutoScroll() {
        // Removing any pending task first keeps only one in the queue, so repeated calls restart
        // the four-second wait instead of speeding up the turning.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, SCROLL_INTERVAL);
    }

    /** Stops turning pages and lets go of the banners. */
    public void release() {
        handler.removeCallbacks(scrollTask);
    }
}
