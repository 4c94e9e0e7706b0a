/*
 * Pages a fixed list of prepared views in a ViewPager. instantiateItem adds the view at a position
 * to the container and returns that view as the page key, and isViewFromObject matches a page to
 * its key by identity. destroyItem removes the view at that position from the container again.
 * getCount follows the list size and gives zero pages for a null list. A null container or a
 * position beyond the list makes instantiateItem return null and makes destroyItem do nothing.
 */
package com.sankuai.conch.main.index.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and held by reference. After the list is changed, notifyDataSetChanged must be called
     * before the pager uses the new count.
     */
    public List<View> views;

    public ViewPagerAdapter(List<View> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "83339015985f6d00f0086260e9249115", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "83339015985f6d00f0086260e9249115", new Class[]{List.class}, Void.TYPE);
        } else {
            this.views = list;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "e2ad64d9ff763c3e345fab5115647b9c", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "e2ad64d9ff763c3e345fab5115647b9c", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        } else if (viewGroup == null || this.views == null || i >= this.views.size()) {
            return null;
        } else {
            // A view can have only one parent, so destroyItem must have removed it before it is
            // added here again.
            viewGroup.addView(this.views.get(i));
            // Returning the view itself as the key is what lets isViewFromObject compare by
            // reference.
            return this.views.get(i);
        }
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(position), object}, this, changeQuickRedirect, false, "709650d6a4bd6890dfd36c03d015a30f", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(position), object}, this, changeQuickRedirect, false, "709650d6a4bd6890dfd36c03d015a30f", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else if (viewGroup != null && this.views != null && position < this.views.size()) {
            // Removes the view at position, not object. This is equivalent only while the list still
            // holds the same view at that position.
            viewGroup.removeView(this.views.get(position));
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Reference equality is enough because instantiateItem returns the page view as its own
        // key.
        return view == object;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ffbdb4c19d1f5c15315df15d2f387d2", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ffbdb4c19d1f5c15315df15d2f387d2", new Class[0], Integer.TYPE)).intValue();
        }
        // A null list counts as empty, which matches the null checks in instantiateItem and
        // destroyItem.
        if (this.views != null) {
            return this.views.size();
        }
        return 0;
    }
}
