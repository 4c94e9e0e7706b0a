/*
 * Draws a circular loading indicator: a full background ring and, while spinning, a coloured arc
 * that rotates a few degrees per frame. The constructor sets defaults and then overrides them from
 * XML attributes, and onMeasure forces a square size. onSizeChanged stores the size and rebuilds
 * the arc boxes and paints that onDraw needs. start and stop toggle visibility and the spinning
 * flag; while that flag is set, each onDraw calls advanceAngle, whose postInvalidate schedules the
 * next frame. Every method first offers itself to PatchProxy and returns early when a patch
 * handles it.
 */
package com.sankuai.common.view.progressloading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;

public class CommonSpinLoadingView extends View
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private int bgColor;
    private Paint bgPaint;
    private RectF bgBounds;
    private float bgStrokeWidth;
    /**
     * Rotation in degrees added to the arc's -90 start; advanceAngle steps it by speed, and
     * stopAnimation resets it to 0.
     */
    private float angle;
    /**
     * Each offset is padding plus half the spare space on that side, which centres a square
     * drawing area inside a non-square view; all four are set in updateBounds.
     */
    private int offsetBottom;
    private int offsetTop;
    private int offsetLeft;
    private int offsetRight;
    private int viewHeight;
    private int viewWidth;
    private boolean spinning;
    private Paint spinPaint;
    private RectF spinBounds;
    private int spinColor;
    private int segmentCount;
    private float strokeWidth;
    /**
     * Length of the rotating arc in degrees; the default of 160 covers a little under half the
     * ring.
     */
    private float sweepAngle;
    /**
     * Degrees added per drawn frame, so with the default of 10 one full turn takes about 36
     * frames.
     */
    private float speed;

    public CommonSpinLoadingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "84908144c613b2a9573476d34fc6b86b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "84908144c613b2a9573476d34fc6b86b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            // If a patch handles construction, this return skips every default and both Paint
            // allocations below.
            return;
        }
        this.strokeWidth = 2.0F;
        this.sweepAngle = 160.0F;
        this.bgStrokeWidth = 2.0F;
        this.speed = 10.0F;
        this.angle = 0.0F;
        this.segmentCount = 20;
        this.spinning = false;
        this.spinPaint = new Paint();
        this.bgPaint = new Paint();
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CommonSpinLoadingView);
        // Runs after the defaults are assigned, because each attribute read falls back to the
        // current field value.
        readAttributes(styledAttrs);
    }

    private void readAttributes(TypedArray styledAttrs)
    {
        if (PatchProxy.isSupport(new Object[]{styledAttrs}, this, changeQuickRedirect, false, "01f9075a42d9aafa30e6000dde592701", 4611686018427387904L, new Class[]{TypedArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{styledAttrs}, this, changeQuickRedirect, false, "01f9075a42d9aafa30e6000dde592701", new Class[]{TypedArray.class}, Void.TYPE);
            return;
        }
        // The indices are positions inside the R.styleable.CommonSpinLoadingView array;
        // getDimension returns pixels, already converted from any dp or sp unit.
        this.strokeWidth = styledAttrs.getDimension(0, this.strokeWidth);
        this.bgStrokeWidth = styledAttrs.getDimension(3, this.bgStrokeWidth);
        this.sweepAngle = styledAttrs.getFloat(2, this.sweepAngle);
        this.speed = styledAttrs.getFloat(5, this.speed);
        this.segmentCount = styledAttrs.getInteger(6, this.segmentCount);
        // A negative count read from XML is replaced with 10, not with the default of 20.
        if (this.segmentCount < 0) {
            this.segmentCount = 10;
        }
        this.spinColor = styledAttrs.getColor(1, getResources().getColor(R.color.conch_common_loading_spin_part_big));
        this.bgColor = styledAttrs.getColor(4, getResources().getColor(R.color.conch_common_loading_bg_part_small));
        // After recycle the TypedArray must not be read again.
        styledAttrs.recycle();
    }

    private void updateBounds()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6aad18793b9d90ed6a7075f92df3594", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6aad18793b9d90ed6a7075f92df3594", new Class[0], Void.TYPE);
            return;
        }
        // Example: a 200x120 view with no padding and stroke 2 gives min 120 and xOffset 80. That
        // makes left 40, right 160, top 0 and bottom 120, so spinBounds becomes 42,2,158,118, a
        // centred square.
        int min = Math.min(this.viewWidth, this.viewHeight);

        int xOffset = this.viewWidth - min;
        int yOffset = this.viewHeight - min;

        // Padding is added on top of the centring offset rather than being taken out before min is
        // computed, so padding shrinks the square: a 100x100 view with 10 padding per side gets an
        // 80-pixel box.
        this.offsetTop = (getPaddingTop() + yOffset / 2);
        this.offsetBottom = (getPaddingBottom() + yOffset / 2);

        this.offsetLeft = (getPaddingLeft() + xOffset / 2);
        this.offsetRight = (getPaddingRight() + xOffset / 2);

        int top = this.offsetTop;
        int bottom = getHeight() - this.offsetBottom;
        int left = this.offsetLeft;
        int right = getWidth() - this.offsetRight;

        // Each box is inset by its whole stroke width on every side, so the stroke, which Paint
        // centres on the arc, stays inside the drawing area.
        this.spinBounds = new RectF(left + this.strokeWidth, top + this.strokeWidth, right - this.strokeWidth, bottom - this.strokeWidth);
        this.bgBounds = new RectF(left + this.bgStrokeWidth, top + this.bgStrokeWidth, right - this.bgStrokeWidth, bottom - this.bgStrokeWidth);
    }

    private void updatePaints()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3f5670a7404665e2400fc00045d722e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3f5670a7404665e2400fc00045d722e", new Class[0], Void.TYPE);
            return;
        }
        // The paints are configured only here, and this method is called only from onSizeChanged,
        // so the colours and widths take effect once the view has a size.
        this.spinPaint.setColor(this.spinColor);
        this.spinPaint.setAntiAlias(true);
        this.spinPaint.setStyle(Paint.Style.STROKE);
        this.spinPaint.setStrokeWidth(this.strokeWidth);

        this.bgPaint.setColor(this.bgColor);
        this.bgPaint.setAntiAlias(true);
        this.bgPaint.setStyle(Paint.Style.STROKE);
        this.bgPaint.setStrokeWidth(this.bgStrokeWidth);
    }

    private void advanceAngle()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21a6f573f7a83569e6689d7f4519466e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21a6f573f7a83569e6689d7f4519466e", new Class[0], Void.TYPE);
            return;
        }
        this.angle += this.speed;
        // Only a value above 360 wraps, and it wraps to 0 rather than to angle minus 360. With a
        // speed of 10 the drawn angles run 350, 360, 0, so the equivalent positions 360 and 0
        // appear back to back.
        if (this.angle > 360.0F) {
            this.angle = 0.0F;
        }
        // postInvalidate may be called from any thread; it asks for another onDraw, which keeps
        // the loop going while spinning stays true.
        postInvalidate();
    }

    private void startAnimation()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f212dcc37e0e9b1f356afaa75a3c33ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f212dcc37e0e9b1f356afaa75a3c33ba", new Class[0], Void.TYPE);
            return;
        }
        this.spinning = true;
        postInvalidate();
    }

    private void stopAnimation()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d86ea5b2ece323f38eea43ece7439f65", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d86ea5b2ece323f38eea43ece7439f65", new Class[0], Void.TYPE);
            return;
        }
        this.spinning = false;
        // Resetting the angle makes the next start begin the arc at twelve o'clock again.
        this.angle = 0.0F;

        postInvalidate();
    }

    public void start()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "188d6406f118bc4aaf3c7200e66b9215", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "188d6406f118bc4aaf3c7200e66b9215", new Class[0], Void.TYPE);
            return;
        }
        // The view is made visible before spinning is set. stop hides it with GONE, which also
        // releases its layout space.
        setVisibility(View.VISIBLE);
        startAnimation();
    }

    public void stop()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "893a42d213de3b879f40cf7edc349362", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "893a42d213de3b879f40cf7edc349362", new Class[0], Void.TYPE);
            return;
        }
        setVisibility(View.GONE);
        stopAnimation();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "3e807368a62d74eef1bdac4866e72778", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "3e807368a62d74eef1bdac4866e72778", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);

        // A full 360-degree arc in the square box draws the complete background ring on every
        // frame, whether or not the view is spinning.
        canvas.drawArc(this.bgBounds, 0.0F, 360.0F, false, this.bgPaint);

        if (this.spinning) {
            // Canvas arcs start at three o'clock and run clockwise, so subtracting 90 puts angle 0
            // at twelve o'clock.
            canvas.drawArc(this.spinBounds, this.angle - 90.0F, this.sweepAngle, false, this.spinPaint);
            // Advancing the angle requests the next frame, keeping the spin going
            advanceAngle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "0cc5384b511cd90f7fee9a1d1f030cc3", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "0cc5384b511cd90f7fee9a1d1f030cc3", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int widthWithoutPadding = width - getPaddingLeft() - getPaddingRight();
        int heightWithoutPadding = height - getPaddingTop() - getPaddingBottom();

        int size = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Mode 0 is MeasureSpec.UNSPECIFIED. If either side is unconstrained, the larger content
        // side is used; otherwise the smaller is used, so the square fits inside the measured
        // width and height.
        if ((widthMode == 0) || (heightMode == 0)) {
            size = Math.max(widthWithoutPadding, heightWithoutPadding);
        } else {
            size = widthWithoutPadding <= heightWithoutPadding ? widthWithoutPadding : heightWithoutPadding;
        }

        // Example: EXACTLY 100 by 60 with 10 padding on every side leaves 80 and 40 of content, so
        // size is 40 and the view measures 60 by 60.
        setMeasuredDimension(size + getPaddingLeft() + getPaddingRight(), size + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, "c06ec5135536cbc59d49d21978571edd", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, "c06ec5135536cbc59d49d21978571edd", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);

        // w and h are kept for updateBounds, which centres the square within them.
        this.viewWidth = w;
        this.viewHeight = h;

        // Both must run before the next onDraw, because the bounds are created only by
        // updateBounds, and the paints get the configured colour, width and stroke style only in
        // updatePaints.
        updateBounds();
        updatePaints();
    }
}
