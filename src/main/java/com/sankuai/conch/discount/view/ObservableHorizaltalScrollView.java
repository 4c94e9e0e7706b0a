/*
 * Each change of scroll position is passed, after the superclass has handled it, to one optional
 * listener with the new and old offsets.
 */
package com.sankuai.conch.discount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that tells a listener each time it scrolls.
 */
public class ObservableHorizaltalScrollView extends HorizontalScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(ObservableHorizaltalScrollView view, int x, int y, int oldX, int oldY);
    }

    /**
     * Null means nobody listens; only one listener is held, so setting another replaces the first.
     */
    private ScrollViewListener scrollViewListener;

    public ObservableHorizaltalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizaltalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
