/*
 * Adapts an EditTextWithClearButton to TextView.OnEditorActionListener by forwarding each editor
 * action, together with the held widget, to EditTextWithClearButton.onEditorActionOf.
 */
package com.meituan.android.wallet.widget;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 清除Button的Listener，把编辑框的editor action交给{@link EditTextWithClearButton}处理。
 */
public final class ClearButtonEditorListener implements TextView.OnEditorActionListener {
    private final EditTextWithClearButton editText;

    public ClearButtonEditorListener(final EditTextWithClearButton editText) {
        this.editText = editText;
    }

    public static TextView.OnEditorActionListener create(final EditTextWithClearButton editText) {
        return new ClearButtonEditorListener(editText);
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // The static handler's result is returned unchanged, so that handler decides whether the
        // action counts as consumed.
        return EditTextWithClearButton.onEditorActionOf(editText, v, actionId, event);
    }
}
