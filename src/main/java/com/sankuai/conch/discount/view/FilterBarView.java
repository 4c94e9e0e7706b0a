/*
 * The tab row is rebuilt from the held titles whenever setFilterPoiList or refresh runs, and each
 * tab reports its position to the TabClickListener when clicked. setTabItemStatus stores the
 * selected position and recolours the tabs. refresh applies that stored position again, so a
 * rebuild keeps the selection. Callers switch the filter button on or off with
 * setFilterBtnVisibility.
 */
package com.sankuai.conch.discount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.conch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The discount list's filter bar: a scrollable row of category tabs and a filter button.
 */
public class FilterBarView extends LinearLayout {

    public interface TabClickListener {
        void onTabItemClick(int position);
    }

    /**
     * tabRow is its single child, since a HorizontalScrollView holds only one; callers reach it
     * through getFilterCategoryScrollView.
     */
    private final ObservableHorizaltalScrollView scrollView;
    private final LinearLayout tabRow;
    private final TextView filterButton;
    private final List<String> tabs = new ArrayList<>();
    private TabClickListener listener;
    /**
     * May exceed the current tab count, in which case no tab is marked selected.
     */
    private int selected;

    public FilterBarView(Context context) {
        this(context, null);
    }

    public FilterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        scrollView = new ObservableHorizaltalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        tabRow = new LinearLayout(context);
        scrollView.addView(tabRow);
        filterButton = new TextView(context);
        filterButton.setText(R.string.conch_discount_filter);
        // Zero width with weight 1 gives the scroll view whatever space the filter button leaves.
        addView(scrollView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(filterButton);
    }

    public void setOnTabItemClickListener(TabClickListener listener) {
        this.listener = listener;
    }

    public ObservableHorizaltalScrollView getFilterCategoryScrollView() {
        return scrollView;
    }

    public void setFilterPoiList(List<String> list) {
        tabs.clear();
        if (list != null) {
            tabs.addAll(list);
        }
        refresh();
    }

    public void setFilterBtnVisibility(boolean visible) {
        filterButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Builds the tab row again from the tabs held. */
    public void refresh() {
        tabRow.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // Java lambdas capture only effectively final locals, so each tab keeps its own copy
            // of the index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i));
            tab.setPadding(24, 12, 24, 12);
            tab.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTabItemClick(position);
                }
            });
            tabRow.addView(tab);
        }
        // Reapplies the stored selection to the new views; with an empty list there is nothing to
        // mark.
        setTabItemStatus(selected);
    }

    /** Back to the first tab. */
    public void reset() {
        setTabItemStatus(0);
        scrollView.scrollTo(0, 0);
    }

    public void setTabItemStatus(int position) {
        selected = position;
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            View tab = tabRow.getChildAt(i);
            // Only the child at the position is selected and coloured differently; the cast holds
            // because refresh adds only TextViews to tabRow.
            tab.setSelected(i == position);
            ((TextView) tab).setTextColor(i == position ? 0xFF06C1AE : 0xFF333333);
        }
    }
}
