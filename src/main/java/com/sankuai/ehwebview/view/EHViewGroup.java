/*
 * Keeps a stack of web pages as pages of a parallax pager, one PageView per entry, each obtained
 * from the injected PageViewProvider. A caller announces a page change with onWebContentChanging,
 * which freezes the pages involved as snapshots. It then finishes the change with
 * onWebContentChanged, which trims forward entries, appends or selects the target page and scrolls
 * to it. mViewHolderList is the only data the adapter reads, and the pager's current index picks
 * which PageView gets title, colour, progress and pause/resume calls. mScrollState, fed by the
 * page-change listener, and mWebContentChanging decide when touches pass through and when a title
 * set mid-change is applied.
 */
package com.sankuai.ehwebview.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehwebview.view.parallaxviewpager.ParallaxMode;
import com.sankuai.ehwebview.view.parallaxviewpager.ParallaxViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class EHViewGroup extends ParallaxViewPager {

    /**
     * Patch hook for the methods of this class: when PatchProxy.isSupport reports a patch for a
     * method's key, the call goes to PatchProxy.accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "EHViewGroup";

    public EHViewGroup(Context context, PageViewProvider pageViewProvider) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, pageViewProvider}, this, changeQuickRedirect, false, "50b11c01bacb60f8073ac8c365f5b4d4", 4611686018427387904L, new Class[]{Context.class, PageViewProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, pageViewProvider}, this, changeQuickRedirect, false, "50b11c01bacb60f8073ac8c365f5b4d4", new Class[]{Context.class, PageViewProvider.class}, Void.TYPE);
            return;
        }
        // These fields have no initializers, so they are set here; the list must exist before
        // initialize(), because initViewPager adds the first page to it.
        this.mViewHolderList = new ArrayList();
        this.mDragEnabled = false;
        this.mScrollState = 0;
        this.mWebContentChanging = false;
        this.mViewHolderFactory = pageViewProvider;
        // Swipe paging starts disabled and the state starts idle (0), so touches reach the web
        // view and titles apply at once until something changes either.
        initialize();
    }

    /**
     * Drops every entry after the current index, newest first, recycling each snapshot; for
     * example, with 5 entries and current item 2, indexes 4 and 3 are removed. Nothing happens
     * when the current item is already the last entry.
     */
    private void cleanForwardViewEntryIfExist() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09aa83a2e2c4ec948b2f8b513e20b1d3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09aa83a2e2c4ec948b2f8b513e20b1d3", new Class[0], Void.TYPE);
        } else if (getCurrentItem() != this.mAdapter.getCount() - 1) {
            boolean needDataSetChanged = false;
            // getCount reads the list size, so each removal shrinks the bound until the last index
            // equals the current item.
            while (this.mAdapter.getCount() - 1 > getCurrentItem()) {
                this.mViewHolderList.remove(this.mAdapter.getCount() - 1).recycleSnapshot();
                needDataSetChanged = true;
            }
            // The adapter is notified once after all removals rather than per entry;
            // getItemPosition then reports the removed views as gone.
            if (needDataSetChanged) {
                this.mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initViewPager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "452f19e52f6e60a93d7fddd40116bd6b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "452f19e52f6e60a93d7fddd40116bd6b", new Class[0], Void.TYPE);
            return;
        }
        // Only the scroll state is tracked; page selection needs no work here.
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "1b77df52e4a47bd41bfbeef5b09d175c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "1b77df52e4a47bd41bfbeef5b09d175c", new Class[]{Integer.TYPE}, Void.TYPE);
                } else {
                    // The parameter is the pager scroll state, not a position; storing it makes
                    // isIdle follow the pager, and a return to idle flushes any title held back
                    // during the scroll.
                    EHViewGroup.this.mScrollState = position;
                    EHViewGroup.this.applyPendingTitle();
                }
            }
        });
        // The adapter is a view over mViewHolderList, with each page keyed by its own View object.
        this.mAdapter = new PagerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Linear search by identity over the list; cost grows with the number of stored pages.
            private int indexOfView(Object object) {
                if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "fb0b7506aa743743011c12b146352410", 4611686018427387904L, new Class[]{Object.class}, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "fb0b7506aa743743011c12b146352410", new Class[]{Object.class}, Integer.TYPE)).intValue();
                }
                for (int i = 0; i < EHViewGroup.this.mViewHolderList.size(); i++) {
                    if (((PageView) EHViewGroup.this.mViewHolderList.get(i)).getView() == object) {
                        return i;
                    }
                }
                // A view no longer in the list gets Integer.MAX_VALUE, which is larger than any
                // current index, so getItemPosition reports it as gone, as it does for forward
                // pages.
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemPosition(Object object) {
                if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "9e3f22b61577c88e4de90ffebff606be", 4611686018427387904L, new Class[]{Object.class}, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "9e3f22b61577c88e4de90ffebff606be", new Class[]{Object.class}, Integer.TYPE)).intValue();
                }
                // Pages ahead of the current one are treated as gone so the pager drops them
                if (indexOfView(object) > EHViewGroup.this.getCurrentItem()) {
                    return -2;
                }
                return super.getItemPosition(object);
            }

            @Override // android.support.v4.view.PagerAdapter
            public Object instantiateItem(ViewGroup container, int position) {
                if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "2802b03577f32e119c2afbd7c3b01713", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
                    return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "2802b03577f32e119c2afbd7c3b01713", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
                }
                // A page view may already be attached from an earlier instantiate, so it is added
                // only when the container is not already its parent; -1, -1 is MATCH_PARENT for
                // width and height.
                View webview = ((PageView) EHViewGroup.this.mViewHolderList.get(position)).getView();
                if (webview.getParent() != container) {
                    container.addView(webview, -1, -1);
                }
                return webview;
            }

            @Override // android.support.v4.view.PagerAdapter
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "c00359f95de3ed2f22f679eb9389227f", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "c00359f95de3ed2f22f679eb9389227f", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
                    return;
                }
                // Destroying only detaches the view; the PageView stays in the list and can be
                // attached again by instantiateItem.
                container.removeView((View) object);
            }

            @Override // android.support.v4.view.PagerAdapter
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the View itself as the key, so plain identity is the
                // match.
                return view == object;
            }

            @Override // android.support.v4.view.PagerAdapter
            public int getCount() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d982492dc69e78ebd8da7ac66a9bec20", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d982492dc69e78ebd8da7ac66a9bec20", new Class[0], Integer.TYPE)).intValue();
                }
                // The page count always equals the list size, so the list must change before
                // notifyDataSetChanged is called.
                return EHViewGroup.this.mViewHolderList.size();
            }
        };
        // The first page is added before setAdapter so the pager sees a count of 1 and
        // instantiates it straight away; showWebView runs after the adapter is set.
        PageView vh = this.mViewHolderFactory.getPageView();
        this.mViewHolderList.add(vh);
        setAdapter(this.mAdapter);
        vh.showWebView();
    }

    private void initialize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a7a48f21728f0377dcb426057c3b727", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a7a48f21728f0377dcb426057c3b727", new Class[0], Void.TYPE);
            return;
        }
        // The pager and adapter are built first; the settings below act on a pager that already
        // has its first page.
        initViewPager();
        // Keeps up to two pages on each side of the current one attached, so a short slide back or
        // forward finds its neighbour already laid out.
        setOffscreenPageLimit(2);
        // Cubic Bezier easing with control points (0.15, 0) and (0.08, 1).
        Interpolator interpolator = PathInterpolatorCompat.create(0.15f, 0.0f, 0.08f, 1.0f);
        PagerScroller pagerScroller = new PagerScroller(getContext(), interpolator);
        // Overrides the scroller default of 500 ms; once attached, every page scroll, animated
        // setCurrentItem calls included, lasts 400 ms.
        pagerScroller.setDuration(400);
        pagerScroller.attachToPager(this);
        setOutsetFraction(1.0f);
        setMode(ParallaxMode.RIGHT_OVERLAY);
    }

    /**
     * Accepts a step when it is nonzero, at most 1, and does not move before index 0; for example,
     * with current item 2, step -3 gives -1 and is refused, while step -2 gives 0 and is accepted.
     */
    private boolean verifyStep(int step) {
        if (PatchProxy.isSupport(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, "1d7fe88ef1856eb0caf1c99b80064f7a", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, "1d7fe88ef1856eb0caf1c99b80064f7a", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (step == 0) {
            Log.i(TAG, "verifyStep, step == 0");
            return false;
        } else if (step > 1) {
            Log.i(TAG, "verifyStep, step > 1, it is illegal because goforward only supports step 1 ！");
            return false;
        } else {
            int cur = getCurrentItem();
            if (cur + step < 0) {
                Log.i(TAG, "verifyStep, cur = " + cur + " || step = " + step + ", this goBack is illegal !");
                return false;
            }
            return true;
        }
    }

    /**
     * True whenever a page exists before the current one.
     */
    public boolean canGoBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d1654307ccdefbe731be59dccaf3dc1", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d1654307ccdefbe731be59dccaf3dc1", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (getCurrentItem() > 0) {
            return true;
        }
        return false;
    }

    /**
     * True when current + step is at least 0; for example, with current item 1, step -1 gives 0
     * (true) and step -2 gives -1 (false).
     */
    public boolean canGoBack(int step) {
        if (PatchProxy.isSupport(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, "d379efa3d32a1361c2ab812f7f7c88a5", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, "d379efa3d32a1361c2ab812f7f7c88a5", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (getCurrentItem() + step > -1) {
            return true;
        }
        return false;
    }

    @Override // android.view.ViewGroup
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "317982fe4104823ccc9cb83ed002a9cc", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "317982fe4104823ccc9cb83ed002a9cc", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (!isIdle()) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public String getTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc22168169f7606429a04a4f0fa2fc2f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc22168169f7606429a04a4f0fa2fc2f", new Class[0], String.class);
        }
        // Assumes the current index is within the list; the code here never shrinks the list below
        // current index + 1.
        int cur = getCurrentItem();
        return this.mViewHolderList.get(cur).getTitle();
    }

    /**
     * True only for state 0, the pager's idle state; SCROLL_STATE_SETCURRENTITEM (4) counts as
     * busy.
     */
    public boolean isIdle() {
        return this.mScrollState == 0;
    }

    @Override // android.support.v4.view.ViewPager, android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "c0f0d880ce626621b8337f98822e6e03", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "c0f0d880ce626621b8337f98822e6e03", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        // With dragging off, the pager never intercepts, so gestures go to the web view and the
        // user cannot swipe between pages.
        if (this.mDragEnabled) {
            result = super.onInterceptTouchEvent(ev);
        }
        return result;
    }

    @Override // android.support.v4.view.ViewPager, android.view.View
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "e988917e08a96a65e2d694d8140806fe", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "e988917e08a96a65e2d694d8140806fe", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        if (this.mDragEnabled) {
            result = super.onTouchEvent(ev);
        }
        return result;
    }

    /**
     * Completes a change announced by onWebContentChanging: count is the target index, for example
     * 3 + (-2) = 1. A step the verifier rejects does nothing, and mWebContentChanging then stays
     * set.
     */
    public void onWebContentChanged(int step, boolean isAccepted) {
        if (PatchProxy.isSupport(new Object[]{new Integer(step), new Byte(isAccepted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "031bb7d32a0b0e66e9dc962c18b58b37", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(step), new Byte(isAccepted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "031bb7d32a0b0e66e9dc962c18b58b37", new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (verifyStep(step)) {
            int cur = getCurrentItem();
            int count = cur + step;
            // A forward step first drops stale forward entries, then appends a fresh page, so the
            // target index cur + 1 is the new last entry.
            if (step > 0) {
                cleanForwardViewEntryIfExist();
                PageView vh = this.mViewHolderFactory.getPageView();
                this.mViewHolderList.add(vh);
                this.mAdapter.notifyDataSetChanged();
            } else if (step < -1) {
                setCurrentItem(count + 1, false);
            }
            // The target page switches back from its snapshot to its live web view before it
            // becomes current.
            this.mViewHolderList.get(count).showWebView();
            setCurrentItem(count, isAccepted);
            // Setting state 4 after setCurrentItem overrides any state the pager just reported,
            // keeping isIdle false until the listener reports the next scroll state.
            if (isAccepted) {
                this.mScrollState = 4;
            }
            // Clearing the flag before applyPendingTitle lets a title set during the change reach
            // the new page, if the pager is already idle.
            this.mWebContentChanging = false;
            applyPendingTitle();
        }
    }

    /**
     * First half of a page change: the current page, and for a jump of two or more back also the
     * page the pager will jump to, are frozen as snapshots while content changes. The flag set
     * here holds titles until onWebContentChanged.
     */
    public void onWebContentChanging(int step) {
        if (PatchProxy.isSupport(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, "a44a5b7352074b4f1353e2d0644227b9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, "a44a5b7352074b4f1353e2d0644227b9", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (verifyStep(step)) {
            this.mWebContentChanging = true;
            PageView curVh = this.mViewHolderList.get(getCurrentItem());
            if (curVh != null) {
                curVh.takeSnapshot();
                curVh.showSnapshot();
            }
            // preCount matches the page onWebContentChanged jumps to without animation; for
            // example, from 4 with step -3 it is 2. Snapshotting it means the slide shows a still
            // image.
            if (step < -1) {
                int preCount = (getCurrentItem() + step) + 1;
                PageView preVh = this.mViewHolderList.get(preCount);
                preVh.takeSnapshot();
                preVh.showSnapshot();
            }
        }
    }

    /**
     * The bounds check makes this a no-op when the pager's current index is not a valid list
     * index.
     */
    public void pauseCurrentViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "842db994ae42e861b553eb6871ceac7b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "842db994ae42e861b553eb6871ceac7b", new Class[0], Void.TYPE);
            return;
        }
        int cur = getCurrentItem();
        if (cur > -1 && cur < this.mViewHolderList.size()) {
            this.mViewHolderList.get(cur).pauseWebView();
        }
    }

    public void resumeCurrentViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a538ae9be0d483e0433de16f7b7de737", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a538ae9be0d483e0433de16f7b7de737", new Class[0], Void.TYPE);
            return;
        }
        int cur = getCurrentItem();
        if (cur > -1 && cur < this.mViewHolderList.size()) {
            this.mViewHolderList.get(cur).resumeWebView();
        }
    }

    public void setDragEnabled(boolean enable) {
        this.mDragEnabled = enable;
    }

    public void setProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, "3d326bf7ec1c436d379c52ac89a50e16", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, "3d326bf7ec1c436d379c52ac89a50e16", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        int cur = getCurrentItem();
        this.mViewHolderList.get(cur).setProgress(progress);
    }

    public void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "ce71d01635f17feb8ab334e0ab02180a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "ce71d01635f17feb8ab334e0ab02180a", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // During a scroll or page switch the title is stored and pushed to the current page once
        // the pager is idle again.
        if (isIdle() && !this.mWebContentChanging) {
            int cur = getCurrentItem();
            this.mViewHolderList.get(cur).setTitle(title);
            // Clearing the pending title stops applyPendingTitle from later overwriting this newer
            // title with an older one.
            this.mTitle = null;
        } else {
            this.mTitle = title;
        }
    }

    /**
     * Applies a title held back by setTitle, only once the pager is idle and no page change is
     * open. It is called when the scroll state changes and at the end of onWebContentChanged.
     */
    private void applyPendingTitle() {
        if (this.mTitle != null && isIdle() && !this.mWebContentChanging) {
            int cur = getCurrentItem();
            // The title stays pending when the current index is outside the list.
            if (cur > -1 && cur < this.mViewHolderList.size()) {
                this.mViewHolderList.get(cur).setTitle(this.mTitle);
                this.mTitle = null;
            }
        }
    }

    /**
     * Colour, progress and title-bar calls all target only the current page; other pages keep
     * their earlier settings.
     */
    public void setTitleBarBackgroundColor(int backgroundColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(backgroundColor)}, this, changeQuickRedirect, false, "e8e42c1c7b0cccb165ae01e5d2e558bc", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(backgroundColor)}, this, changeQuickRedirect, false, "e8e42c1c7b0cccb165ae01e5d2e558bc", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        int cur = getCurrentItem();
        this.mViewHolderList.get(cur).setBackgroundColor(backgroundColor);
    }

    public void setTitleBarTintColor(int tintColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tintColor)}, this, changeQuickRedirect, false, "afa71f7ad0e6f623565a69b9e9399ad6", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tintColor)}, this, changeQuickRedirect, false, "afa71f7ad0e6f623565a69b9e9399ad6", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        int cur = getCurrentItem();
        this.mViewHolderList.get(cur).setTitleTextColor(tintColor);
    }

    public void showProgressBar(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6a80f724f4f0586d61cf70ee91ea8de1", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6a80f724f4f0586d61cf70ee91ea8de1", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        int cur = getCurrentItem();
        // The flag is passed to setTitleBarEnabled on the current page.
        this.mViewHolderList.get(cur).setTitleBarEnabled(visible);
    }

    public void showTitleBar(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3b689f5f13c88b87325bea22965e9a49", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3b689f5f13c88b87325bea22965e9a49", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        int cur = getCurrentItem();
        this.mViewHolderList.get(cur).setTitleBarVisible(visible);
    }

    /**
     * Scroller that ignores the duration callers pass and uses one fixed duration for every
     * scroll.
     */
    class PagerScroller extends Scroller {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int scrollDuration;

        public PagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
            if (PatchProxy.isSupport(new Object[]{EHViewGroup.this, context, interpolator}, this, changeQuickRedirect, false, "d488912a1478b56600db2311c53a60c8", 4611686018427387904L, new Class[]{EHViewGroup.class, Context.class, Interpolator.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{EHViewGroup.this, context, interpolator}, this, changeQuickRedirect, false, "d488912a1478b56600db2311c53a60c8", new Class[]{EHViewGroup.class, Context.class, Interpolator.class}, Void.TYPE);
                return;
            }
            // Default duration in milliseconds when setDuration is never called.
            this.scrollDuration = 500;
        }

        public void setDuration(int duration) {
            this.scrollDuration = duration;
        }

        // Swaps ViewPager's private scroller for this one so page changes use the custom duration
        public void attachToPager(ViewPager pager) {
            if (PatchProxy.isSupport(new Object[]{pager}, this, changeQuickRedirect, false, "59eaf8e0f0473c3b32abe4563b8c6867", 4611686018427387904L, new Class[]{ViewPager.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{pager}, this, changeQuickRedirect, false, "59eaf8e0f0473c3b32abe4563b8c6867", new Class[]{ViewPager.class}, Void.TYPE);
                return;
            }
            try {
                // The field is looked up on ViewPager.class because getDeclaredField sees only the
                // named class's own fields, not those of a superclass such as this pager's base
                // class.
                Field scroller = ViewPager.class.getDeclaredField("mScroller");
                scroller.setAccessible(true);
                scroller.set(pager, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override // android.widget.Scroller
        public void startScroll(int startX, int startY, int dx, int dy) {
            if (PatchProxy.isSupport(new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "b7d5ef6424af6d4100c7ff3af7c0edf9", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "b7d5ef6424af6d4100c7ff3af7c0edf9", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else {
                // The four-argument form also uses scrollDuration, so scrolls started without a
                // duration follow the configured timing.
                super.startScroll(startX, startY, dx, dy, this.scrollDuration);
            }
        }

        @Override // android.widget.Scroller
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            if (PatchProxy.isSupport(new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy), new Integer(duration)}, this, changeQuickRedirect, false, "4e249da9dad66e422ff5057343d07ab2", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy), new Integer(duration)}, this, changeQuickRedirect, false, "4e249da9dad66e422ff5057343d07ab2", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else {
                // The duration the caller asks for is discarded in favour of scrollDuration.
                super.startScroll(startX, startY, dx, dy, this.scrollDuration);
            }
        }
    }

    /**
     * Busy state set after an animated setCurrentItem; it lies outside the pager's own states 0 to
     * 2, so only the listener's next report clears it.
     */
    public static final int SCROLL_STATE_SETCURRENTITEM = 4;
    private PagerAdapter mAdapter;
    private boolean mDragEnabled;
    /**
     * Last scroll state reported by the page-change listener, or SCROLL_STATE_SETCURRENTITEM; 0
     * means idle.
     */
    private int mScrollState;
    /**
     * Title waiting for the pager to become idle; null when none is pending.
     */
    private String mTitle;
    /**
     * One PageView per pager page, in page order; the adapter's count and positions come straight
     * from it.
     */
    private List<PageView> mViewHolderList;
    /**
     * True between onWebContentChanging and onWebContentChanged; while set, titles are held back.
     */
    private boolean mWebContentChanging;
    private PageViewProvider mViewHolderFactory;
}
