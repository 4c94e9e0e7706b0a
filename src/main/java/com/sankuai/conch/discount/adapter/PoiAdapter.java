/*
 * Lists Poi items. It relies on BaseListAdapter for storage, counting and updates, and passes row
 * creation to a PoiListAdapter from the credit package that is built over the same context and
 * items list.
 */
package com.sankuai.conch.discount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.bean.Poi;

public class PoiAdapter extends BaseListAdapter<Poi> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in the constructor from the inherited context and items, so it reads the same list
     * that the base-class update methods modify.
     */
    private com.sankuai.conch.discount.credit.PoiListAdapter renderer;

    public PoiAdapter(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d3064e2027efa4ca05a41a2078e7fc9f", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d3064e2027efa4ca05a41a2078e7fc9f", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Must come after super(context): the base constructor is what creates items and stores
        // context, which this call passes to the renderer.
        this.renderer = new com.sankuai.conch.discount.credit.PoiListAdapter(this.context, this.items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only position and convertView reach the renderer; parent is dropped.
        return PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "afac2592f2753b78906f1b2fcc60f20a", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "afac2592f2753b78906f1b2fcc60f20a", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class) : this.renderer.getView(position, convertView);
    }
}
