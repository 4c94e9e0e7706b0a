/*
 * Wraps another RecyclerView adapter and shows a list of header views before its items and at most
 * one footer view after them, so positions run headers, then wrapped items, then the footer.
 * getItemViewType gives headers and the footer negative view types, and onCreateViewHolder,
 * onBindViewHolder and the grid span lookup branch on those types or on position ranges, passing
 * wrapped positions on minus the header count. A data observer registered in the constructor
 * shifts the wrapped adapter's change notices by the same header count. Headers and the footer
 * share one spanSize, which each addHeader or setFooter call overwrites.
 */
package com.sankuai.common.view.powerfulrecyclerview.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to each PatchProxy.isSupport check in this class. Whenever that check is true, the
     * method returns PatchProxy.accessDispatch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null means there is no footer; hasFooter and getFooterCount derive the 0-or-1 footer count
     * from this field alone.
     */
    private View footerView;
    /**
     * Created empty in the constructor and only appended to. Because headers come first, a
     * header's list index is also its adapter position.
     */
    private List<View> headers;
    private int headerIndex;
    private RecyclerView.Adapter wrappedAdapter;
    /**
     * Column count that the GridLayoutManager span lookup gives to every header and to the footer.
     * A later addHeader or setFooter replaces it for all of them; for example, addHeader(h, 2)
     * followed by setFooter(f, 4) makes h span 4 columns.
     */
    private int spanSize;

    public static class ExtraViewHolder extends RecyclerView.ViewHolder {
        public ExtraViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Static accessor that lets the anonymous span lookup read spanSize.
     */
    public static int spanSizeOf(HeaderFooterAdapter headerFooterAdapter) {
        return headerFooterAdapter.spanSize;
    }

    /**
     * Only null-checks its argument, then drops whatever footer is set; a null argument leaves the
     * footer in place and sends no notice. The full refresh is needed because the footer position
     * leaves the item count.
     */
    public void clearFooter(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f593075ec5f86999c3df48551b2b9f0e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f593075ec5f86999c3df48551b2b9f0e", new Class[]{View.class}, Void.TYPE);
        } else if (view != null) {
            this.footerView = null;
            notifyDataSetChanged();
        }
    }

    /**
     * A null view is ignored. A new footer replaces any earlier one and the shared spanSize, and
     * the full refresh covers both the new last position and any header whose span changed.
     */
    public void setFooter(View view, int spanSize) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(spanSize)}, this, changeQuickRedirect, false, "19d297c30dfc76fb3fea98952d102424", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(spanSize)}, this, changeQuickRedirect, false, "19d297c30dfc76fb3fea98952d102424", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else if (view != null) {
            this.footerView = view;
            this.spanSize = spanSize;
            notifyDataSetChanged();
        }
    }

    public boolean hasHeaders() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "567b011721bd69db0abb7a6284bc170b", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "567b011721bd69db0abb7a6284bc170b", new Class[0], Boolean.TYPE)).booleanValue() : this.headers != null && this.headers.size() > 0;
    }

    public int getHeaderCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2fc24fc0dea4e103dd4a6c005947e5b", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2fc24fc0dea4e103dd4a6c005947e5b", new Class[0], Integer.TYPE)).intValue() : this.headers.size();
    }

    /**
     * Appends the view as the last header, so its position is the old header count; a null view is
     * ignored. Every wrapped position shifts by one, which is why the whole data set is refreshed.
     */
    public void addHeader(View view, int spanSize) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(spanSize)}, this, changeQuickRedirect, false, "c2960ec7f5eb50adad945458a63bfa12", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(spanSize)}, this, changeQuickRedirect, false, "c2960ec7f5eb50adad945458a63bfa12", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else if (view != null) {
            this.headers.add(view);
            this.spanSize = spanSize;
            notifyDataSetChanged();
        }
    }

    public boolean hasFooter() {
        return this.footerView != null;
    }

    public int getFooterCount() {
        return this.footerView == null ? 0 : 1;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Sum of the three sections; for example, 2 headers, 3 wrapped items and a footer give 6
        // positions.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb54e5f8a827b2f762fff281bf389ee6", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb54e5f8a827b2f762fff281bf389ee6", new Class[0], Integer.TYPE)).intValue() : this.wrappedAdapter.getItemCount() + getHeaderCount() + getFooterCount();
    }

    /**
     * The wrapped adapter must not use negative view types. Those values are routed to the footer
     * and header paths here, in onCreateViewHolder and in the span lookup. Any position past the
     * wrapped items is reported as the footer.
     */
    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        int viewType;
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "704c3b6534a06dad16141e8314548ba9", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "704c3b6534a06dad16141e8314548ba9", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // -2 - i marks header i, -1 the footer; other positions use the wrapped adapter's types
        int itemCount = this.wrappedAdapter.getItemCount();
        // The header test runs first. Tracing 2 headers, 3 items and a footer: position 0 gives
        // -2, position 1 gives -3, positions 2 to 4 ask the wrapped adapter about items 0 to 2,
        // and position 5 gives -1.
        if (position < getHeaderCount()) {
            viewType = -2 - position;
        } else if (position < getHeaderCount() || position >= getHeaderCount() + itemCount) {
            viewType = -1;
        } else {
            viewType = this.wrappedAdapter.getItemViewType(position - getHeaderCount());
        }
        return viewType;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, changeQuickRedirect, false, "7064bcac8d7120b65cb28259e1f29a7f", 4611686018427387904L, new Class[]{RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, changeQuickRedirect, false, "7064bcac8d7120b65cb28259e1f29a7f", new Class[]{RecyclerView.class}, Void.TYPE);
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // Footer holders are not pooled, so a footer set later gets its own holder
        recyclerView.getRecycledViewPool().setMaxRecycledViews(-1, 0);
        // The span lookup is installed only here, so the GridLayoutManager must be set on the
        // RecyclerView before this adapter is attached. It replaces any lookup already set on that
        // manager.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.support.v7.widget.GridLayoutManager.SpanSizeLookup
                public int getSpanSize(int position) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "b124473e5d98ecdcba5c23f40e74b4a9", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                        return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "b124473e5d98ecdcba5c23f40e74b4a9", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
                    } else if (HeaderFooterAdapter.this.getItemViewType(position) == -1 || HeaderFooterAdapter.this.getItemViewType(position) <= -2) {
                        return HeaderFooterAdapter.spanSizeOf(HeaderFooterAdapter.this);
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, "95735186f00e779d057075d9d8f691d9", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, "95735186f00e779d057075d9d8f691d9", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (hasFooter() && hasHeaders()) {
            if (position >= getHeaderCount() && position != getItemCount() - 1) {
                this.wrappedAdapter.onBindViewHolder(viewHolder, position - getHeaderCount());
            }
        } else if (hasFooter() && !hasHeaders()) {
            // Footer but no headers: wrapped positions equal adapter positions, and only the last
            // position, the footer, is skipped.
            if (position != getItemCount() - 1) {
                this.wrappedAdapter.onBindViewHolder(viewHolder, position);
            }
        } else if (hasFooter() || !hasHeaders()) {
            this.wrappedAdapter.onBindViewHolder(viewHolder, position);
        } else if (position >= getHeaderCount()) {
            this.wrappedAdapter.onBindViewHolder(viewHolder, position - getHeaderCount());
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, "a6e8060a25439e9d8607c0ed2a7c3376", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, "a6e8060a25439e9d8607c0ed2a7c3376", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        } else if (viewType <= -2) {
            // Each header has its own view type, so a recycled holder only comes back for its header
            this.headerIndex = -2 - viewType;
            // Decodes the header index from the view type; for example, type -3 gives index 1, the
            // second header.
            List<View> list = this.headers;
            int index = this.headerIndex;
            return new ExtraViewHolder(list.get(index));
        } else if (viewType == -1) {
            // Wraps footerView as it is, so a footer must be set whenever a -1 type is requested.
            return new ExtraViewHolder(this.footerView);
        } else {
            // Non-negative types belong to the wrapped adapter, which builds its own holders.
            return this.wrappedAdapter.onCreateViewHolder(viewGroup, viewType);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        if (PatchProxy.isSupport(new Object[]{viewHolder}, this, changeQuickRedirect, false, "bc9cee8f4919a88ec71f3c72bfe558d2", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder}, this, changeQuickRedirect, false, "bc9cee8f4919a88ec71f3c72bfe558d2", new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE);
            return;
        }
        super.onViewAttachedToWindow(viewHolder);
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // StaggeredGridLayoutManager does not use the span lookup, so headers and the footer are
        // stretched across all spans as their holders attach. The check goes by layout position:
        // the footer is the last position, and headers are those below the header count.
        if (layoutParams != null && (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)) {
            if ((viewHolder.getLayoutPosition() == getItemCount() - 1 && hasFooter()) || (viewHolder.getLayoutPosition() < getHeaderCount() && hasHeaders())) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    /**
     * Registers an observer on the wrapped adapter so that its change notices reach this adapter's
     * RecyclerView. The adapter must be non-null, since it is used at once.
     */
    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "39ebaa208f90c96610fdce9e7933029b", 4611686018427387904L, new Class[]{RecyclerView.Adapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "39ebaa208f90c96610fdce9e7933029b", new Class[]{RecyclerView.Adapter.class}, Void.TYPE);
            return;
        }
        this.headerIndex = 0;
        this.wrappedAdapter = adapter;
        this.headers = new ArrayList();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.support.v7.widget.RecyclerView.AdapterDataObserver
            public void onChanged() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85787b16ce250496494211ed393dfc21", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85787b16ce250496494211ed393dfc21", new Class[0], Void.TYPE);
                } else {
                    // A full change in the wrapped data is passed on as a full change here, which
                    // also refreshes the header and footer positions.
                    HeaderFooterAdapter.this.notifyDataSetChanged();
                }
            }

            @Override // android.support.v7.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeChanged(int positionStart, int itemCount) {
                if (PatchProxy.isSupport(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "f94186942ac2fd9e95530fef6c931791", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "f94186942ac2fd9e95530fef6c931791", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
                } else {
                    // Wrapped positions are shifted past the headers; for example, with 2 headers
                    // a change at wrapped item 0 is reported at position 2. The count itself is
                    // unchanged.
                    HeaderFooterAdapter.this.notifyItemRangeChanged(HeaderFooterAdapter.this.getHeaderCount() + positionStart, itemCount);
                }
            }

            @Override // android.support.v7.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (PatchProxy.isSupport(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "de424a31ea6e3005144658b88a6ec9db", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "de424a31ea6e3005144658b88a6ec9db", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
                } else {
                    // Inserts get the same shift, and the footer stays last because it always sits
                    // after all wrapped items.
                    HeaderFooterAdapter.this.notifyItemRangeInserted(HeaderFooterAdapter.this.getHeaderCount() + positionStart, itemCount);
                }
            }

            @Override // android.support.v7.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (PatchProxy.isSupport(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "0d09a412aea3a028a37a89cbd1cb8188", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "0d09a412aea3a028a37a89cbd1cb8188", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
                } else {
                    // Removals get the same shift; for example, removing wrapped items 1 and 2
                    // under 3 headers reports positions 4 and 5.
                    HeaderFooterAdapter.this.notifyItemRangeRemoved(HeaderFooterAdapter.this.getHeaderCount() + positionStart, itemCount);
                }
            }

            @Override // android.support.v7.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (PatchProxy.isSupport(new Object[]{new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)}, this, changeQuickRedirect, false, "7abf56fc7e2be5bf68f95dc489b7b9c3", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)}, this, changeQuickRedirect, false, "7abf56fc7e2be5bf68f95dc489b7b9c3", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Both ends are shifted by the header count; for example, with 1 header a move
                // from 0 to 4 becomes a move from 1 to 5.
                HeaderFooterAdapter.this.notifyItemMoved(HeaderFooterAdapter.this.getHeaderCount() + fromPosition, HeaderFooterAdapter.this.getHeaderCount() + toPosition);
            }
        });
    }
}
