/*
 * Receives a row's holder and position for taps, and for long presses with touch coordinates.
 */
package com.sankuai.common.view.powerfulrecyclerview.callback;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchCallback {
    void onItemClick(RecyclerView.ViewHolder vh, int position);

    boolean onItemLongPress(RecyclerView.ViewHolder vh, int position, float x, float y);
}
