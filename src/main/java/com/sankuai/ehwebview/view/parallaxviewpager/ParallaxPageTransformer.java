/*
 * Gives a ViewPager an overlay effect between neighbouring pages during a swipe. For each page the
 * pager reports, transformPage first clears the page's old translation. Then, by overlayMode, it
 * either slides the page through translateOverlay, so the page covers only part of the distance
 * the pager would move it, or raises it to the top of the parent's child order with
 * bringChildToFront, so it draws over its neighbour. The interpolator, offsetRatio and
 * overlayWidth shape that partial slide. overlayWidth is filled in lazily from the page width
 * while it is still zero or less.
 */
package com.sankuai.ehwebview.view.parallaxviewpager;

import android.animation.FloatEvaluator;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ParallaxPageTransformer implements ViewPager.PageTransformer {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Interpolator interpolator;
    private float offsetRatio;
    /**
     * Must be set through setOverlayMode before the pager first transforms a page, because
     * transformPage switches on it and a switch on a null enum throws NullPointerException.
     */
    private ParallaxMode overlayMode;
    /**
     * Zero or less means translateOverlay derives it as offsetRatio times the page width. Once
     * positive it is kept, so a later change to the page width or to offsetRatio no longer affects
     * it.
     */
    private int overlayWidth;
    private FloatEvaluator evaluator;

    public ParallaxPageTransformer() {
        // When PatchProxy.isSupport reports a redirect, the call goes to PatchProxy.accessDispatch
        // and the body below is skipped; every method here with this check follows that pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3528cd38f104a56c59cab4d84966ca89", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3528cd38f104a56c59cab4d84966ca89", new Class[0], Void.TYPE);
            return;
        }
        this.interpolator = new LinearInterpolator();
        this.offsetRatio = 0.5F;
        this.evaluator = new FloatEvaluator();
    }

    private void bringChildToFront(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6bf2f3e1c6ceb31515f1c8df72baa2d4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6bf2f3e1c6ceb31515f1c8df72baa2d4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        // A view that is already the last child is already drawn on top, so nothing is reordered.
        if (viewGroup.indexOfChild(view) != viewGroup.getChildCount() - 1) {
            view.bringToFront();
            // On API 19 and below the parent is also laid out and redrawn, so the new child order
            // shows on screen.
            if (Build.VERSION.SDK_INT <= 19) {
                view.requestLayout();
                viewGroup.invalidate();
            }
        }
    }

    private void translateOverlay(View view, float position) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(position)}, this, changeQuickRedirect, false, "68a3ec11f8ec3ee6a9664d53cc3759e4", 4611686018427387904L, new Class[]{View.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(position)}, this, changeQuickRedirect, false, "68a3ec11f8ec3ee6a9664d53cc3759e4", new Class[]{View.class, Float.TYPE}, Void.TYPE);
            return;
        }
        int i = view.getWidth();
        if (this.overlayWidth <= 0)
            this.overlayWidth = (int) (this.offsetRatio * view.getWidth());
        // Example with the default linear interpolator: a page width of 1000 and offsetRatio 0.5
        // give overlayWidth 500. At position 0.4 the offset is 0 + 0.4 * (1000 - 500) = 200, and
        // the translation set below is 200 - 1000 * 0.4 = -200, so the page sits 200 px right of
        // centre instead of 400.
        float offset;
        // The interpolator sees only the distance from centre, from 0 to 1, and the sign is
        // restored afterwards, so pages on either side move symmetrically.
        if (position < 0.0F) {
            offset = -this.evaluator.evaluate(this.interpolator.getInterpolation(Math.abs(position)), Integer.valueOf(0), Integer.valueOf(i - this.overlayWidth)).floatValue();
        } else {
            offset = this.evaluator.evaluate(this.interpolator.getInterpolation(position), Integer.valueOf(0), Integer.valueOf(i - this.overlayWidth)).floatValue();
        }
        // Cancel the pager's own slide and move the page only by the interpolated parallax offset
        view.setTranslationX(offset + -view.getWidth() * position);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setOffsetRatio(float ratio) {
        this.offsetRatio = ratio;
    }

    public void setOverlayMode(ParallaxMode mode) {
        this.overlayMode = mode;
    }

    public void setOverlayWidth(int width) {
        this.overlayWidth = width;
    }

    @Override
    public void transformPage(View view, float position) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(position)}, this, changeQuickRedirect, false, "5c1007bea2941b59952419bc08d64dd7", 4611686018427387904L, new Class[]{View.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(position)}, this, changeQuickRedirect, false, "5c1007bea2941b59952419bc08d64dd7", new Class[]{View.class, Float.TYPE}, Void.TYPE);
            return;
        }
        // Cleared first so that a page this call does not translate, such as one now on the
        // overlaying side, loses any offset left from an earlier call.
        view.setTranslationX(0.0F);
        // A centred page is left untranslated and in its current draw order.
        if (position == 0.0F)
            return;
        switch (this.overlayMode) {
            // Pages right of centre slide at the reduced parallax rate, and pages left of centre
            // are raised to the top, so the left page covers the incoming right one.
            case LEFT_OVERLAY:
                if (position > 0.0F) {
                    translateOverlay(view, position);
                    return;
                }
                if (position < 0.0F)
                    bringChildToFront(view);
                return;
            // Mirror of LEFT_OVERLAY: pages left of centre slide, and pages right of centre are
            // raised and cover them.
            case RIGHT_OVERLAY:
                if (position < 0.0F) {
                    translateOverlay(view, position);
                    return;
                }
                if (position > 0.0F)
                    bringChildToFront(view);
                return;
            // Any other mode leaves pages at their untranslated pager position.
            default:
                return;
        }
    }
}
