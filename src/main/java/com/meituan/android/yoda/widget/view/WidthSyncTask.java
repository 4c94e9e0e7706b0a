package com.meituan.android.yoda.widget.view;

/**
 * Posted by ConstantWidthButton after its first layout to pin its width.
 */
public final class WidthSyncTask implements Runnable {
    private final ConstantWidthButton button;

    private WidthSyncTask(ConstantWidthButton button) {
        this.button = button;
    }

    public static Runnable create(ConstantWidthButton button) {
        return new WidthSyncTask(button);
    }

    @Override
    public void run() {
        ConstantWidthButton.matchWidthOf(button);
    }
}
