/*
 * Hooks a card list's adapter into ItemTouchHelper so rows move only up or down. Each move is
 * passed to the ItemTouchAdapter, whose return value tells the helper whether the move happened.
 * Rows that implement ItemTouchViewHolder are told when they are picked up and when they are let
 * go. Long-press dragging is off, so some other code must start each drag through
 * ItemTouchHelper.startDrag.
 */
package com.meituan.android.quickpass.qrcode.widget.drag;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.meituan.android.quickpass.qrcode.widget.touch.ItemTouchAdapter;
import com.meituan.android.quickpass.qrcode.widget.touch.ItemTouchViewHolder;

/**
 * Drag-to-reorder for the loop pay card list. Dragging starts from the row's handle only, and
 * rows are not swiped away.
 */
public class BankCardDragCallback extends ItemTouchHelper.Callback {
    private final ItemTouchAdapter adapter;

    public BankCardDragCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press off, a drag starts only when code calls the helper's startDrag.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so no row accepts a swipe gesture.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A true return makes ItemTouchHelper treat the rows as swapped and keep dragging from the
        // target's place.
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state marks the end of a drag, so only the non-idle states tell the row it was
        // picked up.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base class first resets the dragged view's default state, and only then does the row
        // restore its own look.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemClear();
        }
    }
}
