/*
 * Drives a bottom load-more footer for a PowerfulRecyclerView. bind() installs the footer through
 * RecyclerViewUtils, collects the footer view and its direct children that implement
 * StateCallback, and registers one scroll listener. onScrolled keeps reachedEnd up to date. Once
 * scrolling stops at the end, onScrollStateChanged clears loadEnabled, calls
 * DismissCallback.onLoadMore and shows loading on each collected view. No further load fires until
 * reset() or resetAndBind() sets loadEnabled again. Each method first asks PatchProxy.isSupport
 * and, when that reports true, hands the call to PatchProxy.accessDispatch instead of running its
 * own body.
 */
package com.sankuai.common.view.powerfulrecyclerview.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.view.powerfulrecyclerview.PowerfulRecyclerView;
import com.sankuai.common.view.powerfulrecyclerview.callback.DismissCallback;
import com.sankuai.common.view.powerfulrecyclerview.callback.StateCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现底部加载更多的效果
 */
public class LoadMoreHelper {

    /**
     * The owning list, consulted only for canLoadMore(); the scroll callbacks read the layout
     * manager and adapter from the RecyclerView they are passed.
     */
    private PowerfulRecyclerView recyclerView;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by onScrolled while the last adapter item is on screen; cleared by reset(),
     * resetAndBind() or a scroll that leaves the end.
     */
    private boolean reachedEnd = false;
    /**
     * Cleared just before onLoadMore runs and set again only by reset() or resetAndBind(), so one
     * load request is made per re-arm.
     */
    private boolean loadEnabled = true;
    // 为 true 时跳过下一次滚动回调的到底判断
    private boolean scrollEnabled = true;
    /**
     * StateCallback views gathered by bind(); created lazily there and cleared on every later
     * bind, so it is null until the first bind.
     */
    private List<StateCallback> itemViews;
    /**
     * Receives onLoadMore; while null, the end check still runs but nothing loads and loadEnabled
     * stays true.
     */
    private DismissCallback callback;

