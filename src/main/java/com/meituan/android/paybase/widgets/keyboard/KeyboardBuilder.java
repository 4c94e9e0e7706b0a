/*
 * Builds a three-column grid of keys on demand, adds it to the container and types each press into
 * the current target EditText at its selection. showKeyboard replaces any earlier grid and target.
 * hideKeyboard removes the grid but keeps the target. release also drops the target, so later
 * presses are ignored.
 */
package com.meituan.android.paybase.widgets.keyboard;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

/**
 * The pay screens' own number keyboard: shown in the given container for one EditText at a time,
 * so the digits never go through the system input method. Type 2 adds a decimal point key.
 */
public class KeyboardBuilder {
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_DECIMAL = 2;

    /**
     * Set true by showKeyboard even when the container is null and nothing was added; cleared by
     * hideKeyboard.
     */
    public boolean isShowing;

    private final Context context;
    private final ViewGroup container;
    private final View scrollTarget;
    private View keyboardView;
    private EditText target;

    public KeyboardBuilder(Context context, LinearLayout container) {
        this(context, container, null);
    }

    public KeyboardBuilder(Context context, ViewGroup container, View scrollTarget) {
        this.context = context;
        this.container = container;
        this.scrollTarget = scrollTarget;
    }

    private View build(int type) {
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(3);
        // Twelve keys fill four rows of three. For any type other than TYPE_DECIMAL the
        // bottom-left key is blank and disabled by the next lines. The last key deletes.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", type == TYPE_DECIMAL ? "." : "", "0", "\u232b"};
        for (final String key : keys) {
            Button button = new Button(context);
            button.setText(key);
            button.setEnabled(!key.isEmpty());
            button.setOnClickListener(v -> press(key));
            grid.addView(button);
        }
        return grid;
    }

    private void press(String key) {
        if (target == null) {
            return;
        }
        Editable text = target.getText();
        // A selection of -1 (no cursor) is clamped to 0, so input then goes to the start of the
        // text.
        int start = Math.max(target.getSelectionStart(), 0);
        int end = Math.max(target.getSelectionEnd(), 0);
        if (key.equals("\u232b")) {
            // With a selection, delete removes it whatever its direction. Otherwise it removes the
            // one character before the cursor, e.g. "123" with the cursor at 2 becomes "13". At
            // position 0 it does nothing.
            if (start != end) {
                text.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            // A digit or point replaces the selection, or is inserted at the cursor when start
            // equals end.
            text.replace(Math.min(start, end), Math.max(start, end), key);
        }
    }

    /** Shows the keyboard of that type for target. */
    public void showKeyboard(EditText editText, int type) {
        // The old grid is removed first, so switching fields never leaves two keyboards in the
        // container.
        hideKeyboard();
        target = editText;
        keyboardView = build(type);
        if (container != null) {
            container.addView(keyboardView);
            container.setVisibility(View.VISIBLE);
        }
        if (scrollTarget != null) {
            // Only when a scrollTarget was given, the field asks its parents to scroll its whole
            // rectangle into view.
            editText.requestRectangleOnScreen(new android.graphics.Rect(0, 0, editText.getWidth(), editText.getHeight()));
        }
        isShowing = true;
    }

    public void show(EditText editText, int type) {
        showKeyboard(editText, type);
    }

    public void hideKeyboard() {
        if (keyboardView != null && container != null) {
            container.removeView(keyboardView);
        }
        // Cleared even without a container, so repeated calls find nothing left to remove.
        keyboardView = null;
        isShowing = false;
    }

    public void hide() {
        hideKeyboard();
    }

    /** Lets go of the target and the keyboard's views. */
    public void release() {
        hideKeyboard();
        // With target null, press() returns at once.
        target = null;
    }
}
