/*
 * Draws a loading spinner made of two matching arcs, each led by a short straight tail, set
 * opposite each other and turned together about the drawable's center. setBounds stores the outer
 * rectangle and an inset copy for the arcs. draw builds both paths from that inset rectangle and
 * the current angle. setRunning drives the angle from 0 to 360 through a repeating ValueAnimator
 * whose SpinnerUpdateListener calls back into the drawable. Most methods first ask PatchProxy
 * whether a replacement is present and, if so, hand the call to accessDispatch and skip their own
 * body; the paint, rectangles and paths are built once and reused on every frame.
 */
package com.meituan.android.yoda.widget.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import com.meituan.android.yoda.interfaces.AnimationStoppable;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RotatingArcDrawable extends Drawable implements AnimationStoppable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as 1.0 in the constructor and is then passed through YodaUtils.toStrokeWidth before
     * it is given to the paint.
     */
    private float strokeWidth;

    /**
     * Mutable point holder used only by draw to mirror the two ends of the tail. reflect always
     * hands back the one static instance, so a caller must read pointX and pointY before the next
     * reflect call.
     */
    private static class ArcPoint {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static ArcPoint instance;
        public float pointX;
        public float pointY;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7d0733171f28ddbe4ecfc6b2f16207fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7d0733171f28ddbe4ecfc6b2f16207fd", new Class[0], Void.TYPE);
            } else {
                instance = new ArcPoint();
            }
        }

        public ArcPoint() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40d3741d205891fbf6d6a97e5e8404e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40d3741d205891fbf6d6a97e5e8404e4", new Class[0], Void.TYPE);
            }
        }

        // Mirrors the point through the given center; the shared instance is reused for every call.
        public static ArcPoint reflect(float x, float y, float centerX, float centerY) {
            if (PatchProxy.isSupport(new Object[]{new Float(x), new Float(y), new Float(centerX), new Float(centerY)}, null, changeQuickRedirect, true, "b85f7645b090b5658ce564613b6d4ac5", 4611686018427387904L, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, ArcPoint.class)) {
                return (ArcPoint) PatchProxy.accessDispatch(new Object[]{new Float(x), new Float(y), new Float(centerX), new Float(centerY)}, null, changeQuickRedirect, true, "b85f7645b090b5658ce564613b6d4ac5", new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, ArcPoint.class);
            }
            // Each coordinate becomes twice the center minus itself; with centerX 50 and x 10 the
            // result is 90, so a point on the arc circle at angle a lands on the same circle at a
            // + 180.
            return instance.setPoint((centerX * 2.0f) - x, (2.0f * centerY) - y);
        }

        /**
         * Overwrites the fields in place and returns the same object, which lets reflect return it
         * directly.
         */
        public ArcPoint setPoint(float x, float y) {
            this.pointX = x;
            this.pointY = y;
            return this;
        }
    }

    private static String TAG;
    /**
     * Null until the first setRunning call and again after stop; setRunning checks this to decide
     * whether to build a new animator.
     */
    private ValueAnimator animator;
    /**
     * Bounds inset by padding; the arcs and their tails are fitted to this rectangle, and draw
     * uses its width as the circle's diameter on both axes.
     */
    private RectF arcRect;
    /**
     * Both paths are reset and rebuilt on every draw call and kept as fields so that no Path is
     * allocated per frame.
     */
    private Path arcPath;
    private Path mirrorPath;
    /**
     * Degrees in Canvas convention, where 0 points right and positive runs clockwise. The default
     * of -5 starts the first arc just above the horizontal axis, and the sweep of 140 carries it
     * round to 135, at the lower left.
     */
    private float startAngle;
    private float sweepAngle;
    /**
     * Current rotation in degrees, from 0 to 360; updateAngle writes it and draw reads it.
     */
    private float angle;
    /**
     * Outer rectangle from setBounds; its center is the rotation pivot and its size gives the
     * intrinsic width and height.
     */
    private RectF bounds;
    private Paint paint;
    /**
     * Inset applied to each side of bounds to get arcRect.
     */
    private RectF padding;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "65fd67d7e30c97bae676cf6747cd13d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "65fd67d7e30c97bae676cf6747cd13d8", new Class[0], Void.TYPE);
        } else {
            TAG = RotatingArcDrawable.class.getSimpleName();
        }
    }

    public RotatingArcDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0230ed5df48475d5b8ae6efa39edf925", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0230ed5df48475d5b8ae6efa39edf925", new Class[0], Void.TYPE);
            return;
        }
        this.angle = 0.0f;
        this.bounds = new RectF();
        this.arcRect = new RectF();
        this.startAngle = -5.0f;
        this.sweepAngle = 140.0f;
        this.arcPath = new Path();
        this.mirrorPath = new Path();
        this.strokeWidth = 1.0f;
        this.padding = null;
        this.strokeWidth = YodaUtils.toStrokeWidth(this.strokeWidth);
        this.paint = new Paint();
        this.paint.setColor(Color.parseColor("#06c1ae"));
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        // Stroke style with round caps gives the tail and arc ends rounded tips.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeWidth(this.strokeWidth);
        // The same value from YodaUtils.toPixels(1.0f) is used on all four sides, so arcRect is
        // bounds shrunk evenly and keeps the same center.
        float paddingSize = YodaUtils.toPixels(1.0f);
        this.padding = new RectF(paddingSize, paddingSize, paddingSize, paddingSize);
    }

    /**
     * Keeps both rectangles in step: for bounds (0, 0, 48, 48) and a padding of 2, the arcs are
     * fitted to (2, 2, 46, 46). Both rectangles share a center, so rotating about the center of
     * bounds spins the arcs in place.
     */
    private void updateBounds(int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "34e1108539faa5379434d5e5b6d756e0", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "34e1108539faa5379434d5e5b6d756e0", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.bounds.set(left, top, right, bottom);
        this.arcRect.set(left + this.padding.left, top + this.padding.top, right - this.padding.right, bottom - this.padding.bottom);
    }

    /**
     * Runs on each animator frame; it stores the animated value and asks the host to redraw, so
     * the next draw uses the new angle.
     */
    private void updateAngle(ValueAnimator valueAnimator) {
        if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "843d551056d0ec10c6bc718a217596b2", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "843d551056d0ec10c6bc718a217596b2", new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }
        this.angle = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        invalidateSelf();
    }

    /**
     * Static bridge that lets SpinnerUpdateListener, a separate class, reach the private
     * updateAngle.
     */
    public static void handleAnimationUpdate(RotatingArcDrawable rotatingArcDrawable, ValueAnimator valueAnimator) {
        rotatingArcDrawable.updateAngle(valueAnimator);
    }

    /**
     * Returns this so that calls can be chained; the new color shows from the next draw.
     */
    public RotatingArcDrawable setColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "1dd30065cb388a9cbef9bb7b237c9a61", 4611686018427387904L, new Class[]{Integer.TYPE}, RotatingArcDrawable.class)) {
            return (RotatingArcDrawable) PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "1dd30065cb388a9cbef9bb7b237c9a61", new Class[]{Integer.TYPE}, RotatingArcDrawable.class);
        }
        this.paint.setColor(color);
        invalidateSelf();
        return this;
    }

    @Override
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62eb3b1dd0eb59a3beaafb77b0031afb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62eb3b1dd0eb59a3beaafb77b0031afb", new Class[0], Void.TYPE);
        } else if (this.animator != null) {
            this.animator.end();
            this.animator = null;
        }
    }

    public void setRunning(boolean running) {
        if (PatchProxy.isSupport(new Object[]{new Byte(running ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0ccc985ed5ffe813a012a5b85f9a9991", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(running ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0ccc985ed5ffe813a012a5b85f9a9991", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The animator is built on first use and then kept. It runs from 0 to 360 degrees every
        // 700 ms with a linear interpolator, so 350 ms into a cycle the angle is 180.
        if (this.animator == null) {
            this.animator = ValueAnimator.ofFloat(0.0f, 360.0f);
            this.animator.setDuration(700L);
            // -1 is ValueAnimator.INFINITE and 1 is ValueAnimator.RESTART, so each cycle jumps
            // from 360 back to 0, and both values give the same rotation.
            this.animator.setRepeatCount(-1);
            this.animator.setRepeatMode(1);
            this.animator.setInterpolator(new LinearInterpolator());
            // The listener holds this drawable and forwards each frame to updateAngle.
            this.animator.addUpdateListener(SpinnerUpdateListener.create(this));
        }
        // Passing false ends the animator but keeps it, so a later call with true can start it
        // again.
        if (running) {
            this.animator.start();
        } else {
            this.animator.end();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "c118a939b62254ae2af27c66033d49f9", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "c118a939b62254ae2af27c66033d49f9", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // save and restore bracket the rotation so that it does not carry over to whatever the
        // canvas draws next.
        canvas.save();
        // The pivot is the center of the stored bounds, which is also the center of the arcs.
        canvas.rotate(this.angle, this.bounds.centerX(), this.bounds.centerY());
        // Each arc starts with a short straight tail drawn into its start point; the second arc mirrors the first through the center.
        float tipOffsetX = (float) (this.arcRect.width() * (1.0d - Math.cos((Math.abs(this.startAngle) * 3.141592653589793d) / 180.0d)) * 0.5d);
        float tipOffsetY = (float) (((double) this.arcRect.width()) * Math.sin((((double) Math.abs(this.startAngle)) * 3.141592653589793d) / 180.0d) * 0.5d);
        // The tail is a quarter of the width long and slopes at twice |startAngle| plus 25
        // degrees. With the same numbers it is 25 long at 35 degrees, which puts it about 20.48
        // left of and 14.34 below the tip, pointing into the circle.
        float tailDx = (float) (((double) this.arcRect.width()) * Math.cos((((double) ((Math.abs(this.startAngle) * 2.0f) + 25.0f)) * 3.141592653589793d) / 180.0d) * 0.25d);
        float tailDy = (float) (((double) this.arcRect.width()) * Math.sin((((double) ((Math.abs(this.startAngle) * 2.0f) + 25.0f)) * 3.141592653589793d) / 180.0d) * 0.25d);
        float tipX = this.arcRect.right - tipOffsetX;
        float tipY = this.arcRect.centerY() - tipOffsetY;
        float tailX = tipX - tailDx;
        float tailY = tipY + tailDy;
        this.arcPath.reset();
        this.arcPath.moveTo(tailX, tailY);
        this.arcPath.lineTo(tipX, tipY);
        // The arc starts at the tip and runs clockwise to startAngle + sweepAngle.
        this.arcPath.addArc(this.arcRect, this.startAngle, this.sweepAngle);
        canvas.drawPath(this.arcPath, this.paint);
        this.mirrorPath.reset();
        // Reflecting the tail and the tip through the center of arcRect gives the opposite tail;
        // the shared ArcPoint is read by moveTo before the tip is reflected over it.
        ArcPoint mirroredTail = ArcPoint.reflect(tailX, tailY, this.arcRect.centerX(), this.arcRect.centerY());
        this.mirrorPath.moveTo(mirroredTail.pointX, mirroredTail.pointY);
        ArcPoint mirroredTip = ArcPoint.reflect(tipX, tipY, this.arcRect.centerX(), this.arcRect.centerY());
        this.mirrorPath.lineTo(mirroredTip.pointX, mirroredTip.pointY);
        // Starting 180 degrees later makes the second arc the point-mirror of the first, running
        // from 175 to 315 with the defaults, so it begins at the mirrored tip.
        this.mirrorPath.addArc(this.arcRect, 180.0f + this.startAngle, this.sweepAngle);
        canvas.drawPath(this.mirrorPath, this.paint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85a5f663d219585b4bd6e5fd510bb8fe", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85a5f663d219585b4bd6e5fd510bb8fe", new Class[0], Integer.TYPE)).intValue();
        }
        // Before any setBounds the height is 0 and the Drawable default is returned; after that it
        // is the last bounds height, cut to an int.
        if (this.bounds.height() == 0.0f) {
            return super.getIntrinsicHeight();
        }
        return (int) this.bounds.height();
    }

    @Override
    public int getIntrinsicWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ef8b9585f266fec5191ebc6746836cf", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ef8b9585f266fec5191ebc6746836cf", new Class[0], Integer.TYPE)).intValue();
        }
        // Same rule as getIntrinsicHeight, applied to the width.
        if (this.bounds.width() == 0.0f) {
            return super.getIntrinsicWidth();
        }
        return (int) this.bounds.width();
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because the antialiased arcs leave most of the bounds
        // uncovered.
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {
        if (PatchProxy.isSupport(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, "fe562ef550e1f04e771aa494f1694599", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, "fe562ef550e1f04e771aa494f1694599", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Alpha goes to the one shared paint, so it applies to both arcs from the next draw.
            this.paint.setAlpha(alpha);
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "b76af6971572e28211c30e6aeac214aa", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "b76af6971572e28211c30e6aeac214aa", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Calls super first so that getBounds reflects the new values, then refreshes the local
        // rectangles that draw reads.
        super.setBounds(left, top, right, bottom);
        updateBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(Rect rect) {
        if (PatchProxy.isSupport(new Object[]{rect}, this, changeQuickRedirect, false, "d540ab26ebff2d025078bb1aba8c40ac", 4611686018427387904L, new Class[]{Rect.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rect}, this, changeQuickRedirect, false, "d540ab26ebff2d025078bb1aba8c40ac", new Class[]{Rect.class}, Void.TYPE);
            return;
        }
        super.setBounds(rect);
        // Same steps as the int overload, taking the edges from the Rect.
        updateBounds(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (PatchProxy.isSupport(new Object[]{colorFilter}, this, changeQuickRedirect, false, "8471b7a451fb00daee2da861308ae4f2", 4611686018427387904L, new Class[]{ColorFilter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{colorFilter}, this, changeQuickRedirect, false, "8471b7a451fb00daee2da861308ae4f2", new Class[]{ColorFilter.class}, Void.TYPE);
        } else {
            // The filter is set on the shared paint and so affects both arcs.
            this.paint.setColorFilter(colorFilter);
        }
    }
}
