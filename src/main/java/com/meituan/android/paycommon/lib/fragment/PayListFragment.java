package com.meituan.android.paycommon.lib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paycommon.lib.adapter.BaseListAdapter;

import java.util.List;

/**
 * A pay page showing one list: the subclass makes the adapter, the list view and the empty view,
 * and requests the data, which it hands to setListData. The progress dialog closes when a request
 * ends.
 */
public abstract class PayListFragment extends PayBaseFragment implements DataCallback {
    protected ListView listView;
    /** Key of this page in the statistics channels. */
    protected String pageInfoKey;
    private BaseListAdapter adapter;
    private View listContainer;

    public abstract BaseListAdapter createAdapter();

    public abstract void requestData();

    public View createListView() {
        return new ListView(getActivity());
    }

    /** Shown in place of the list while it has no items; null for none. */
    public View createEmptyView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageInfoKey = AppUtil.generatePageInfoKey(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        listContainer = createListView();
        listView = listContainer instanceof ListView ? (ListView) listContainer
                : (ListView) listContainer.findViewById(android.R.id.list);
        root.addView(listContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View emptyView = createEmptyView();
        if (emptyView != null) {
            root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setEmptyView(emptyView);
        }
        if (adapter == null) {
            adapter = createAdapter();
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onListItemClick(listView, view, position, id));
        return root;
    }

    @Override
    public void onDestroyView() {
        listView = null;
        listContainer = null;
        super.onDestroyView();
    }

    /** Hides the list (and its empty view) while it loads, or shows it again. */
    public void setListShown(boolean shown) {
        if (listContainer != null) {
            listContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        if (!shown && listView != null && listView.getEmptyView() != null) {
            listView.getEmptyView().setVisibility(View.GONE);
        } else if (shown && adapter != null) {
            // lets the list view choose again between itself and its empty view
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    public void setListData(List data) {
        if (adapter == null) {
            adapter = createAdapter();
        }
        if (listContainer != null) {
            listContainer.setVisibility(View.VISIBLE);
        }
        adapter.setData(data);
    }

    /** The list's adapter as the list view sees it, so click positions count its header views. */
    public ListAdapter getListAdapter() {
        return listView != null && listView.getAdapter() != null ? listView.getAdapter() : adapter;
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        hideProgress();
    }

    @Override
    public void onRequestException(int requestCode, Exception exception) {
        hideProgress();
        setListShown(true);
    }
}
