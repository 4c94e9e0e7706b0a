/*
 * Receives swipe coordinates, then a release, fling velocities, a cancel or completion.
 */
package com.sankuai.common.view.powerfulrecyclerview.callback;

public interface SwipeCallback {
    void onSwipe(float x, float y);

    void onRelease();

    void onFling(float velocityX, float velocityY);

    void onCancel();

    void onComplete();
}
