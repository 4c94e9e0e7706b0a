/*
 * Wraps an EditTextWithClearButton as a Runnable so it can be posted or scheduled; running it
 * passes the held widget to EditTextWithClearButton.hideKeyboardOf.
 */
package com.meituan.android.wallet.widget;

/**
 * 清除Button的Runnable.
 */
public final class ClearButtonRunnable implements Runnable {
    private final EditTextWithClearButton editText;

    public ClearButtonRunnable(final EditTextWithClearButton editText) {
        this.editText = editText;
    }

    public static Runnable create(final EditTextWithClearButton editText) {
        return new ClearButtonRunnable(editText);
    }

    @Override
    public void run() {
        EditTextWithClearButton.hideKeyboardOf(editText);
    }
}
