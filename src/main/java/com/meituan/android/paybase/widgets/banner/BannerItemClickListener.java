/*
 * Click handler attached to each banner page image. It captures the adapter, the bound item and
 * that item's list index when it is created, and on a click hands all three to
 * BannerPagerAdapter.dispatchItemClick, which reaches the adapter's private click handling. The
 * static create method is the factory the adapter uses. Both create and onClick first let
 * PatchProxy redirect the call, and when it does they skip their normal body.
 */
package com.meituan.android.paybase.widgets.banner;

import android.view.View;

import com.meituan.android.paybase.widgets.banner.BannerView.BannerImageItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BannerItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final BannerPagerAdapter adapter;

    private final BannerImageItem item;

    /**
     * Index into the item list, already reduced by the adapter's modulo, not the pager's raw page
     * number.
     */
    private final int position;

    public BannerItemClickListener(BannerPagerAdapter adapter, BannerImageItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    public static View.OnClickListener create(BannerPagerAdapter adapter, BannerImageItem item, int position) {
        return PatchProxy.isSupport(new Object[]{adapter, item, new Integer(position)}, null, changeQuickRedirect, true, "293c5c4be5ac80c0ea8c92b15032898e", 4611686018427387904L, new Class[]{BannerPagerAdapter.class, BannerImageItem.class, Integer.TYPE}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{adapter, item, new Integer(position)}, null, changeQuickRedirect, true, "293c5c4be5ac80c0ea8c92b15032898e", new Class[]{BannerPagerAdapter.class, BannerImageItem.class, Integer.TYPE}, View.OnClickListener.class) : new BannerItemClickListener(adapter, item, position);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "49456748fd67877cff8ecb8deb1604aa", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "49456748fd67877cff8ecb8deb1604aa", new Class[]{View.class}, Void.TYPE);
            return;
        }
        BannerPagerAdapter.dispatchItemClick(adapter, item, position, v);
    }
}
