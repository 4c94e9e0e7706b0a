/*
 * Hooks into an AbsListView's scroll-state changes to mark when scrolling starts and stops for
 * frame-rate statistics. setOnScrollerListener installs this object only on a list that has no
 * scroll listener yet, so an existing listener is never replaced. Once installed, the callbacks
 * forward the scroll states to FpsStatisticsManager.
 */
package com.meituan.android.common.performance;

import android.widget.AbsListView;

import com.meituan.android.common.performance.statistics.fps.FpsStatisticsManager;

import java.lang.reflect.Field;

public class ListViewOnScrollerListener implements AbsListView.OnScrollListener {
    /**
     * Arguments that are not an AbsListView are ignored. The list's private mOnScrollListener
     * field is read by reflection, and any failure, such as a missing field or denied access, is
     * swallowed and leaves the list untouched.
     */
    public void setOnScrollerListener(Object view) {
        if (view instanceof AbsListView) {
            try {
                Class listViewClass = Class.forName("android.widget.AbsListView");
                Field field = listViewClass.getDeclaredField("mOnScrollListener");
                field.setAccessible(true);
                Object listener = field.get(view);
                if (listener == null) {
                    AbsListView absListView = (AbsListView) view;
                    absListView.setOnScrollListener(this);
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fling and touch scroll both count as scrolling. A touch scroll that turns into a fling
        // therefore calls statisticsScrollStart twice before the single statisticsScrollEnd that
        // comes on idle.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                FpsStatisticsManager.getInstance().statisticsScrollStart();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                FpsStatisticsManager.getInstance().statisticsScrollEnd();
                break;
            default:
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
