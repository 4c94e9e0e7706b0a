/*
 * Builds a two-axis scroller: this vertical NestedScrollView holds a HorizontalScrollView, which
 * holds a FrameLayout that callers fill through getChildFrame. Each scroll view stores its latest
 * offset in the shared mOldScrollX or mOldScrollY field. On its own scroll, each view reports both
 * axes to the one listener set by setScrollChangeListener. Each patched method first asks the
 * Robust PatchProxy whether a patch applies; if so, the call goes there and the body is skipped.
 */
package com.dianping.picasso.view.scroller;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomizedScrollView extends NestedScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last horizontal offset seen by the inner horizontal view; the vertical callback reports it
     * as its old x.
     */
    private int mOldScrollX;
    /**
     * Last vertical offset seen by this view; the horizontal callback reports it as its old y.
     */
    private int mOldScrollY;
    private NestedScrollView.OnScrollChangeListener mOnScrollChangeListener;
    private HorizontalScrollView mHorizontalScrollView;
    private FrameLayout mFrameLayout;

    public CustomizedScrollView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "138e75f30824b98dc3434355d8794519", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "138e75f30824b98dc3434355d8794519", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.mOldScrollX = 0;
        this.mOldScrollY = 0;
        // Stretches the horizontal child to at least the viewport height, so short content still
        // fills the view.
        setFillViewport(true);
        this.mHorizontalScrollView = new HorizontalScrollView(context) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, "9e11a1f96f633848baa23fedde163438", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, "9e11a1f96f633848baa23fedde163438", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                super.onScrollChanged(l, t, oldl, oldt);
                // Set after super so that later vertical callbacks report this x as their old x.
                mOldScrollX = l;
                if (mOnScrollChangeListener != null) {
                    // Gives the current vertical offset as y and the last recorded one as old y,
                    // so on a pure horizontal scroll both y values match.
                    mOnScrollChangeListener.onScrollChange(CustomizedScrollView.this, l, CustomizedScrollView.this.getScrollY(), oldl, mOldScrollY);
                }
            }
        };
        // -1 is MATCH_PARENT, so the horizontal view fills this one.
        addView(this.mHorizontalScrollView, new ViewGroup.LayoutParams(-1, -1));
        this.mFrameLayout = new FrameLayout(context);
        // -2 is WRAP_CONTENT, so the frame can grow wider than the viewport and be scrolled
        // sideways.
        this.mHorizontalScrollView.addView(this.mFrameLayout, new ViewGroup.LayoutParams(-2, -2));
    }

    public FrameLayout getChildFrame() {
        return this.mFrameLayout;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, "b9727bd62f9bb5c41f275434748f9423", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, "b9727bd62f9bb5c41f275434748f9423", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        mOldScrollY = t;
        if (mOnScrollChangeListener != null) {
            // Example: after a horizontal scroll to 120, a vertical scroll from 40 to 60 reports
            // (120, 60, 120, 40).
            mOnScrollChangeListener.onScrollChange(this, this.mHorizontalScrollView.getScrollX(), t, mOldScrollX, oldt);
        }
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops reporting.
     */
    public void setScrollChangeListener(NestedScrollView.OnScrollChangeListener listener) {
        this.mOnScrollChangeListener = listener;
    }


    public void showIndicator(final boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7693fbb4ddfcafb72cfb778b1a6eb786", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7693fbb4ddfcafb72cfb778b1a6eb786", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Sets both bars on both nested views, so one flag shows or hides every indicator.
        this.setHorizontalScrollBarEnabled(show);
        this.setVerticalScrollBarEnabled(show);
        this.mHorizontalScrollView.setHorizontalScrollBarEnabled(show);
        this.mHorizontalScrollView.setVerticalScrollBarEnabled(show);
    }

}
