/*
 * Points are mapped to cells by splitting the view into equal thirds each way. A cell joins the
 * stroke at most once, and the ordered list plus a per-cell table drive both listener calls and
 * drawing. ACTION_DOWN clears the previous pattern and the wrong mark, ACTION_MOVE adds cells, and
 * ACTION_UP reports a non-empty pattern. showWrong and resetState switch the look; disableInput
 * and enableInput gate touch handling.
 */
package com.sankuai.conch.main.mine.lockpattern.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots that the user joins with one stroke. The listener hears the stroke start,
 * each dot added, the finished pattern, and the clearing of it.
 */
public class LockPatternView extends View {

    /** One dot of the grid. */
    public static class PatternCell {
        private final int row;
        private final int column;

        public PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /** Index 0..8, row by row. */
        public int getIndex() {
            // For example, row 1 column 2 gives 1 * 3 + 2 = 5.
            return row * 3 + column;
        }
    }

    public interface LockPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<? extends PatternCell> pattern);

        void onPatternDetected(List<? extends PatternCell> pattern);
    }

    /**
     * Cells in joining order; selected mirrors it by position so repeats are found at once, and
     * the two are always cleared together.
     */
    private final List<PatternCell> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LockPatternListener listener;
    private boolean inputEnabled = true;
    /**
     * Set by showWrong, cleared by resetState and at each new stroke; it recolours only selected
     * dots.
     */
    private boolean wrong;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLockPatternListener(LockPatternListener listener) {
        this.listener = listener;
    }

    public List<PatternCell> getPattern() {
        return new ArrayList<>(pattern);
    }

    /** Forgets the drawn pattern. */
    public void clearPattern() {
        pattern.clear();
        selected[0] = new boolean[3];
        selected[1] = new boolean[3];
        selected[2] = new boolean[3];
        invalidate();
        // The listener hears onPatternCleared on every clear, including the one that starts each
        // new stroke.
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    /** Back to the normal look and accepting input. */
    public void resetState() {
        wrong = false;
        inputEnabled = true;
        invalidate();
    }

    /** Shows the pattern as wrong until resetState. */
    public void showWrong() {
        wrong = true;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    private PatternCell cellAt(float x, float y) {
        // For example, width 300 and x 250 give 250 * 3 / 300 = 2.5, truncated to column 2;
        // Math.max avoids dividing by zero before layout.
        int column = (int) (x * 3 / Math.max(getWidth(), 1));
        int row = (int) (y * 3 / Math.max(getHeight(), 1));
        // Points past the right or bottom edge during a drag give 3 or more and are dropped.
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        return new PatternCell(row, column);
    }

    /** Adds the cell under the point, if it is new; true when added. */
    private boolean addCell(float x, float y) {
        PatternCell cell = cellAt(x, y);
        // A cell already in the stroke is skipped, so each dot appears at most once per pattern.
        if (cell == null || selected[cell.row][cell.column]) {
            return false;
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (listener != null) {
            listener.onPatternCellAdded(getPattern());
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here declines the gesture, so its later events do not come to this view.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                wrong = false;
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCell(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (addCell(event.getX(), event.getY())) {
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A stroke that touched no dot is not reported.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(getPattern());
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 3f;
        float cellH = getHeight() / 3f;
        // A sixth of the smaller cell side, e.g. a 300 by 300 view gives cells of 100 and a radius
        // of about 16.7.
        float radius = Math.min(cellW, cellH) / 6f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setColor(!selected[row][column] ? Color.GRAY : wrong ? Color.RED : Color.rgb(6, 193, 174));
                canvas.drawCircle(cellW * (column + 0.5f), cellH * (row + 0.5f), radius, paint);
            }
        }
    }
}
