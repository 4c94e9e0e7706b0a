package com.sankuai.common.view.powerfulrecyclerview.callback;

/**
 * Two hooks with no arguments that bracket an operation: start, then end.
 */
public interface StateCallback {
    void onStart();

    void onEnd();
}
