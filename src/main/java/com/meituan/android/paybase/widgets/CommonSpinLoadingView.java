/*
 * Draws a circular loading indicator: a full background ring with a shorter arc that rotates
 * around it. The constructor sets default sizes and speed, then lets XML attributes override them.
 * onMeasure forces a square size, and onSizeChanged computes the two bounding rectangles and sets
 * up both paints. onDraw paints the ring and the arc, then advances the angle and asks for another
 * draw, so the animation runs as a redraw loop. onDraw uses the rectangles and strokes that
 * onSizeChanged prepares.
 */
package com.meituan.android.paybase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paybase.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonSpinLoadingView extends View {
    // Hotfix redirect consulted by PatchProxy before each method body runs.
    public static ChangeQuickRedirect changeQuickRedirect;

    private int viewWidth;
    private int viewHeight;
    /**
     * Distance from each edge to the centered square: the padding plus half of the extra length on
     * the longer axis, set in updateBounds.
     */
    private int offsetTop;
    private int offsetBottom;
    private int offsetLeft;
    private int offsetRight;

    /**
     * Stroke widths in pixels; each rectangle is also inset by its stroke width, which keeps the
     * stroke inside the square.
     */
    private float spinWidth;
    /**
     * Sweep of the moving arc, in degrees.
     */
    private float spinLength;
    private float bgWidth;
    /**
     * Degrees added to currentAngle on each frame.
     */
    private float spinSpeed;
    /**
     * Current rotation in degrees; advanceAngle resets it to 0 once it passes 360.
     */
    private float currentAngle;
    private int spinColor;
    private int bgColor;
    private int delayMillis;
    private boolean spinning;
    private Paint spinPaint;
    private Paint bgPaint;
    private RectF spinRect;
    private RectF bgRect;

    public CommonSpinLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f2289e154e51e6150376f0b920a2b1de", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f2289e154e51e6150376f0b920a2b1de", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        spinWidth = 2f;
        spinLength = 160f;
        bgWidth = 2f;
        spinSpeed = 10;
        currentAngle = 0;
        delayMillis = 20;
        // Starts spinning; onDraw draws the arc and advances it on every draw.
        spinning = true;
        spinPaint = new Paint();
        bgPaint = new Paint();
        // The defaults above must be set first, because they are the fallbacks for missing
        // attributes; readAttributes recycles the array.
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.paybase__CommonSpinLoadingView));
    }

    private void updateBounds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c96bfcb64bd6e40395efe480874a336", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c96bfcb64bd6e40395efe480874a336", new Class[0], Void.TYPE);
            return;
        }
        // For a 200x120 view: min is 120, xpad is 80 and ypad is 0, so 40 is added to the left and
        // right offsets and the circle sits centered horizontally.
        int min = Math.min(viewWidth, viewHeight);
        int xpad = (viewWidth - min);
        int ypad = (viewHeight - min);
        offsetTop = getPaddingTop() + (ypad / 2);
        offsetBottom = getPaddingBottom() + (ypad / 2);

        offsetLeft = getPaddingLeft() + xpad / 2;
        offsetRight = getPaddingRight() + xpad / 2;

        int width = getWidth();
        int height = getHeight();
        // The arc's oval is inset by the full stroke width from the centered square, e.g.
        // offsetLeft 40 with spinWidth 2 gives a left edge of 42.
        spinRect = new RectF(offsetLeft + spinWidth, offsetTop + spinWidth, width - offsetRight - spinWidth, height - offsetBottom - spinWidth);
        bgRect = new RectF(offsetLeft + bgWidth, offsetTop + bgWidth, width - offsetRight - bgWidth, height - offsetBottom - bgWidth);
    }

    private void readAttributes(TypedArray attributes) {
        if (PatchProxy.isSupport(new Object[]{attributes}, this, changeQuickRedirect, false, "24bb4d6d1de712bfd1b2c595268cd30e", 4611686018427387904L, new Class[]{TypedArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{attributes}, this, changeQuickRedirect, false, "24bb4d6d1de712bfd1b2c595268cd30e", new Class[]{TypedArray.class}, Void.TYPE);
            return;
        }

        spinWidth = attributes.getDimension(R.styleable.paybase__CommonSpinLoadingView_spinWidth, spinWidth);
        bgWidth = attributes.getDimension(R.styleable.paybase__CommonSpinLoadingView_bgWidth, bgWidth);
        spinLength = attributes.getFloat(R.styleable.paybase__CommonSpinLoadingView_spinLength, spinLength);
        spinSpeed = attributes.getFloat(R.styleable.paybase__CommonSpinLoadingView_spinSpeed, spinSpeed);
        delayMillis = attributes.getInteger(R.styleable.paybase__CommonSpinLoadingView_delayMillis, delayMillis);
        // A negative delay is replaced with 10.
        if (delayMillis < 0)
            delayMillis = 10;
        // Missing colors fall back to the library's green and background color resources.
        spinColor = attributes.getColor(R.styleable.paybase__CommonSpinLoadingView_spinColor, getResources().getColor(R.color.paybase__base_green));
        bgColor = attributes.getColor(R.styleable.paybase__CommonSpinLoadingView_bgColor, getResources().getColor(R.color.paybase__background_color));
        // The TypedArray is recycled here, so it must not be read after this call.
        attributes.recycle();
    }

    private void updatePaints() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b71fc9570ee0a86eb1015cc895cedbc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b71fc9570ee0a86eb1015cc895cedbc", new Class[0], Void.TYPE);
            return;
        }

        // STROKE makes drawArc draw outlines instead of filled wedges.
        spinPaint.setColor(spinColor);
        spinPaint.setAntiAlias(true);
        spinPaint.setStyle(Paint.Style.STROKE);
        spinPaint.setStrokeWidth(spinWidth);

        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(bgWidth);
    }


    private void advanceAngle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1d6a91114e6095c304dba2a90840365", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1d6a91114e6095c304dba2a90840365", new Class[0], Void.TYPE);
            return;
        }
        // With a speed of 10, the angle goes from 350 to 360 and stays, because only values above
        // 360 reset; the next step gives 370, which resets to 0. The angle moves the same amount
        // per frame, whatever time has passed.
        currentAngle += spinSpeed;
        if (currentAngle > 360) {
            currentAngle = 0;
        }
        // Schedules another onDraw, which calls this method again, so the arc keeps moving while
        // spinning is true.
        postInvalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "fb11469ecc3cd51c957b374b9c6f82d7", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "fb11469ecc3cd51c957b374b9c6f82d7", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }

        super.onDraw(canvas);

        // The full 360-degree ring is drawn without joining to the center, behind the moving arc.
        canvas.drawArc(bgRect, 0, 360, false, bgPaint);

        if (spinning) {
            // Canvas angles start at 3 o'clock and run clockwise, so subtracting 90 makes angle 0
            // start at the top.
            canvas.drawArc(spinRect, currentAngle - 90, spinLength, false, spinPaint);
            advanceAngle();
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "628289f881205052163ee83ad2a10a91", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "628289f881205052163ee83ad2a10a91", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: measured 300x200 with padding 10 on each side gives 280x180 of content. If
        // neither axis is UNSPECIFIED, the smaller value 180 is kept and the result is 200x200. If
        // either axis is UNSPECIFIED, the larger value 280 gives 300x300.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        int finalValue = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (heightMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.UNSPECIFIED) {
            finalValue = Math.max(contentHeight, contentWidth);
        } else {
            finalValue = Math.min(contentHeight, contentWidth);
        }
        setMeasuredDimension(finalValue + getPaddingLeft() + getPaddingRight(), finalValue + getPaddingTop() + getPaddingBottom());
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, "baa64bc49fb00aa7739a88bbaac7fd17", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, "baa64bc49fb00aa7739a88bbaac7fd17", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // updateBounds reads viewWidth and viewHeight, so they are stored before it runs; the
        // rectangles and paints are rebuilt on every size change.
        viewWidth = w;
        viewHeight = h;
        updateBounds();
        updatePaints();
    }


}
