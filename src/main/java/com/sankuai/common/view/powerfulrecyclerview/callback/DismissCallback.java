package com.sankuai.common.view.powerfulrecyclerview.callback;

/**
 * Called when the list asks for its next page.
 */
public interface DismissCallback {
    void onLoadMore();
}
