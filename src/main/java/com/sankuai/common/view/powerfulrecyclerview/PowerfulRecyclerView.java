/*
 * Stacks four views top to bottom: a hidden header, a content column, the RecyclerView filling the
 * remaining height, and a hidden footer. Refresh and paging are driven by flags. autoRefresh and
 * stopRefresh toggle refreshing and the header and call the ResetCallback. The scroll listener set
 * up in the constructor calls onLoadMore once the list settles at its last item; after that,
 * loading blocks further calls until completeLoadMore, so paging stops unless callers call it
 * after each page. The position helpers handle linear and staggered layout managers.
 */
package com.sankuai.common.view.powerfulrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.common.view.powerfulrecyclerview.callback.ItemTouchCallback;
import com.sankuai.common.view.powerfulrecyclerview.callback.ResetCallback;
import com.sankuai.common.view.powerfulrecyclerview.gesture.ItemGestureListener;
import com.sankuai.conch.R;

/**
 * A list with a refresh header above it, content views between, and a load-more footer: the
 * refresh listener hears onClear when a refresh starts and onReset when it stops; the load-more
 * listener hears onLoadMore when the list is scrolled to its end.
 */
public class PowerfulRecyclerView extends LinearLayout {
    /** Hears the end of the list and the start and end of scrolling. */
    public interface OnLoadMoreListener {
        void onLoadMore();

        void onScrollStart();

        void onScrollEnd();
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position);
    }

    private final FrameLayout headerHolder;
    private final LinearLayout contentHolder;
    private final RecyclerView mRecyclerView;
    private final TextView mFooterView;
    private ResetCallback refreshListener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * True between autoRefresh and stopRefresh; it keeps autoRefresh from starting a second
     * refresh.
     */
    private boolean refreshing;
    private boolean loadMoreEnable = true;
    /**
     * Set when onLoadMore is called and cleared only by completeLoadMore.
     */
    private boolean loading;

    public PowerfulRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHolder = new FrameLayout(context);
        headerHolder.setVisibility(GONE);
        contentHolder = new LinearLayout(context);
        contentHolder.setOrientation(VERTICAL);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mFooterView = new TextView(context);
        mFooterView.setText(R.string.conch_loading);
        // The footer starts hidden and nothing in this class makes it visible; callers reach it
        // through getmFooterView.
        mFooterView.setVisibility(GONE);
        addView(headerHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the list take whatever height the header, content and
        // footer leave.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // With no load-more listener every scroll state is ignored, including the start
                // and end calls.
                if (loadMoreListener == null) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    loadMoreListener.onScrollStart();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadMoreListener.onScrollEnd();
                    // Loads only when scrolling comes to rest at the end. With 20 items and item
                    // 19 visible, 19 >= 19 passes. With no adapter or no items the threshold is
                    // -1, and an empty list, whose last visible position is -1, passes too.
                    if (canLoadMore() && !loading && getLastVisiblePosition() >= adapterCount() - 1) {
                        // The flag is set before onLoadMore, so later idle states skip the load
                        // until completeLoadMore runs.
                        loading = true;
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    private int adapterCount() {
        return mRecyclerView.getAdapter() == null ? 0 : mRecyclerView.getAdapter().getItemCount();
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public View getmFooterView() {
        return mFooterView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setHeaderView(View header) {
        headerHolder.removeAllViews();
        headerHolder.addView(header);
    }

    public void addContentView(View content) {
        contentHolder.addView(content);
    }

    public void setOnRefreshListener(ResetCallback listener) {
        refreshListener = listener;
    }

    /** Shows the header and starts a refresh, unless one is running. */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerHolder.setVisibility(VISIBLE);
        if (refreshListener != null) {
            // onRefreshEvent comes before onClear; stopRefresh mirrors this order with onReset
            // before onStateChanged.
            refreshListener.onRefreshEvent(1);
            refreshListener.onClear();
        }
    }

    public void stopRefresh() {
        // Runs even when no refresh is under way, so calling it twice just hides the header again
        // and repeats the callbacks.
        refreshing = false;
        headerHolder.setVisibility(GONE);
        if (refreshListener != null) {
            refreshListener.onReset();
            refreshListener.onStateChanged(1);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnScrollListener(OnLoadMoreListener listener) {
        // Sets the same field as setOnLoadMoreListener, so whichever of the two was called last
        // decides the listener.
        loadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public boolean canLoadMore() {
        return loadMoreEnable && loadMoreListener != null;
    }

    /** Ends a load, so the next scroll to the end may load again. */
    public void completeLoadMore() {
        loading = false;
    }

    public void startFooterLoading() {
        // Only the footer text changes here; its visibility stays as it was.
        mFooterView.setText(R.string.conch_loading);
    }

    public void stopFooterLoading() {
        mFooterView.setText(R.string.conch_no_more);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // Each call adds one more gesture listener to the RecyclerView, and earlier ones are not
        // removed.
        mRecyclerView.addOnItemTouchListener(new ItemGestureListener(mRecyclerView, new ItemTouchCallback() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                listener.onItemClick(mRecyclerView, vh, position);
            }

            @Override
            public boolean onItemLongPress(RecyclerView.ViewHolder vh, int position, float x, float y) {
                return false;
            }
        }));
    }

    public int getFirstVisiblePosition() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] first = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
            // For a staggered grid this is the first span's entry, which need not be the smallest
            // visible position.
            return first.length == 0 ? -1 : first[0];
        }
        return -1;
    }

    public int getLastVisiblePosition() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            int lastPosition = -1;
            // Each span reports its own last position, so the largest is taken: spans at 7 and 9
            // give 9, and an empty array gives -1.
            for (int position : last) {
                lastPosition = Math.max(lastPosition, position);
            }
            return lastPosition;
        }
        // Other layout managers give -1, so for them the load check passes only when the adapter
        // is missing or empty.
        return -1;
    }

    public void setSelection(int position) {
        // Negative positions scroll to the top instead.
        mRecyclerView.scrollToPosition(Math.max(position, 0));
    }
}
