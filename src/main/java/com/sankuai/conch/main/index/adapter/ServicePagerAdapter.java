/*
 * Splits the home service list into ViewPager pages of itemsPerPage cells, each page a
 * WrapContentGridView driven by its own ServiceGridAdapter over the same list object. The
 * constructor pads the caller's list in place with blank items and sets pageCount and columnCount
 * once. getCount then returns that fixed pageCount. Pages are built on demand in instantiateItem,
 * which uses the page view itself as the key object, and destroyItem removes them.
 */
package com.sankuai.conch.main.index.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.view.WrapContentGridView;
import com.sankuai.conch.R;
import com.sankuai.conch.main.MainActivity;
import com.sankuai.conch.main.index.model.IndexServiceItem;

import java.util.ArrayList;
import java.util.List;

public class ServicePagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cells per page, shared as a public static with ServiceGridAdapter for page bounds and page
     * numbers; the static block below sets it to 8 unless PatchProxy dispatches that block.
     */
    public static int itemsPerPage;
    private MainActivity activity;
    private int columnCount;
    private List<IndexServiceItem> items;
    private int pageCount;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5a3f2b9ac1b53df7f2dceaa8c44bb1be", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5a3f2b9ac1b53df7f2dceaa8c44bb1be", new Class[0], Void.TYPE);
        } else {
            itemsPerPage = 8;
        }
    }

    public ServicePagerAdapter(MainActivity activity, List<IndexServiceItem> items) {
        if (PatchProxy.isSupport(new Object[]{activity, items}, this, changeQuickRedirect, false, "57a1924290f17ee51d72050f42e84cc7", 4611686018427387904L, new Class[]{MainActivity.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, items}, this, changeQuickRedirect, false, "57a1924290f17ee51d72050f42e84cc7", new Class[]{MainActivity.class, List.class}, Void.TYPE);
            return;
        }
        // pageCount and columnCount must be set before fillBlankItems, which counts pageCount up
        // from this start and overwrites columnCount.
        this.pageCount = 0;
        this.columnCount = 4;
        this.items = new ArrayList<>();
        this.activity = activity;
        this.items = items;
        // Pads the caller's list itself, not a copy, so blank items added here are visible to
        // every ServiceGridAdapter and to the caller.
        fillBlankItems(this.items);
    }

    private View createPageView(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "20eca506c14c299639ce88c3c8e52831", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "20eca506c14c299639ce88c3c8e52831", new Class[]{Integer.TYPE}, View.class);
        }
        WrapContentGridView view = new WrapContentGridView(this.activity);
        view.setNumColumns(this.columnCount);
        view.setVerticalSpacing(this.activity.getResources().getDimensionPixelOffset(R.dimen.conch_index_service_item_verital_spacing));
        // The page index maps to a start offset in the shared list; for example, page 1 with 8 per
        // page starts at item 8.
        ServiceGridAdapter adapter = new ServiceGridAdapter(this.activity, this.items, itemsPerPage * index);
        view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "9562cef3e82f25892a0b1b8a98b3b4d0", 4611686018427387904L, new Class[]{Object.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "9562cef3e82f25892a0b1b8a98b3b4d0", new Class[]{Object.class}, Integer.TYPE)).intValue();
        }
        // The PagerAdapter default is kept, which treats existing pages as unchanged.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "e95063d7d9f300cbc4733b2346b2b822", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "e95063d7d9f300cbc4733b2346b2b822", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        }
        View view = createPageView(position);
        // The page view is both added to the container and returned as the key object, which is
        // why isViewFromObject compares by identity and destroyItem casts it back to View.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "eff2795cf5ffddd73b7a388cc53ca75a", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "eff2795cf5ffddd73b7a388cc53ca75a", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    private void fillBlankItems(List<IndexServiceItem> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "8fb9658bed5818783e3333f0d3089a75", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "8fb9658bed5818783e3333f0d3089a75", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // itemSize is the size before any padding, and the column and page decisions below use it.
        int itemSize = items.size();
        // pad very short lists up to three cells
        if (itemSize == 1 || itemSize == 2) {
            // One item gets two blanks and two items get one, so the grid shows three cells.
            for (int i = 0; i < 3 - itemSize; i++) {
                IndexServiceItem item = new IndexServiceItem();
                item.setBlank(true);
                items.add(item);
            }
        }
        // Three columns for 0 to 6 original items except exactly 4, and four columns for 4 or for
        // 7 and more; for example, 5 items give 3 columns and 4 items give 4.
        if (itemSize <= 6 && itemSize != 4) {
            this.columnCount = 3;
        } else {
            this.columnCount = 4;
        }
        // Ceiling division by counting down: 11 items with 8 per page go 11, 3, -5, giving 2
        // pages, while 0 items give 0 pages.
        while (itemSize > 0) {
            itemSize -= itemsPerPage;
            this.pageCount++;
        }
        // Reread because the loop used up itemSize, so this count includes any blanks added above.
        itemSize = items.size();
        // A single page is left as it is, so its grid shows only the real cells plus any
        // short-list padding.
        if (this.pageCount < 2) {
            return;
        }
        // with several pages, fill up the last page with blank cells
        int mod = itemSize % itemsPerPage;
        for (int i2 = 0; i2 < itemsPerPage - mod; i2++) {
            IndexServiceItem item = new IndexServiceItem();
            item.setBlank(true);
            items.add(item);
        }
    }
}
