/*
 * Turns a long press on a row of a PowerfulRecyclerView into a dialog that lists menuItems. The
 * picked entry is reported to the listener along with the row's view and position.
 */
package com.sankuai.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.sankuai.common.view.powerfulrecyclerview.PowerfulRecyclerView;
import com.sankuai.common.view.powerfulrecyclerview.callback.ItemTouchCallback;
import com.sankuai.common.view.powerfulrecyclerview.gesture.ItemGestureListener;

import java.util.List;

/**
 * Gives each row of a list a menu of actions (e.g. delete), opened by a long press on the row.
 */
public class SwipeMenuHelper {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(android.view.View view, int position, int menuIndex);
    }

    /**
     * Each call adds another touch listener to the inner RecyclerView, and none is ever removed.
     */
    public void attach(final Activity activity, PowerfulRecyclerView list, final List<String> menuItems,
            final OnMenuItemClickListener listener) {
        final RecyclerView recyclerView = list.getmRecyclerView();
        recyclerView.addOnItemTouchListener(new ItemGestureListener(recyclerView, new ItemTouchCallback() {
            // Plain taps are ignored by this callback; only long presses open the menu.
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            }

            @Override
            public boolean onItemLongPress(final RecyclerView.ViewHolder vh, final int position, float x, float y) {
                // which is the index into menuItems, and vh and position are the values captured
                // at the long press, before the dialog opened.
                new AlertDialog.Builder(activity)
                        .setItems(menuItems.toArray(new String[0]), (dialog, which) ->
                                listener.onMenuItemClick(vh.itemView, position, which))
                        .show();
                return true;
            }
        }));
    }
}
