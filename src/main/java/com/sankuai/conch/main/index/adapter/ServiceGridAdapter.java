/*
 * Binds one page of the home service grid: the adapter reads a window of a shared service list
 * that starts at offset and holds at most ServicePagerAdapter.itemsPerPage entries.
 * ServicePagerAdapter builds one instance per page over the same list object, and it has already
 * padded that list with blank items. getView fills each cell with a name, a still or looping icon
 * and a hot-tag label. It then attaches a click listener that either sends the user to login, or
 * records the hot-tag click, opens the service link and logs an analytics event through
 * reportItemClick.
 */
package com.sankuai.conch.main.index.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.analytics.EventReporter;
import com.sankuai.common.image.ImageLoader;
import com.sankuai.common.image.ImageUtils;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.util.UriUtils;
import com.sankuai.common.view.WrapContentGridView;
import com.sankuai.conch.R;
import com.sankuai.conch.main.MainActivity;
import com.sankuai.conch.main.index.model.IndexServiceItem;
import com.sankuai.conch.retrofitmt.RetryErrorHandler;
import com.sankuai.conch.retrofitmt.service.MainService;

import java.util.ArrayList;
import java.util.List;

public class ServiceGridAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared list reference from ServicePagerAdapter, read from offset onward; it is assigned, not
     * copied, so padding added there shows up here.
     */
    private List<IndexServiceItem> items;
    private MainActivity activity;
    /**
     * Index in items of this page's first cell, set by ServicePagerAdapter.createPageView to
     * itemsPerPage times the page index.
     */
    private int offset;

    public ServiceGridAdapter(MainActivity activity, List<IndexServiceItem> items, int offset) {
        // When PatchProxy reports support for this method, the call is handed to accessDispatch
        // and the rest of the body is skipped; the same guard opens most methods below.
        if (PatchProxy.isSupport(new Object[]{activity, items, new Integer(offset)}, this, changeQuickRedirect, false, "691e57ea327df10a129eff16b7951a38", 4611686018427387904L, new Class[]{MainActivity.class, List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, items, new Integer(offset)}, this, changeQuickRedirect, false, "691e57ea327df10a129eff16b7951a38", new Class[]{MainActivity.class, List.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.items = new ArrayList<>();
        this.offset = 0;
        this.activity = activity;
        this.items = items;
        this.offset = offset;
    }

    /**
     * Static accessors used by the anonymous click listener in getView to reach the activity and
     * the private reportItemClick.
     */
    public static MainActivity getActivity(ServiceGridAdapter adapter) {
        return adapter.activity;
    }

    public static void logItemClick(ServiceGridAdapter adapter, int position) {
        adapter.reportItemClick(position);
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73940f719ce56bb1c92dbb087c27c274", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73940f719ce56bb1c92dbb087c27c274", new Class[0], Integer.TYPE)).intValue();
        }
        // Cells on this page are the items left after offset, capped at itemsPerPage. With 11
        // items and 8 per page, offset 0 gives 8 and offset 8 gives 3; after the pager pads 11 to
        // 16, offset 8 also gives 8.
        if (this.offset > this.items.size()) {
            return this.items.size();
        }
        if (this.items.size() - this.offset >= ServicePagerAdapter.itemsPerPage) {
            return ServicePagerAdapter.itemsPerPage;
        }
        return this.items.size() - this.offset;
    }

    @Override
    public Object getItem(int paramInt) {
        if (PatchProxy.isSupport(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, "e15073b20fd3da28ff30e7ac727dac14", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, "e15073b20fd3da28ff30e7ac727dac14", new Class[]{Integer.TYPE}, Object.class);
        } else if (this.items == null) {
            return null;
        } else {
            // position is relative to this page, so the list index is offset + position; positions
            // past the end of the list give null instead of throwing.
            if (this.offset + paramInt < this.items.size()) {
                return this.items.get(this.offset + paramInt);
            }
            return null;
        }
    }

    @Override
    public long getItemId(int paramInt) {
        // The id is the page-relative position, not the index in the shared list.
        return (long) paramInt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "7a1ecb3cc2d7b95758264aa730a79cdb", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "7a1ecb3cc2d7b95758264aa730a79cdb", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // A new layout is inflated on every call and convertView is not reused, so each cell gets
        // fresh views and a fresh listener.
        convertView = View.inflate(this.activity, R.layout.conch_index_service_item, null);
        // While the parent WrapContentGridView reports isOnMeasure, the inflated layout is
        // returned without binding data or listeners.
        if ((parent instanceof WrapContentGridView) && ((WrapContentGridView) parent).isOnMeasure()) {
            return convertView;
        }
        TextView homeServiceName = (TextView) convertView.findViewById(R.id.conch_home_service_name);
        ImageView homeServiceIcon = (ImageView) convertView.findViewById(R.id.conch_home_service_icon);
        ImageView homeServiceIconGif = (ImageView) convertView.findViewById(R.id.conch_home_service_icon_gif);
        ImageView homeServiceLabel = (ImageView) convertView.findViewById(R.id.conch_home_service_label);
        // No bounds check here: it relies on position being below getCount, which keeps offset +
        // position inside the list.
        final IndexServiceItem item = this.items.get(this.offset + position);
        // Blank padding cells added by ServicePagerAdapter, and null entries, keep their place in
        // the grid but show no icon and take no clicks.
        if (item == null || item.isBlank()) {
            homeServiceIcon.setVisibility(View.INVISIBLE);
            convertView.setOnClickListener(null);
            return convertView;
        }
        homeServiceName.setText(item.getSvcName());
        homeServiceIcon.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getSvcIconUrl())) {
            // A loop count of 0 uses the plain icon view and hides the looping one; any other
            // value shows the looping view and hides the plain one.
            if (item.getMaxLoopCount() == 0) {
                homeServiceIconGif.setVisibility(View.INVISIBLE);
                ImageLoader.getInstance(this.activity).display(homeServiceIcon, item.getSvcIconUrl(), item.getMaxLoopCount(), R.drawable.conch_default_service_icon_bg, R.drawable.conch_default_service_icon_bg);
            } else {
                // Counts below -1 are written back to the shared item as -1 before being passed to
                // ImageLoader, so -5 becomes -1 for this and every later bind.
                if (item.getMaxLoopCount() < -1) {
                    item.setMaxLoopCount(-1);
                }
                homeServiceIconGif.setVisibility(View.VISIBLE);
                homeServiceIcon.setVisibility(View.INVISIBLE);
                ImageLoader.getInstance(this.activity).display(homeServiceIconGif, item.getSvcIconUrl(), item.getMaxLoopCount(), R.drawable.conch_default_service_icon_gif_bg, R.drawable.conch_default_service_icon_gif_bg);
            }
        }
        // The label is GONE rather than INVISIBLE when there is no hot tag or its icon URL is
        // empty.
        if (item.getHotTag() == null || TextUtils.isEmpty(item.getHotTag().getIcon())) {
            homeServiceLabel.setVisibility(View.GONE);
        } else {
            homeServiceLabel.setVisibility(View.VISIBLE);
            ImageUtils.display(homeServiceLabel, item.getHotTag().getIcon());
        }
        final String svcLinkUrl = item.getSvcLinkUrl();
        // Items without a link get the conch_black3 text color and no click handler, while linked
        // items below get conch_black1.
        if (TextUtils.isEmpty(svcLinkUrl)) {
            convertView.setOnClickListener(null);
            homeServiceName.setTextColor(this.activity.getResources().getColor(R.color.conch_black3));
            return convertView;
        }
        homeServiceName.setTextColor(this.activity.getResources().getColor(R.color.conch_black1));
        // Final copy of position, captured by the listener for the analytics call.
        final int i = position;
        convertView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fd6e37af0a4613f1bb1d853414564c43", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fd6e37af0a4613f1bb1d853414564c43", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // A service that needs login sends a signed-out user to the login screen only; no
                // link is opened, no hot-tag call is made and no event is logged.
                if (item.isNeedLogin() && !UserSession.isLoggedIn()) {
                    UserSession.startLoginActivity(ServiceGridAdapter.getActivity(ServiceGridAdapter.this));
                } else {
                    if (item.getHotTag() != null) {
                        // The hot tag id is sent as a string through a MainService built by
                        // RetryErrorHandler, before navigation starts.
                        RetryErrorHandler.getInstance().create(MainService.class, ServiceGridAdapter.getActivity(ServiceGridAdapter.this), -1).clickHotTag(item.getHotTag().getId() + "");
                    }
                    UriUtils.openUrl(ServiceGridAdapter.getActivity(ServiceGridAdapter.this), svcLinkUrl);
                    // Logged after openUrl, with the page-relative position i.
                    ServiceGridAdapter.logItemClick(ServiceGridAdapter.this, i);
                }
            }
        });
        return convertView;
    }

    private void reportItemClick(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "5d3ad0933cbdc47c4d383f0f1eca111e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "5d3ad0933cbdc47c4d383f0f1eca111e", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.offset + position < this.items.size()) {
            EventReporter.logEventWithIndex("b_2ITNb", "IndexFragment", "点击宫格数据", "click", new EventReporter.EventBuilder().addItem(this.items.get(this.offset + position) != null ? this.items.get(this.offset + position).getSvcName() : "").build(), String.valueOf((this.offset / ServicePagerAdapter.itemsPerPage) + 1));
        }
    }
}
