/*
 * Builds a platform AlertDialog whose rows are the names of the given ActionItems. The Builder
 * collects a context, the items and an optional listener. build() takes a copy of the items, so
 * the click callback can map the tapped row index back to the same item.
 */
package com.meituan.android.paybase.widgets.actionsheetdialog;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of actions, one row per ActionItem by its name; tapping a row hands the item on.
 */
public class ActionSheetDialog {

    public interface OnItemClickListener {
        void onItemClick(int position, ActionItem actionItem);
    }

    public static class Builder {
        private final Context context;
        private List<ActionItem> items = new ArrayList<>();
        private OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(List<ActionItem> items) {
            // A null list becomes an empty one, so build() shows a dialog with no rows instead of
            // failing. A non-null list is kept by reference until build() copies it.
            this.items = items == null ? new ArrayList<ActionItem>() : items;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertDialog build() {
            // The copy fixes the index-to-item mapping at build time, so later changes to the
            // caller's list cannot shift it.
            final List<ActionItem> shown = new ArrayList<>(items);
            String[] names = new String[shown.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = shown.get(i).getName();
            }
            return new AlertDialog.Builder(context)
                    .setItems(names, (dialog, which) -> {
                        if (listener != null) {
                            // which is the tapped row index, e.g. tapping the second row passes 1
                            // and shown.get(1). With no listener the tap only closes the dialog.
                            listener.onItemClick(which, shown.get(which));
                        }
                    })
                    .create();
        }
    }
}
