/*
 * Backs an Android BaseAdapter with one ArrayList of items that subclasses render in getView.
 * replaceItems, addItems and clearItems change that list in place, return whether they changed it,
 * and call notifyDataSetChanged whenever they return true. getCount and getItem read the same
 * list, and getItemSafe adds a bounds check for callers whose position may be out of range.
 */
package com.sankuai.conch.discount.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor and not reassigned by the methods shown; subclasses hand
     * this same list object to their renderers, so contents change through clear and addAll rather
     * than through a new list.
     */
    protected ArrayList<T> items;
    protected Context context;

    public BaseListAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8d7891604440243e848b0b35d790d10e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8d7891604440243e848b0b35d790d10e", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.items = new ArrayList<>();
        this.context = context;
    }

    public T getItemSafe(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "94ca0a8fd0ca9b7c422c98b0478d02d5", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "94ca0a8fd0ca9b7c422c98b0478d02d5", new Class[]{Integer.TYPE}, Object.class);
        }
        // Out-of-range positions give null instead of the IndexOutOfBoundsException that getItem
        // would throw. With 3 items, positions -1 and 3 both return null, and position 2 returns
        // the last item. A null result can also mean a null element stored in the list.
        return (position < 0 || position >= this.items.size()) ? null : getItem(position);
    }

    public boolean clearItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c6a2fedfca10287a4dc8dcc1c5b0e1f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c6a2fedfca10287a4dc8dcc1c5b0e1f", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Already empty: returns false and skips notifyDataSetChanged, so observers get no
        // redundant refresh.
        if (this.items.isEmpty()) {
            return false;
        }
        this.items.clear();
        notifyDataSetChanged();
        return true;
    }

    public boolean replaceItems(List<T> newItems) {
        if (PatchProxy.isSupport(new Object[]{newItems}, this, changeQuickRedirect, false, "6f3fa304867008baa7b8df6892314681", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{newItems}, this, changeQuickRedirect, false, "6f3fa304867008baa7b8df6892314681", new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        } else if (newItems == this.items) {
            return false;
        } else {
            this.items.clear();
            // A null or empty newItems still clears the list, notifies and returns true, so
            // replacing with nothing empties the adapter.
            if (!CollectionUtils.isEmpty(newItems)) {
                this.items.addAll(newItems);
            }
            notifyDataSetChanged();
            return true;
        }
    }

    public boolean addItems(List<T> newItems) {
        if (PatchProxy.isSupport(new Object[]{newItems}, this, changeQuickRedirect, false, "a367b75b8c33a05498ecb5c8dd5efd44", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{newItems}, this, changeQuickRedirect, false, "a367b75b8c33a05498ecb5c8dd5efd44", new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        } else if (CollectionUtils.isEmpty(newItems)) {
            return false;
        } else {
            this.items.addAll(newItems);
            notifyDataSetChanged();
            return true;
        }
    }

    @Override
    public int getCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd6653eae52618c80173f6fe3fc47c6e", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd6653eae52618c80173f6fe3fc47c6e", new Class[0], Integer.TYPE)).intValue() : this.items.size();
    }

    @Override
    public T getItem(int position) {
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "b84e1bddc13bd0a9c9cad3297e5800fc", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class) ? (T) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "b84e1bddc13bd0a9c9cad3297e5800fc", new Class[]{Integer.TYPE}, Object.class) : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes; whatever sits at
        // position 0 has id 0.
        return (long) position;
    }
}
