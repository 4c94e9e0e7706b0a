/*
 * Adapts an ArrayList to ItemSource. The size and labels come straight from the list, with each
 * label taken from the element's toString. The limit is a fixed value given at construction.
 */
package com.meituan.passport.addifun.information.address.actionbar;

import java.util.ArrayList;

public class ArrayItemSource<T> implements ItemSource {

    private ArrayList<T> items;
    private int limit;

    public ArrayItemSource(ArrayList<T> items, int limit) {
        this.items = items;
        this.limit = limit;
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public String getLabel(int index) {
        // Out-of-range indexes yield null rather than an exception.
        if (index >= 0 && index < items.size()) {
            return items.get(index).toString();
        }
        return null;
    }

    @Override
    public int getLimit() {
        return limit;
    }

}