    /**
     * One listener instance serves every bind, which lets bind() remove it before adding it so it
     * is never registered twice.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "c5341f228222faac6e2d4b4b2467eb74", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "c5341f228222faac6e2d4b4b2467eb74", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else if (scrollEnabled) {
                // Only the first callback is skipped: nothing here sets scrollEnabled back to
                // true, so every later callback does the end check.
                scrollEnabled = false;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                // Example: with 20 items and position 19 fully visible, 19 + 1 == 20 sets
                // reachedEnd; a last item that is only partly visible leaves it false.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() + 1 == recyclerView.getAdapter().getItemCount()) {
                    reachedEnd = true;
                } else {
                    reachedEnd = false;
                }
            } else {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Passing null lets the manager allocate the array, one last-visible position per
                // span.
                int[] lastItems = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                // The largest entry of the returned array is compared with the item count.
                int lastItem = -1;
                for (int position : lastItems) {
                    lastItem = Math.max(lastItem, position);
                }
                if (lastItem + 1 == recyclerView.getAdapter().getItemCount()) {
                    reachedEnd = true;
                } else {
                    reachedEnd = false;
                }
            }

        }


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "174c1851054dab652977f0d44fb9b3fc", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "174c1851054dab652977f0d44fb9b3fc", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // All four conditions must hold; reachedEnd reflects the latest onScrolled, and
            // canLoadMore() is asked of the owning PowerfulRecyclerView, not the parameter.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && reachedEnd && loadEnabled && LoadMoreHelper.this.recyclerView.canLoadMore()) {
                if (callback != null) {
                    // Cleared before onLoadMore so an idle event raised during the callback cannot
                    // start a second load.
                    loadEnabled = false;
                    callback.onLoadMore();
                    // The listener is only registered in bind(), after itemViews has been created,
                    // so the list is non-null here.
                    for (StateCallback view : itemViews) {
                        view.showLoading();
                    }
                }


            }

        }
    };

    public LoadMoreHelper(PowerfulRecyclerView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2e95881a288dfccc4f7dea06a56dfef3", 4611686018427387904L, new Class[]{PowerfulRecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2e95881a288dfccc4f7dea06a56dfef3", new Class[]{PowerfulRecyclerView.class}, Void.TYPE);
        } else {
            recyclerView = view;
        }
    }

    /**
     * Returns each collected view to its initial state and re-arms loading; the listener, footer
     * and callback stay as they are.
     */
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f613f66e7451361479af037622d04150", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f613f66e7451361479af037622d04150", new Class[0], Void.TYPE);
            return;
        }
        // itemViews is null until bind() has run, in which case only the flags are reset.
        if (itemViews != null && itemViews.size() > 0) {
            for (StateCallback view : itemViews) {
                view.reset();
            }
        }

        reachedEnd = false;
        loadEnabled = true;
    }

    /**
     * May be called repeatedly: the previous callback and collected views are replaced, not
     * accumulated.
     */
    public void bind(RecyclerView recyclerView, View loadMoreView, DismissCallback callback) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, loadMoreView, callback}, this, changeQuickRedirect, false, "8feefc954fa2d98450db50ef8f0eeff1", 4611686018427387904L, new Class[]{RecyclerView.class, View.class, DismissCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, loadMoreView, callback}, this, changeQuickRedirect, false, "8feefc954fa2d98450db50ef8f0eeff1", new Class[]{RecyclerView.class, View.class, DismissCallback.class}, Void.TYPE);
            return;
        }
        this.callback = callback;

        if (itemViews != null) {
            itemViews.clear();
        }
        if (itemViews == null) {
            itemViews = new ArrayList<>();
        }

        // Only the view itself and its direct children are examined; deeper descendants
        // implementing StateCallback are not collected.
        if (loadMoreView instanceof StateCallback) {
            itemViews.add((StateCallback) loadMoreView);
        }

        if (loadMoreView instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) loadMoreView;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View childView = parent.getChildAt(i);
                if (childView instanceof StateCallback) {
                    itemViews.add((StateCallback) childView);
                }
            }
        }
        // Inserts the footer only when the adapter is a HeaderFooterAdapter with no footer yet;
        // with any other adapter nothing is added.
        RecyclerViewUtils.getInstance().addFullSpan(recyclerView, loadMoreView);

        // Removing first keeps a single registration when bind() runs again on the same
        // RecyclerView.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        // Replaces any click listener previously set on loadMoreView.
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bc58b4520406c6dc5b60836d1cc66bfb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bc58b4520406c6dc5b60836d1cc66bfb", new Class[]{View.class}, Void.TYPE);
                    return;
                }

            }
        });
        // The footer shows loading as soon as it is bound, before any load has been requested.
        for (StateCallback temp : itemViews) {
            temp.showLoading();
        }
    }

    /**
     * Static, so it can be called without a helper instance; detachIfRecyclerView routes through
     * it.
     */
    public static void removeFullSpan(RecyclerView recyclerView, View loadMoreView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, loadMoreView}, null, changeQuickRedirect, true, "d706e293ff6575d414db558b6e6dc25b", 4611686018427387904L, new Class[]{RecyclerView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, loadMoreView}, null, changeQuickRedirect, true, "d706e293ff6575d414db558b6e6dc25b", new Class[]{RecyclerView.class, View.class}, Void.TYPE);
        } else {
            RecyclerViewUtils.getInstance().removeFullSpan(recyclerView, loadMoreView);
        }
    }

    /**
     * 重置加载状态后重新绑定，以便再次加载更多
     */
    public void resetAndBind(RecyclerView recyclerView, View loadMoreView, DismissCallback callback) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, loadMoreView, callback}, this, changeQuickRedirect, false, "861632610d1693e5c57a72cba469a253", 4611686018427387904L, new Class[]{RecyclerView.class, View.class, DismissCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, loadMoreView, callback}, this, changeQuickRedirect, false, "861632610d1693e5c57a72cba469a253", new Class[]{RecyclerView.class, View.class, DismissCallback.class}, Void.TYPE);
            return;
        }
        // Unlike reset(), does not call StateCallback.reset(); bind() below shows loading on the
        // newly collected views instead.
        reachedEnd = false;
        loadEnabled = true;
        bind(recyclerView, loadMoreView, callback);
    }

    /**
     * Accepts a plain View and casts only after the type check.
     */
    public void detachIfRecyclerView(View recyclerView, View loadMoreView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, loadMoreView}, this, changeQuickRedirect, false, "222d19ac079ada28615dd90c4fc282a4", 4611686018427387904L, new Class[]{View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, loadMoreView}, this, changeQuickRedirect, false, "222d19ac079ada28615dd90c4fc282a4", new Class[]{View.class, View.class}, Void.TYPE);
        } else if (recyclerView instanceof RecyclerView) {
            // Any other View type is ignored, so the call does nothing.
            removeFullSpan((RecyclerView) recyclerView, loadMoreView);
        }
    }
}
