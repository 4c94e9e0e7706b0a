/*
 * Draws a round progress mark whose look depends on one state field: a turning 270-degree arc
 * while loading, a circled tick on success, a circled cross on failure, and nothing when idle.
 * Every public state change goes through setState, which drops any queued frame, stores the state
 * and asks for a redraw. startLoading then posts the turn runnable, which reposts itself every 16
 * ms for as long as the state stays loading.
 */
package com.meituan.android.cashier.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The flash pay progress mark: a turning arc while loading, then a tick on success or a cross on
 * failure.
 */
public class LoadingAnimView extends View {

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAILURE = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int state = STATE_IDLE;
    private int angle;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_LOADING) {
                // At 12 degrees per 16 ms frame, a full turn takes 30 frames, about 480 ms; at 348
                // the next step wraps to 0.
                angle = (angle + 12) % 360;
                invalidate();
                // Reposting only inside the loading check means any other state ends the loop on
                // its next frame.
                postDelayed(this, 16);
            }
        }
    };

    public LoadingAnimView(Context context) {
        this(context, null);
    }

    public LoadingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 4 dp converted to pixels, e.g. 12 px at density 3.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startLoading() {
        setState(STATE_LOADING);
        // setState has just removed any queued frame, so two startLoading calls still leave one
        // loop, not two running at double speed.
        post(turn);
    }

    public void stopLoading() {
        setState(STATE_IDLE);
    }

    public void showSuccess() {
        setState(STATE_SUCCESS);
    }

    public void showFailure() {
        setState(STATE_FAILURE);
    }

    /** Stops the animation for good, when the dialog holding the view goes away. */
    public void release() {
        removeCallbacks(turn);
        state = STATE_IDLE;
    }

    private void setState(int newState) {
        removeCallbacks(turn);
        state = newState;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the whole stroke width keeps the stroke, which is centred on its path,
        // inside the view's edges.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float w = getWidth();
        float h = getHeight();
        switch (state) {
            case STATE_LOADING:
                paint.setColor(Color.rgb(6, 193, 174));
                canvas.drawArc(bounds, angle, 270, false, paint);
                break;
            case STATE_SUCCESS:
                paint.setColor(Color.rgb(6, 193, 174));
                canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2 - inset, paint);
                // The tick's ends are fractions of the view size, so it scales with the view; in a
                // 100 px square it runs from (28,52) down to (45,68) and up to (74,36).
                canvas.drawLine(w * 0.28f, h * 0.52f, w * 0.45f, h * 0.68f, paint);
                canvas.drawLine(w * 0.45f, h * 0.68f, w * 0.74f, h * 0.36f, paint);
                break;
            case STATE_FAILURE:
                paint.setColor(Color.rgb(230, 67, 64));
                canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2 - inset, paint);
                canvas.drawLine(w * 0.35f, h * 0.35f, w * 0.65f, h * 0.65f, paint);
                canvas.drawLine(w * 0.65f, h * 0.35f, w * 0.35f, h * 0.65f, paint);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The state may still be loading afterwards with no frame queued, so the arc stays still
        // until startLoading is called again.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
