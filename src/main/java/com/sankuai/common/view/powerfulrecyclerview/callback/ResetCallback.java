package com.sankuai.common.view.powerfulrecyclerview.callback;

/**
 * Two separate hooks with no arguments or results: reset and clear.
 */
public interface ResetCallback {
    void onReset();

    void onClear();
}
