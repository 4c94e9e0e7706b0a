package com.meituan.android.paycommon.lib.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A waiting indicator: the image in the middle and an arc turning around it while the view is
 * shown. Each step is a LoadingCircleRunnable posted on the view.
 */
public class LoadingCircleWithCenterImageView extends ImageView {
    private static final long FRAME_MILLIS = 16;
    private static final int STEP_DEGREES = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int angle;
    private boolean running;

    public LoadingCircleWithCenterImageView(Context context) {
        this(context, null);
    }

    public LoadingCircleWithCenterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#06C1AE"));
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    /** One step of the turn, then the next one is posted while the view runs. */
    public static void runPosted(LoadingCircleWithCenterImageView view) {
        if (view.running) {
            view.angle = (view.angle + STEP_DEGREES) % 360;
            view.invalidate();
            view.postDelayed(LoadingCircleRunnable.of(view), FRAME_MILLIS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        post(LoadingCircleRunnable.of(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 90, false, paint);
    }
}
