/*
 * A focus listener tied to one BaseEditText that passes each focus change to
 * BaseEditText.dispatchFocusChange.
 */
package com.meituan.android.yoda.widget.view;

import android.view.View;

/**
 * Forwards focus changes of a BaseEditText to its dispatchFocusChange.
 */
public final class FocusListenerFactory implements View.OnFocusChangeListener {
    private final BaseEditText editText;

    private FocusListenerFactory(BaseEditText editText) {
        this.editText = editText;
    }

    public static View.OnFocusChangeListener create(BaseEditText editText) {
        return new FocusListenerFactory(editText);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The view whose focus changed is passed along next to the bound edit text, and it may be
        // a different view if this listener is set on one.
        BaseEditText.dispatchFocusChange(editText, view, hasFocus);
    }
}
