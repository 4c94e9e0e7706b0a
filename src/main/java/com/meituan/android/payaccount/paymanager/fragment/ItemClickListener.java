/*
 * Makes AdapterView item-click listeners bound to one SetNoPassPayFragment. The static create
 * factory and onItemClick both run the PatchProxy.isSupport check first. On acceptance,
 * accessDispatch returns the listener or consumes the click. Otherwise create allocates a new
 * instance and onItemClick forwards the click.
 */
package com.meituan.android.payaccount.paymanager.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Item-click handler that passes the captured fragment and all four click arguments to
 * SetNoPassPayFragment.onFeedbackItemSelected.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final reference fixed at construction, so a listener never switches fragments and keeps its
     * fragment reachable while attached.
     */
    private final SetNoPassPayFragment fragment;

    public ItemClickListener(SetNoPassPayFragment setNoPassPayFragment) {
        this.fragment = setNoPassPayFragment;
    }

    public static AdapterView.OnItemClickListener create(SetNoPassPayFragment setNoPassPayFragment) {
        // The dispatched result is cast to AdapterView.OnItemClickListener and returned as is;
        // without dispatch a new ItemClickListener is built per call.
        return PatchProxy.isSupport(new Object[]{setNoPassPayFragment}, null, changeQuickRedirect, true, "973b8a1333d95f969ccd18e289e6d91c", 4611686018427387904L, new Class[]{SetNoPassPayFragment.class}, AdapterView.OnItemClickListener.class) ? (AdapterView.OnItemClickListener) PatchProxy.accessDispatch(new Object[]{setNoPassPayFragment}, null, changeQuickRedirect, true, "973b8a1333d95f969ccd18e289e6d91c", new Class[]{SetNoPassPayFragment.class}, AdapterView.OnItemClickListener.class) : new ItemClickListener(setNoPassPayFragment);
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // position and id are boxed into an Integer and a Long to fit the Object argument array,
        // while Integer.TYPE and Long.TYPE describe the primitive parameter types. For example,
        // position 2 and id 7 travel as new Integer(2) and new Long(7); without dispatch the
        // original primitives reach the fragment.
        if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "f15d2fd97df8a893bb4778ae50549b19", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "f15d2fd97df8a893bb4778ae50549b19", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            this.fragment.onFeedbackItemSelected(adapterView, view, position, id);
        }
    }
}
