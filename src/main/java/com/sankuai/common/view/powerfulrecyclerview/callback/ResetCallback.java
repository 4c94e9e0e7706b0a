package com.sankuai.common.view.powerfulrecyclerview.callback;

/**
 * A pull-to-refresh list's listener: onRefreshEvent and onClear when a refresh starts, onReset and
 * onStateChanged when it ends. The event code 1 stands for the refresh.
 */
public interface ResetCallback {
    void onReset();

    void onClear();

    void onStateChanged(int eventCode);

    void onRefreshEvent(int eventCode);
}
