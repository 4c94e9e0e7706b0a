package com.meituan.android.paybase.widgets.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The pay screens' number keyboard as a view of the layout: its keys type into the field of the
 * window that has the focus, so the digits never go through the system input method.
 */
public class SafeKeyBoardView extends LinearLayout implements ViewTreeObserver.OnGlobalFocusChangeListener {
    /** Told when the keyboard starts typing into a field. */
    public interface Listener {
        default void onKeyboardShown(EditText field) {
        }
    }

    private final KeyboardBuilder keyboard;
    private Listener listener;

    public SafeKeyBoardView(Context context) {
        this(context, null);
    }

    public SafeKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        keyboard = new KeyboardBuilder(context, this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        keyboard.release();
        super.onDetachedFromWindow();
    }

    /** A field that takes the focus gets the keyboard. */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (newFocus instanceof EditText) {
            EditText field = (EditText) newFocus;
            field.setShowSoftInputOnFocus(false);
            keyboard.showKeyboard(field, KeyboardBuilder.TYPE_NUMBER);
            if (listener != null) {
                listener.onKeyboardShown(field);
            }
        }
    }
}
