/*
 * A FrameLayout that clips its own background and every child to a rounded rectangle. Each
 * constructor allocates a path, a bounds rectangle and an eight-value radius array, then calls
 * init, which prepares the layout for clipped drawing. onLayout sizes the bounds to the view and
 * rebuilds the path, and draw clips the canvas to that path before anything is painted. setRadiu
 * and setRadius replace the radii and rebuild the path at once. The radii start as zeros, so until
 * one of those is called the clip is a plain rectangle.
 */
package com.meituan.android.paycommon.lib.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RadiuFrameLayout extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rounded outline used as the clip; it is rebuilt from bounds and radii in both onLayout and
     * setRadius.
     */
    private Path clipPath;

    /**
     * Local coordinates from (0,0) to the view's width and height, matching the canvas that draw
     * receives.
     */
    private RectF bounds;

    /**
     * Eight values, an x and a y radius for each corner, in the order Path.addRoundRect uses:
     * top-left, top-right, bottom-right, bottom-left.
     */
    private float[] radii;

    public RadiuFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "060c2464a17cb39bc52ccc1c4ee36457", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "060c2464a17cb39bc52ccc1c4ee36457", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.clipPath = new Path();
        this.bounds = new RectF();
        this.radii = new float[8];
        // init runs only after the fields exist, so the view is fully set up before the first
        // layout.
        init();
    }

    public RadiuFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e0319bccb5b4d52a73bdc847e153995b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e0319bccb5b4d52a73bdc847e153995b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.clipPath = new Path();
            this.bounds = new RectF();
            this.radii = new float[8];
            init();
        }
    }


    public RadiuFrameLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8fd6cc4d13ab75651c09af9c547b3eb5", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8fd6cc4d13ab75651c09af9c547b3eb5", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.clipPath = new Path();
        this.bounds = new RectF();
        this.radii = new float[8];
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d21b28dd697cecf14cb98c6198afcde3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d21b28dd697cecf14cb98c6198afcde3", new Class[0], Void.TYPE);
            return;
        }
        // Software rendering keeps canvas.clipPath working on platform versions where
        // hardware-accelerated canvases don't support path clipping.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A ViewGroup with no background skips draw() and goes straight to drawing its children,
        // so the clipping override would never run; a transparent background prevents this.
        if (getBackground() == null) {
            setBackgroundColor(0);
        }
    }

    @Override
    public void draw(Canvas canvas) {

        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "80083736e692a47558d14304ce17c0e0", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "80083736e692a47558d14304ce17c0e0", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // save and restore confine the clip to this pass, so the parent's later drawing is not
        // clipped.
        canvas.save();
        // The rounded path is intersected with any clip inherited from the parent.
        canvas.clipPath(this.clipPath);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "f13931840557feb1fae438c72ece0604", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "f13931840557feb1fae438c72ece0604", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        super.onLayout(changed, left, top, right, bottom);

        // Bounds follow the current size, so the outline always matches the view after each
        // layout.
        this.bounds.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());

        // The path is rebuilt here and in setRadius, so new radii take effect right away.
        this.clipPath.reset();
        this.clipPath.addRoundRect(this.bounds, this.radii, Path.Direction.CCW);
    }


    /**
     * Set the radius of the filleted corners
     */
    public void setRadiu(float radiu) {
        if (PatchProxy.isSupport(new Object[]{new Float(radiu)}, this, changeQuickRedirect, false, "adf1a3e62478c9bb03d63938405417ce", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(radiu)}, this, changeQuickRedirect, false, "adf1a3e62478c9bb03d63938405417ce", new Class[]{Float.TYPE}, Void.TYPE);
        } else {
            // Uses one radius for the x and y of all four corners; for example setRadiu(12f)
            // passes eight 12s.
            setRadius(radiu, radiu, radiu, radiu, radiu, radiu, radiu, radiu);
        }
    }

    /**
     * Set the radius of the filleted corners
     */
    public void setRadius(float... radius) {
        if (PatchProxy.isSupport(new Object[]{radius}, this, changeQuickRedirect, false, "16fac6b50cf93b21985e197f19bc07f9", 4611686018427387904L, new Class[]{float[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{radius}, this, changeQuickRedirect, false, "16fac6b50cf93b21985e197f19bc07f9", new Class[]{float[].class}, Void.TYPE);
            return;
        }
        // Any other count is silently ignored; for example setRadius(8f, 8f) changes nothing.
        if (radius == null || radius.length != 8) {
            return;
        }
        // The array is kept as passed, so a caller who later edits an array it passed directly
        // changes the radii at the next rebuild.
        this.radii = radius;
        this.clipPath.reset();
        // Before the first layout bounds is 0 by 0, so this path is empty until onLayout rebuilds
        // it at full size.
        this.clipPath.addRoundRect(this.bounds, this.radii, Path.Direction.CCW);
        // Requests a redraw so the new clip shows without waiting for another layout.
        invalidate();
    }
}
