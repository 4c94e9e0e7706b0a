/*
 * A RelativeLayout that shows a looping, auto-advancing image banner with a row of radio-button
 * indicators. onFinishInflate adds the inner layout, and initViews then finds the pager and
 * indicator group and applies the margins read in the constructor. setData must come after that,
 * since it returns early otherwise. setData installs a BannerPagerAdapter, rebuilds the
 * indicators, jumps to a page several loops in and starts a Handler-driven task that moves one
 * page per interval. Touches, window focus and detaching pause or resume that task, and page
 * changes are folded back to a list index for the indicator and the listener.
 */
package com.meituan.android.paybase.widgets.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class BannerView<T extends BannerView.BannerImageItem> extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The list from the last non-empty setData call; the adapter holds this same list.
     */
    private List<T> items;

    /**
     * Cached size of items. A value under 2 turns auto-scrolling off, both in startAutoScroll and
     * inside the timer task.
     */
    private int itemCount;

    private BannerListener<T> listener;

    private RadioGroup indicatorGroup;

    private ViewPager itemPager;

    /**
     * Created lazily by the first startAutoScroll, on the thread that calls it. It stays null
     * until then, which stopAutoScroll tolerates.
     */
    private Handler handler;

    /**
     * Delay between automatic page moves, in milliseconds. It is 4000 unless setData supplies a
     * positive value.
     */
    private long intervalMillis;

    private BannerPagerAdapter<T> adapter;

    /**
     * Margins read from layout attributes, in pixels, and applied to the pager in initViews.
     */
    private int marginTop;

    private int marginBottom;

    private int marginLeft;

    private int marginRight;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "29fad3c49c60d5bc03a871f3ce1884c3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "29fad3c49c60d5bc03a871f3ce1884c3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        intervalMillis = 4000L;
        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4fc4de769bc7210692a21d0b8ffa399b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4fc4de769bc7210692a21d0b8ffa399b", new Class[0], Void.TYPE);
                    return;
                }
                // Returning without reposting ends the loop, for example when fewer than two items
                // are shown.
                if (itemCount < 2) {
                    return;
                }
                if (itemPager != null && itemPager.getAdapter() != null) {
                    int adapterCount = itemPager.getAdapter().getCount();
                    int nextPosition = itemPager.getCurrentItem() + 1;
                    // Wraps to page 0 on the last page the adapter reports, which with two or more
                    // items is Integer.MAX_VALUE - 1. Page 0 folds to item 0, since 0 mod any
                    // count is 0.
                    if (itemPager.getCurrentItem() == (adapterCount - 1)) {
                        nextPosition = 0;
                    }
                    itemPager.setCurrentItem(nextPosition);
                }
                // The task reposts itself, so a single startAutoScroll keeps the banner advancing
                // until stopAutoScroll removes the pending run.
                handler.postDelayed(this, intervalMillis);
            }
        };
        // Each margin defaults to 0 px when its attribute is absent, and the TypedArray is
        // recycled once all four are read.
        TypedArray styleAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.paybase__Banner);
        marginTop = styleAttrs
                .getDimensionPixelSize(R.styleable.paybase__Banner_bannerMarginTop, 0);
        marginBottom = styleAttrs
                .getDimensionPixelSize(R.styleable.paybase__Banner_bannerMarginBottom, 0);
        marginLeft = styleAttrs
                .getDimensionPixelSize(R.styleable.paybase__Banner_bannerMarginLeft, 0);
        marginRight = styleAttrs
                .getDimensionPixelSize(R.styleable.paybase__Banner_bannerMarginRight, 0);
        styleAttrs.recycle();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "329b9cbd519eac39980db145af773444", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "329b9cbd519eac39980db145af773444", new Class[0], Void.TYPE);
            return;
        }
        // Both views come from the inner layout inflated in onFinishInflate, so this must run
        // after that inflation.
        itemPager = (ViewPager) findViewById(R.id.vp_banner_item_container);
        indicatorGroup = (RadioGroup) findViewById(R.id.rg_banner_indicator);
        if (itemPager.getLayoutParams() != null) {
            RelativeLayout.LayoutParams params = (LayoutParams) itemPager.getLayoutParams();
            params.topMargin = marginTop;
            params.bottomMargin = marginBottom;
            params.leftMargin = marginLeft;
            params.rightMargin = marginRight;
        }
        if (indicatorGroup.getLayoutParams() != null) {
            RelativeLayout.LayoutParams params = (LayoutParams) indicatorGroup.getLayoutParams();
            // Keeps the indicators above the pager's bottom margin. For example, with marginBottom
            // 0 they sit 6 dp, converted to pixels, above the bottom edge.
            params.bottomMargin = marginBottom + DensityUtils.dp2px(getContext(), 6.0F);
        }
    }

    /**
     * Builds one radio button per item, with the given drawable below it. With one item or none
     * the group is simply emptied, so a single banner shows no indicator.
     */
    private void updateIndicators(int indicatorResDrawable, int size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(indicatorResDrawable), new Integer(size)}, this, changeQuickRedirect, false, "eef8076259745849a9dc73d852e242f0", 4611686018427387904L, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(indicatorResDrawable), new Integer(size)}, this, changeQuickRedirect, false, "eef8076259745849a9dc73d852e242f0", new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        final RadioGroup group = indicatorGroup;
        RadioButton radio;
        if (size > 1) {
            // The addView calls that follow request a new layout, so removing the old buttons
            // in-layout is enough here.
            group.removeAllViewsInLayout();
            for (int i = 0; i < size; i++) {
                radio = (RadioButton) View.inflate(getContext(),
                        R.layout.paybase__banner_indicator_item, null);
                radio.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, indicatorResDrawable);
                group.addView(radio);
            }
        } else {
            group.removeAllViews();
        }
    }

    /**
     * The adapter must be installed before the page-change listener reads it and before setData
     * calls setCurrentItem.
     */
    private void setPagerAdapter(BannerPagerAdapter<T> adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "b2748f649cce5543ba6f890e47a51ef7", 4611686018427387904L, new Class[]{BannerPagerAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "b2748f649cce5543ba6f890e47a51ef7", new Class[]{BannerPagerAdapter.class}, Void.TYPE);
            return;
        }
        this.adapter = adapter;
        final ViewPager pager = this.itemPager;
        pager.setAdapter(adapter);
        setViewPagerListener(pager);
        // Keeps two pages on each side of the current one alive, so neighbouring banners are not
        // re-inflated on every swipe.
        pager.setOffscreenPageLimit(2);
    }

    /**
     * Moving the finger cancels the pending advance, and lifting or cancelling starts a fresh full
     * interval, so the banner does not jump right after a swipe. Outside the redirect branch it
     * returns false, which leaves the event unconsumed so the ViewPager still swipes.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        boolean potentialDrag = false;
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "1cab88fb1f80000bc6b1f69b7adf0f38", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "1cab88fb1f80000bc6b1f69b7adf0f38", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            stopAutoScroll();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            startAutoScroll();
        }
        return potentialDrag;
    }

    /**
     * Static bridge so BannerTouchListener can reach the private handleTouch.
     */
    public static boolean dispatchTouch(BannerView view, View v, MotionEvent event) {
        return view.handleTouch(v, event);
    }

    /**
     * False until onFinishInflate has run initViews.
     */
    private boolean areViewsReady() {
        return itemPager != null && indicatorGroup != null;
    }

    /**
     * Clears any pending run before posting, so repeated calls from focus changes, touches and
     * setData do not stack up several timers.
     */
    private void startAutoScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "459080d9bdf3c879da3af47930d21dc6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "459080d9bdf3c879da3af47930d21dc6", new Class[0], Void.TYPE);
            return;
        }
        if (areViewsReady() == false || itemCount < 2) {
            return;
        }
        stopAutoScroll();
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(autoScrollTask, intervalMillis);
    }

    /**
     * Removes only the pending run of autoScrollTask; the Handler itself is kept for reuse.
     */
    private void stopAutoScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc78046af0ad3dfa087b7b994a505500", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc78046af0ad3dfa087b7b994a505500", new Class[0], Void.TYPE);
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * Assigned in the constructor. The same instance must be posted and removed, because
     * removeCallbacks matches it by identity.
     */
    private Runnable autoScrollTask;

    private void setViewPagerListener(ViewPager pager) {
        if (PatchProxy.isSupport(new Object[]{pager}, this, changeQuickRedirect, false, "cd7266e8d959af50cb790aea995b076c", 4611686018427387904L, new Class[]{ViewPager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pager}, this, changeQuickRedirect, false, "cd7266e8d959af50cb790aea995b076c", new Class[]{ViewPager.class}, Void.TYPE);
            return;
        }
        // Clearing first stops repeated setData calls from piling up listeners on the same pager.
        pager.clearOnPageChangeListeners();

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "1b1b428fbe99f780b05fa1b1f484d3bf", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "1b1b428fbe99f780b05fa1b1f484d3bf", new Class[]{int.class}, Void.TYPE);
                    return;
                }
                // Folds the pager page back to a list index. For example, page 122 with 3 items
                // gives index 2, which also checks the third indicator button.
                position = (position) % adapter.getRealCount();
                indicatorGroup.check(indicatorGroup.getChildAt(position).getId());
                if (listener != null) {
                    listener.onPageSelected(items.get(position), position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pager.setOnTouchListener(BannerTouchListener.create(this));
    }

    public void setData(List<T> data, int indicatorResDrawable, long intervalMillis,
            BannerListener<T> listener) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(indicatorResDrawable), new Long(intervalMillis), listener}, this, changeQuickRedirect, false, "7844354361ef4e1105d83fc12e1c9d18", 4611686018427387904L, new Class[]{List.class, int.class, long.class, BannerListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, new Integer(indicatorResDrawable), new Long(intervalMillis), listener}, this, changeQuickRedirect, false, "7844354361ef4e1105d83fc12e1c9d18", new Class[]{List.class, int.class, long.class, BannerListener.class}, Void.TYPE);
            return;
        }
        // Data given before inflation has finished is silently ignored.
        if (areViewsReady() == false) {
            return;
        }

        CollectionUtils.checkList(data);
        // An empty list hides the banner and stops the timer. The items, adapter and listener from
        // an earlier call stay as they were.
        if (CollectionUtils.isEmpty(data)) {
            stopAutoScroll();
            setVisibility(GONE);
            return;
        }
        items = data;
        itemCount = items.size();
        this.listener = listener;
        // Zero or a negative value keeps the current interval.
        if (intervalMillis > 0) {
            this.intervalMillis = intervalMillis;
        }

        setVisibility(VISIBLE);
        // A new adapter is built on every call, using the same list reference and listener.
        BannerPagerAdapter<T> adapter = new BannerPagerAdapter<>(getContext(), items, listener);
        setPagerAdapter(adapter);
        updateIndicators(indicatorResDrawable, data.size());
        if (data.size() > 1) {
            // start several cycles in so the user can also swipe backwards
            int startPosition = adapter.getRealCount() * 40;
            itemPager.setCurrentItem(startPosition);
        } else {
            if (listener != null) {
                // With one item no page change fires, so the listener is told about item 0
                // directly.
                listener.onPageSelected(data.get(0), 0);
            }
        }
        // Does nothing for a single item, because itemCount is below 2.
        startAutoScroll();
    }

    public void setData(List<T> data, long intervalMillis, BannerListener<T> listener) {
        if (PatchProxy.isSupport(new Object[]{data, new Long(intervalMillis), listener}, this, changeQuickRedirect, false, "2d38b39b21ed1353d00619165349e8f7", 4611686018427387904L, new Class[]{List.class, long.class, BannerListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, new Long(intervalMillis), listener}, this, changeQuickRedirect, false, "2d38b39b21ed1353d00619165349e8f7", new Class[]{List.class, long.class, BannerListener.class}, Void.TYPE);
        } else {
            // Uses the built-in light rectangle indicator drawable.
            setData(data, R.drawable.paybase__banner_indicator_rect_light, intervalMillis, listener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a937d046ded90f1f63716dfaca3814cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a937d046ded90f1f63716dfaca3814cc", new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        // Removes the pending run so the Handler no longer holds the task, and through it this
        // view, after detaching.
        stopAutoScroll();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7ebb0ef4dfe2f4ed55ef587b1f55b7b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7ebb0ef4dfe2f4ed55ef587b1f55b7b", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(
                R.layout.paybase__banner_view, this, true);
        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "14bd9f0af713d3b738e2a72de4ea719b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "14bd9f0af713d3b738e2a72de4ea719b", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            super.onWindowFocusChanged(hasWindowFocus);
            if (hasWindowFocus) {
                // Auto-scroll runs only while the window has focus.
                startAutoScroll();
            } else {
                stopAutoScroll();
            }
        }
    }

    /**
     * Callbacks supplied by whoever uses the banner. The adapter calls loadImage for each new page
     * and, on a tap, onItemClick then onItemTap. BannerView calls onPageSelected with the list
     * index.
     */
    public interface BannerListener<T> {

        void loadImage(final ImageView imageView, String imgUrl);

        void onPageSelected(T item, int position);

        void onItemTap(T item, int position);

        void onItemClick(T item, int position);

    }

    /**
     * What each banner entry must provide: the image URL passed to BannerListener.loadImage.
     */
    public interface BannerImageItem {

        String getImgUrl();

    }
}
