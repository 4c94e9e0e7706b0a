package com.sankuai.common.view.powerfulrecyclerview.callback;

/**
 * A load-more view: shows loading, or goes back to its idle state.
 */
public interface StateCallback {
    void showLoading();

    void reset();
}
