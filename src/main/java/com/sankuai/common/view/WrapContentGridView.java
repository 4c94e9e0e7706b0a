/*
 * A GridView that, unless scrolling is switched on, measures itself tall enough for all of its
 * rows and copies that height into its layout params, so it can sit inside another scrolling
 * container without scrolling itself. onMeasure raises the onMeasure flag and onLayout lowers it,
 * so isOnMeasure is true between a measure pass and the layout that follows it. setIsScroll
 * chooses between that full-height measure and GridView's normal measure, and the choice takes
 * effect on the next measure pass.
 */
package com.sankuai.common.view;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WrapContentGridView extends GridView {
    /**
     * Passed to each PatchProxy.isSupport check below. When that check is true, the call goes to
     * PatchProxy.accessDispatch and the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * False by default, which selects the full-height measure in onMeasure; true goes back to
     * GridView's own measure from the parent's spec.
     */
    private boolean isScroll;
    private boolean onMeasure;

    public WrapContentGridView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5bf4eb17150da69e3e63ff01ef25f07e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5bf4eb17150da69e3e63ff01ef25f07e", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.isScroll = false;
        this.onMeasure = false;
    }

    public boolean isOnMeasure() {
        return this.onMeasure;
    }

    @Override // android.widget.GridView, android.view.ViewGroup, android.view.View
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "b38659246b4dc7eb7c76e1ad7bc469de", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "b38659246b4dc7eb7c76e1ad7bc469de", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Layout follows measure, so clearing the flag here ends the window that onMeasure opened;
        // isOnMeasure read during or after layout gives false.
        this.onMeasure = false;
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override // android.widget.GridView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "b5f06773a8f49a53f2745f0c433b0e00", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "b5f06773a8f49a53f2745f0c433b0e00", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.onMeasure = true;
        if (!this.isScroll) {
            // Measure with an effectively unbounded height so the grid shows all its rows
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
            // Pinning the params height to the full measured height stops the parent from later
            // giving the grid less room. getLayoutParams() must be non-null at this point, so the
            // view needs layout params before its first measure.
            getLayoutParams().height = getMeasuredHeight();
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public void setOnMeasure(boolean onMeasure) {
        this.onMeasure = onMeasure;
    }
}
