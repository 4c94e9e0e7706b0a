/*
 * Adds to ViewPager a record of the horizontal swipe direction, a touch mode that blocks paging,
 * and page changes without animation. onInterceptTouchEvent compares each event's x with the
 * previous one to update moveDirection, which getMoveDirection exposes. setViewTouchMode starts or
 * ends a fake drag and sets the flag that turns off interception and arrow-key paging.
 */
package com.sankuai.conch.main.index.view.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerCompat extends ViewPager {
    private boolean mViewTouchMode = false;

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    private int moveDirection = -1; //滑动方向,-1(默认值)无方向,0左、1右
    private float lastX;

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean arrowScroll(int direction) {
        // Arrow keys page only for left and right, and only while touch mode is off.
        return !mViewTouchMode && (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) ? super.arrowScroll(direction) : false;
    }

    /**
     * @return 返回滑动方向
     */
    public int getMoveDirection() {
        return moveDirection;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP://手指离开屏幕,复位
                moveDirection = -1;
                break;

            case MotionEvent.ACTION_MOVE:
                // A positive x delta (finger moving right) gives LEFT, and a negative one gives
                // RIGHT. For example, lastX 100 and x 90 give -10, so the direction is RIGHT. A
                // zero delta keeps the previous value.
                float nowX = ev.getX() - lastX;
                if (nowX > 0) {
                    moveDirection = 0;
                } else if (nowX < 0) {
                    moveDirection = 1;
                }
                break;
        }
        // lastX is updated for every action, including DOWN, so the first MOVE measures from where
        // the finger went down.
        lastX = ev.getX();

        return !mViewTouchMode && super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any exception from the base touch handling is swallowed, and the event is reported as
        // not handled.
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Every single-argument page change jumps without the scroll animation.
        super.setCurrentItem(item, false);
    }

    /**
     * The fake drag only starts or ends when its state differs from b, so repeated calls with the
     * same value do nothing.
     */
    public void setViewTouchMode(boolean b) {
        if (b && !isFakeDragging()) {
            beginFakeDrag();
        } else if (!b && isFakeDragging()) {
            endFakeDrag();
        }
        mViewTouchMode = b;
    }
}
