package com.sankuai.common.view.powerfulrecyclerview.callback;

/**
 * A single hook with no arguments; it says nothing of what was dismissed.
 */
public interface DismissCallback {
    void onDismiss();
}
