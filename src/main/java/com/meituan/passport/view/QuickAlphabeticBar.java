/*
 * Vertical letter index that splits its height into equal cells, one per letter, draws each letter
 * centered in its cell and maps touches to cells. A listener hears a cell index when the touch
 * enters a new cell, and a release on up or cancel; with no letters or no listener, touches are
 * left to View.
 */
package com.meituan.passport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside the country code list: touching a letter scrolls the list to it.
 */
public class QuickAlphabeticBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] alphas = new String[0];
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no touch is in progress, so the first cell touched is always reported.
     */
    private int lastIndex = -1;

    /** Told which letter is touched, and when the touch ends. */
    public interface OnTouchingLetterChangedListener {
        void scrollToLetter(int position);

        void onLetterReleased();
    }

    public QuickAlphabeticBar(Context context) {
        this(context, null);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetterStyle(int color, int textSizeSp) {
        paint.setColor(color);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setAlphas(String[] letters) {
        this.alphas = letters == null ? new String[0] : letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (alphas.length == 0) {
            return;
        }
        float cell = (float) getHeight() / alphas.length;
        for (int i = 0; i < alphas.length; i++) {
            // A baseline at the cell's middle plus a third of the text size roughly centers the
            // glyph; with height 520 and 26 letters each cell is 20px, so letter 2 sits at 50 +
            // size/3.
            canvas.drawText(alphas[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (alphas.length == 0 || listener == null) {
            return super.onTouchEvent(event);
        }
        // With height 520 and 26 letters, a touch at y 55 gives 55/520*26 = 2.75, so cell 2; drags
        // past either end are clamped next.
        int index = (int) (event.getY() / getHeight() * alphas.length);
        index = Math.max(0, Math.min(alphas.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastIndex = -1;
                listener.onLetterReleased();
                break;
            default:
                if (index != lastIndex) {
                    lastIndex = index;
                    listener.scrollToLetter(index);
                }
                break;
        }
        return true;
    }
}
